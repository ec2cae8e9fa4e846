/*
 * Shows a full-screen dialog with a two-column grid of thumbnails, one for each entry held by the
 * shared FuseMultiDataManager singleton, and a "current/total" label. onCreate builds the views
 * and hands the starting position to the adapter, which highlights that item. A tapped grid
 * position goes to mListener, and then the dialog cancels itself. changeSelectItem updates both
 * the label and the highlight; before onCreate it does nothing, because the view fields are still
 * null.
 */
package com.dradenor.parent.activity.index

import android.app.Dialog
import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.baidu.homework.common.ui.util.DensityUtils
import com.baidu.homework.common.ui.list.CustomRecyclerView
import com.baidu.homework.common.utils.BitmapUtils2
import com.dradenor.parent.R
import com.dradenor.calrevan.search.model.FuseMultiDataManager
import com.dradenor.parent.base.BaseApplication
import com.dradenor.parent.stat.log
import com.dradenor.parent.widget.XRecyclerPullView

import java.io.File

/**
 * currenPosition is zero-based, and bgBitmap is applied only when onCreate runs.
 */
class CalreVanMultiIndicatorDialog(context: Context, var mListener: CalreVanMultiIndicatorDialog.OnItemClickListener? = null, themeResId: Int, var currenPosition: Int = 0, var bgBitmap: Bitmap? = null) : Dialog(context, themeResId) {
    var mXRecyclerView: XRecyclerPullView? = null
    var mAdapter: MyAdapter? = null
    var mTvPosition: TextView? = null
    var mRootView : ImageView? = null

    interface OnItemClickListener {
        fun onItemClick(pos: Int)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_fuse_search_multi)
        // -1 is MATCH_PARENT for both width and height, so the window fills the screen.
        window!!.setLayout(-1, -1)
        window!!.setWindowAnimations(R.style.fuse_result_instruction_anim)
        mTvPosition = findViewById(R.id.tv_position) as TextView
        mRootView = findViewById(R.id.multi_root) as ImageView
        setBlurBg(bgBitmap)
        // The label is one-based: currenPosition 0 with 5 entries reads "1/5页".
        mTvPosition?.text = "${(currenPosition + 1)}/${FuseMultiDataManager.getInstance().size}页"
        findViewById<View>(R.id.tv_close).setOnClickListener {
            log("FUSE_MULTI_PIC_SELECT_CLOSE")
            this@CalreVanMultiIndicatorDialog.cancel()
        }
        mXRecyclerView = findViewById(R.id.recyclerView) as XRecyclerPullView
        val layoutManager = GridLayoutManager(context, 2)
        mXRecyclerView?.recyclerView?.setLayoutManager(layoutManager)
        mAdapter = MyAdapter(context, currenPosition)
        mXRecyclerView?.recyclerView?.adapter = mAdapter
        mXRecyclerView?.setCanPullDown(false)
        // The listener is notified before cancel, with the adapter position of the tapped cell.
        mXRecyclerView?.recyclerView?.setOnItemClickListener(object : CustomRecyclerView.OnItemClickListener {
            override fun onItemClick(pos: Int, v: View) {
                mListener?.onItemClick(pos)
                this@CalreVanMultiIndicatorDialog.cancel()
            }

        })
    }

    /**
     * Drops only the field reference; a background already set on mRootView keeps its drawable.
     */
    fun onRelease() {
        bgBitmap = null
    }
    /**
     * A null bitmap leaves the background unchanged; otherwise the background is set later via
     * post, on the view's message queue.
     */
    fun setBlurBg(bitmap : Bitmap?) {
        if(bitmap != null) {
            mRootView?.post({ mRootView?.background = BitmapDrawable(null, bitmap) })
        }
    }
    fun changeSelectItem(pos: Int) {
        mTvPosition?.text = "${(pos + 1)}/${FuseMultiDataManager.getInstance().size}页"
        mAdapter?.setCurrentPosition(pos)
    }

    /**
     * Any exception from super.show is swallowed, so a failed show leaves the dialog hidden with
     * no error.
     */
    override fun show() {
        try {
            super.show()
        } catch (e: Exception) {

        }
    }

    /**
     * currenPosition selects the single item drawn with the overlay image and the alternate number
     * background.
     */
    class MyAdapter(var context: Context? = null, var currenPosition: Int = 0) : RecyclerView.Adapter<MyAdapter.MyViewHolder>() {

        override fun onBindViewHolder(holder: MyViewHolder, pos: Int) {
            // Any failure, such as a missing model whose null path makes File throw, skips the
            // rest of this bind.
            try {
                val model = FuseMultiDataManager.getInstance().getModel(pos)
                val imgFile = File(model?.path)
                // Targets half the screen width minus 25dp; a 1080px screen at density 3 gives 540
                // - 75 = 465px. Height falls back to 0 without a context.
                val imgW = DensityUtils.getScreenWidth() / 2 - DensityUtils.dp2px(25)
                val imgH = context?.resources?.getDimensionPixelSize(R.dimen.multi_result_index_list_height) ?: 0
                // Decoding runs synchronously on every bind.
                val bitmap: Bitmap? = BitmapUtils2.decodeFile(imgFile, imgW, imgH)
                holder?.img?.setImageBitmap(bitmap)
                // Both branches set visibility and background, because recycled holders keep the
                // state of their last bind.
                if (pos == currenPosition) {
                    holder?.img2?.visibility = View.VISIBLE
                    holder?.tvIndex?.background = ContextCompat.getDrawable(context!!, R.drawable.module_multi_result_index_list_num_bg2)
                } else {
                    holder?.img2?.visibility = View.GONE
                    holder?.tvIndex?.background = ContextCompat.getDrawable(context!!, R.drawable.module_multi_result_index_list_num_bg)
                }
                holder?.tvIndex?.text = "${(pos + 1)}"
            } catch (e: Exception) {

            }

        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CalreVanMultiIndicatorDialog.MyAdapter.MyViewHolder {
            // Inflates with the application context and no parent.
            val view: View = LayoutInflater.from(BaseApplication.getApplication()).inflate(R.layout.item_fuse_multi_list, null, false)
            return MyViewHolder(view);
        }

        override fun getItemCount(): Int {
            return FuseMultiDataManager.getInstance().size;
        }

        /**
         * Rebinds every item, which decodes every visible thumbnail again.
         */
        fun setCurrentPosition(pos: Int = 0) {
            currenPosition = pos
            try {
                notifyDataSetChanged()
            } catch (e: Exception) {

            }

        }

        class MyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            val img: ImageView = itemView.findViewById(R.id.image)
            val img2: ImageView = itemView.findViewById(R.id.image2)
            val tvIndex: TextView = itemView.findViewById(R.id.tv_index)
        }
    }

}
