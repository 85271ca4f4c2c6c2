/*
 * Shows the episodes of a video as a grid in a side dialog and lets the user switch episodes. The
 * constructor picks the column count from the current episode's name. The adapter reads that count
 * to size each cell and reads urlIndex to highlight the playing item. Tapping a different item
 * updates urlIndex, has the owning play activity play and sync that episode, then closes the
 * dialog. The context passed in must be a RoomNewPlayActivity, or the cast in the field
 * initializer throws.
 */
package cn.jaldera.vod.ui.cinemaplay

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.widget.FrameLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.GridLayoutManager.SpanSizeLookup
import androidx.recyclerview.widget.RecyclerView
import cn.jaldera.vod.R
import cn.jaldera.vod.bean.UrlBean
import com.blankj.utilcode.util.ColorUtils
import com.blankj.utilcode.util.ConvertUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import java.lang.ref.WeakReference

@SuppressLint("NotifyDataSetChanged")
class RoomPlayListDialog(
    context: Context,
    urlIndex: Int,
    playList: List<UrlBean>
) : Dialog(context, R.style.PlayListDialogStyle) {

    private var urlIndex = urlIndex

    private val playList = playList

    /**
     * The activity is held weakly so the open dialog does not keep it alive. If it has been
     * collected, a tap still updates the index but starts no playback.
     */
    private var playActivity = WeakReference(context as RoomNewPlayActivity)

    private var spanCount = 4

    init {
        setContentView(R.layout.dialog_room_play_list)

        // urlIndex must be a valid index into playList, so an empty list or an out-of-range index
        // throws here.
        val name = playList[urlIndex].name

        // Names containing "期" are long, so they get the wide layout
        spanCount = if (name.contains("期")) 2 else 5

    }

    /**
     * The adapter is built lazily on first use in onCreate, after init has fixed spanCount.
     */
    private val selectionAdapter by lazy {

        SelectionAdapter(playList).apply {

            setOnItemClickListener { _, _, position ->
                if (getUrlIndex() != position) {
                    setUrlIndex(position)
                    playActivity.get()?.apply {
                        playEpisode(position, false)
                        syncEpisodeIndex(position)
                    }
                    notifyDataSetChanged()
                    dismiss()

                }
            }
        }
    }

    inner class SelectionAdapter(data: List<UrlBean>) :
        BaseQuickAdapter<UrlBean, BaseViewHolder>(
            R.layout.item_dialog_room_play_list, data
        ) {
        override fun convert(helper: BaseViewHolder, item: UrlBean) {

            // Two columns mean long names, so cells are 130dp wide; with five columns they are
            // 45dp wide.
            if (spanCount == 2) {
                helper.itemView.apply {
                    layoutParams = layoutParams.apply {
                        width = ConvertUtils.dp2px(130f)
                    }
                }
            } else {
                helper.itemView.apply {
                    layoutParams = layoutParams.apply {
                        width = ConvertUtils.dp2px(45f)
                    }
                }
            }

            // For example, with urlIndex 3 only the fourth cell gets the highlight colour and the
            // visible wave views.
            if (helper.layoutPosition == getUrlIndex()) {

                helper.setTextColor(R.id.tv, ColorUtils.getColor(R.color.userTopBg))

                helper.setVisible(R.id.Source_AudioWaveView, true)

                helper.setVisible(R.id.Source_AudioWaveView2, true)

            } else {

                helper.setTextColor(R.id.tv, ColorUtils.getColor(R.color.white))

                helper.setVisible(R.id.Source_AudioWaveView, false)

                helper.setVisible(R.id.Source_AudioWaveView2, false)
            }
            // Strips the characters 第, 集 and 话 from the name so the shorter label fits its cell.
            helper.setText(
                R.id.tv,
                item.name.replace("第", "").replace("集", "").replace("话", "")
            )

        }

    }

    @SuppressLint("RtlHardcoded")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val attributes = window.attributes

        attributes.width = FrameLayout.LayoutParams.WRAP_CONTENT
        attributes.height = FrameLayout.LayoutParams.MATCH_PARENT
        // The panel spans the full height, takes only its content's width and sits against the
        // right edge. RIGHT ignores the layout direction, unlike END.
        attributes.gravity = Gravity.RIGHT or Gravity.TOP

        window.attributes = attributes

        val rvSelectWorks: RecyclerView = findViewById(R.id.rvSelectWorks)

        GridLayoutManager(context, spanCount, RecyclerView.VERTICAL, false).apply {
            rvSelectWorks.layoutManager = this
        }.apply {
            spanSizeLookup = SpanCountLookup()
        }

        rvSelectWorks.adapter = selectionAdapter

    }

    class SpanCountLookup :
        SpanSizeLookup() {
        /**
         * Every item takes exactly one cell, so each row holds spanCount items.
         */
        override fun getSpanSize(position: Int): Int {
            return 1
        }
    }

    fun getUrlIndex() = urlIndex

    fun setUrlIndex(index: Int) {
        this.urlIndex = index
    }

    fun getPlayList() = playList


}
