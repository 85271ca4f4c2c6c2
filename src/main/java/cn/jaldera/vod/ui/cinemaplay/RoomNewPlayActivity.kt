/*
 * Plays one playlist entry full-screen in a VideoView and shows its name as the window title.
 * Tapping the video opens a RoomPlayListDialog built from the current index and the list.
 */
package cn.jaldera.vod.ui.cinemaplay

import android.app.Activity
import android.os.Bundle
import android.widget.VideoView
import cn.jaldera.vod.bean.UrlBean

class RoomNewPlayActivity : Activity() {

    private val videoView by lazy { VideoView(this) }

    private val playList by lazy { intent.getSerializableExtra("playList") as ArrayList<UrlBean> }

    private var urlIndex = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With no urlIndex extra, playback starts on entry 0.
        urlIndex = intent.getIntExtra("urlIndex", 0)
        // urlIndex is read at each tap, so a value stored by syncEpisodeIndex decides which entry
        // the dialog opens on.
        videoView.setOnClickListener { RoomPlayListDialog(this, urlIndex, playList).show() }
        setContentView(videoView)
        playEpisode(urlIndex, false)
    }

    fun playEpisode(index: Int, resume: Boolean) = with(playList[index]) {
        videoView.setVideoPath(url)
        videoView.start()
        title = name
    }

    fun syncEpisodeIndex(index: Int) {
        urlIndex = index
    }
}
