/*
 * A serializable pair of an episode's display name and its video url.
 */
package cn.jaldera.vod.bean

import java.io.Serializable

class UrlBean(val name: String, val url: String) : Serializable
