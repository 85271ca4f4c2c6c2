/*
 * Robolectric tests launch the activity through its full lifecycle and check the video path, the
 * title and the rows of the episode dialog. start puts the playlist extra on the intent. openList
 * taps the player, runs pending main-thread work, then fetches the dialog's RecyclerView. The most
 * recent dialog is taken to be the one just opened.
 */
package cn.jaldera.vod.ui.cinemaplay

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import android.widget.VideoView
import androidx.recyclerview.widget.RecyclerView
import cn.jaldera.vod.R
import cn.jaldera.vod.bean.UrlBean
import com.blankj.utilcode.util.ConvertUtils.dp2px
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class RoomNewPlayActivityTest {

    private val episodes = arrayListOf(UrlBean("第1集", "a.mp4"), UrlBean("第2集", "b.mp4"))

    /**
     * By default it uses the two-entry episodes list and sets no urlIndex, so playback starts on
     * entry 0.
     */
    private fun start(intent: Intent = Intent(), playList: ArrayList<UrlBean> = episodes) =
        Robolectric.buildActivity(RoomNewPlayActivity::class.java, intent.putExtra("playList", playList)).setup().get()

    private fun RoomNewPlayActivity.player() = shadowOf(this).contentView as VideoView

    private fun RoomNewPlayActivity.openList(): RecyclerView {
        player().performClick()
        // Without idling, the dialog and its rows would not yet exist when they are looked up.
        shadowOf(Looper.getMainLooper()).idle()
        return ShadowDialog.getLatestDialog().findViewById(R.id.rvSelectWorks)
    }

    @Test
    fun startsOnTheGivenEpisode() {
        val activity = start(Intent().putExtra("urlIndex", 1))
        assertEquals("b.mp4", shadowOf(activity.player()).videoPath)
        assertEquals("第2集", activity.title)
    }

    @Test
    fun listShowsNumbersHighlightsTheCurrentEpisodeAndWidensForQi() {
        val list = start().openList()
        for (i in 0..1) {
            val row = list.getChildAt(i)
            val text = row.findViewById<TextView>(R.id.tv)
            assertEquals("${i + 1}", "${text.text}")
            // The row being played gets the userTopBg colour and the other rows get white.
            assertEquals(list.context.getColor(if (i == 0) R.color.userTopBg else R.color.white), text.currentTextColor)
            val waves = if (i == 0) View.VISIBLE else View.INVISIBLE
            assertEquals(waves, row.findViewById<View>(R.id.Source_AudioWaveView).visibility)
            assertEquals(waves, row.findViewById<View>(R.id.Source_AudioWaveView2).visibility)
            // Both rows are 45dp wide and both have top 0, so they lie side by side rather than
            // stacked.
            assertEquals(dp2px(45f) to 0, row.layoutParams.width to row.top)
        }
        // A one-entry list named with 期 instead of 集 expects a 130dp row.
        val wide = start(playList = arrayListOf(UrlBean("第1期", "a.mp4"))).openList().getChildAt(0)
        assertEquals(dp2px(130f), wide.layoutParams.width)
    }

    @Test
    fun pickingAnotherEpisodePlaysItAndTheListReopensOnIt() {
        val activity = start()
        activity.openList().getChildAt(0).performClick()
        // Tapping the entry that is already playing leaves the dialog open.
        assertEquals(true, ShadowDialog.getLatestDialog().isShowing)
        activity.openList().getChildAt(1).performClick()
        assertEquals(false, ShadowDialog.getLatestDialog().isShowing)
        assertEquals("b.mp4", shadowOf(activity.player()).videoPath)
        // The reopened list highlights entry 1, so the picked index was stored back in the
        // activity.
        assertEquals(View.VISIBLE, activity.openList().getChildAt(1).findViewById<View>(R.id.Source_AudioWaveView).visibility)
    }
}
