/*
 * Shows thumbnails of the photos stored for one mode and lets each one be deleted. The count and
 * paths are read from the item store by the mode's id, or by 0 when modeItem is null, so the
 * adapter keeps no list of its own. A delete updates the store, the list and, if set, the bottom
 * view.
 */
package com.dradenor.camera.essay

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.exoplayer2.v_2
import com.dradenor.camera.entity.cameramode.ModeItem
import com.dradenor.camera.view.CameraBottomOperationView
import com.dradenor.camera.view.RoundedBitmapTransformation
import photostore.AdConfigHolder
import dimenUtils.DensityUtils
import utils.UriUtils
import java.io.File

//图片缩略图列表，每项可删除
class PicAdapter(
    private val context: Context,
    private val modeItem: ModeItem?
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Set from outside; while it is null, a delete updates only the store and the list.
     */
    var bottomView: v_2? = null
    /**
     * Built once on first use and shared by every bind, ending with CENTER_CROP scaling and an 8
     * dp corner radius.
     */
    private val thumbOptions: RoundedBitmapTransformation by lazy {
        RoundedBitmapTransformation().apply {
            scaleType = ImageView.ScaleType.FIT_CENTER
            bitmapPool = h6.c.b(context).e0
            radius = DensityUtils.dp2px(8f)
            scaleType = ImageView.ScaleType.CENTER_CROP
            cornerFlags = 15
        }
    }

    override fun getItemCount(): Int {
        return AdConfigHolder.instance().itemStore().count(modeItem?.modeId ?: 0)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view: View = LayoutInflater.from(context).inflate(R.layout.essay_capture_pic, parent, false)
        val vh = ViewHolder(view)
        val dm = DensityUtils.getDisplayMetrics(context)
        val width = dm.widthPixels
        // Three items share the screen width after 48 dp is set aside, for example 1080 px at 3 px
        // per dp gives (1080 - 144) / 3 = 312 px.
        val widthItem = (width - DensityUtils.dp2px(48f)) / 3f
        view.layoutParams.run {
            this.width = widthItem.toInt()
        }
        vh.thumbnail = view.findViewById(R.id.thumbnail)
        vh.deleteView = view.findViewById(R.id.img_action)
        return vh
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val vh = holder as ViewHolder
        val itemStore = AdConfigHolder.instance().itemStore()
        val url = itemStore?.getPath(modeItem?.modeId ?: 0, position)
        vh.thumbnail?.let {
            if (itemStore != null && !url.isNullOrEmpty()) {
                val imageLoader = h6.c.g(context).o(UriUtils.fromFile(File(url))).A()

                imageLoader.g(n6.k_2.a).C(getThumbOptions()).K(it)
            }
        }
        vh.deleteView?.setOnClickListener {
            val itemGroup = modeItem?.modeId ?: 0
            // The position is read at click time, not at bind time, because earlier deletions
            // shift indexes without rebinding this row; NO_POSITION means the row has no current
            // position, so the click is ignored.
            val index = vh.bindingAdapterPosition
            if (index == RecyclerView.NO_POSITION) return@setOnClickListener
            // The store shrinks before notifyItemRemoved, so getItemCount already reports the
            // smaller size when RecyclerView checks it.
            AdConfigHolder.instance().itemStore().remove(itemGroup, index)
            notifyItemRemoved(index)
            bottomView?.let { listener ->
                CameraBottomOperationView.deletePhoto(listener.f0 as CameraBottomOperationView, index)
            }
        }
    }

    private fun getThumbOptions(): RoundedBitmapTransformation {
        return thumbOptions
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var thumbnail: ImageView? = null
        var deleteView: ImageView? = null
    }
}
