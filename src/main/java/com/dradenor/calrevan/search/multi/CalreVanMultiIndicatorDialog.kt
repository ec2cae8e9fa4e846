/*
 * Shows a full-screen dialog with every picture in FuseMultiDataManager as a two-column thumbnail
 * grid, with the current page highlighted. Tapping a real picture cell calls navigator.jumpToPage
 * and cancels the dialog. The caller sets currentIndex and navigator before the first show,
 * because onCreate reads them only then. Before later shows, updateIndicator refreshes the title
 * and highlight. The adapter reads size and models from the shared manager on every bind, so the
 * grid reflects the manager's list at that moment.
 */
package com.dradenor.calrevan.search.multi

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import base.AppContextHolder
import com.baidu.homework.common.ui.list.CustomRecyclerView
import com.dradenor.camera.view.CameraViewTapListener
import com.dradenor.calrevan.R
import com.dradenor.calrevan.search.model.FuseMultiDataManager
import com.dradenor.calrevan.utils.ScreenUtils
import com.dradenor.calrevan.widget.XRecyclerPullView
import com.dradenor.parent.ext.bind
import com.bumptech.glide.Glide
import util.DensityUtils
import java.io.File

/**
 * A null context fails here with a NullPointerException, before any view exists.
 */
class CalreVanMultiIndicatorDialog(context: Context?, theme: Int) : Dialog(context!!, theme) {
    private var adapter: MyAdapter? = null
    var navigator: PageNavigator? = null

    /**
     * 默认当前张：
     */
    var currentIndex = 0

    var titleView: TextView? = null
    private var pullView: XRecyclerPullView? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // onCreate runs on the first show only, so values set on currentIndex after that reach the
        // views only through updateIndicator.
        setContentView(R.layout.fuse_search_multi_indicator_dialog)
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        window?.setWindowAnimations(R.style.fuse_search_multi_indicator_dialog)
        titleView = findViewById<TextView>(R.id.currentIndex)
        val resultImageView = findViewById<ImageView>(R.id.resultImageView)

        // For example, currentIndex 0 with 5 pictures gives "1/5页".
        val location = (currentIndex + 1).toString() + "/" + FuseMultiDataManager.getInstance().size + "页"
        titleView?.setText(location)
        findViewById<View>(R.id.closeView).setOnClickListener(CameraViewTapListener(this, 16))

        pullView = findViewById<XRecyclerPullView>(R.id.recyclerView)

        //让最后一个item最下面有留白
        val placeView = View(context)
        placeView.minimumHeight = DensityUtils.dp2px(AppContextHolder.appContext, 80)
        pullView?.recyclerView?.addFooterView(placeView)

        // Two columns pair with getItemCount padding an odd list to even, so the last row is
        // always full.
        val flexboxLayoutManager = GridLayoutManager(context, 2)
        pullView?.recyclerView?.layoutManager = flexboxLayoutManager
        adapter = MyAdapter()
        adapter?.context = context
        adapter?.selectedIndex = currentIndex
        pullView?.recyclerView?.adapter = adapter
        pullView?.setCanPullDown(false)
        pullView?.recyclerView?.setOnItemClickListener(object : CustomRecyclerView.OnItemClickListener {
            override fun onItemClick(position: Int, view: View?) {
                // With an even size every position is a picture. With an odd size, the padded
                // blank cell sits at position == size and is ignored. For example, with 5 pictures
                // position 5 does nothing.
                if (FuseMultiDataManager.getInstance().size % 2 == 0) {
                    navigator?.jumpToPage(position)
                    cancel()
                } else if (position < FuseMultiDataManager.getInstance().size) {
                    navigator?.jumpToPage(position)
                    cancel()
                }
            }
        })
    }

    /** Moves the selection to the pager's current page before the dialog is shown again. */
    fun updateIndicator(index: Int) {
        currentIndex = index
        titleView?.setText((index + 1).toString() + "/" + FuseMultiDataManager.getInstance().size + "页")
        // notifyDataSetChanged rebinds every cell, so the old highlight is cleared along with the
        // new one drawn.
        adapter?.selectedIndex = index
        adapter?.notifyDataSetChanged()
    }

    override fun show() {
        try {
            // Any exception from showing is swallowed, so a failed show leaves the dialog hidden
            // and reports nothing.
            super.show()
        } catch (e: Exception) {
        }
    }

    class MyAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        var selectedIndex = 0
        var context: Context? = null
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            // Inflating with a null root drops the layout params of the item layout's root
            // element.
            val adapterView = LayoutInflater.from(AppContextHolder.appContext).inflate(R.layout.fuse_search_new_hybrid_image_dialog, null, false)
            val holder = MyViewHolder(adapterView)
            return holder
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val myViewHolder = holder as MyViewHolder
            val context = context
            val selectedMark = myViewHolder.selectedMark
            val thumbnail = myViewHolder.thumbnail
            val indexText = myViewHolder.indexText
            try {
                // A null model hides all three views. Because holders are recycled, the other
                // branch must set them back to VISIBLE.
                val model = FuseMultiDataManager.getInstance().getModel(position)
                if (model != null) {
                    val file = File(model.path)
                    //整个dialog中的图片被切成两份来显示，一共减去25dp
                    val width = ScreenUtils.getScreenWidth() / 2 - DensityUtils.dp2px(AppContextHolder.appContext, 25)
                    val height = context?.resources?.getDimensionPixelSize(R.dimen.length_222) ?: 0
                    // Glide decodes the file down to width × height rather than its full size.
                    Glide.with(context!!).asBitmap().load(file)
                            .override(width, height)
                            .into(thumbnail)

                    //展示高亮：
                    if (position == selectedIndex) {
                        selectedMark.visibility = View.VISIBLE
                        indexText.background = ContextCompat.getDrawable(context!!, R.drawable.shap_rectangle_6dp_fill_carrot)
                        indexText.setTextColor(ContextCompat.getColor(context, R.color.white))
                    } else {
                        selectedMark.visibility = View.GONE
                        indexText.background = ContextCompat.getDrawable(context!!, R.drawable.shap_rectangle_6dp_so_blue)
                        indexText.setTextColor(ContextCompat.getColor(context, R.color.red))
                    }
                    thumbnail.visibility = View.VISIBLE
                    indexText.visibility = View.VISIBLE
                    // The badge is 1-based, so position 0 shows "1".
                    indexText.setText((position + 1).toString())
                } else {
                    thumbnail.visibility = View.GONE
                    selectedMark.visibility = View.GONE
                    indexText.visibility = View.GONE
                }
            } catch (e: Exception) {
            }
        }

        override fun getItemCount(): Int {
            val size = FuseMultiDataManager.getInstance().size
            // 奇数时补一个空位，最后一个显示为空
            return if (size % 2 == 0) {
                size
            } else {
                size + 1
            }
        }

        class MyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            val thumbnail: ImageView = itemView.bind(R.id.thumbnail)
            val selectedMark: ImageView = itemView.bind(R.id.selectedMark)
            val indexText: TextView = itemView.bind(R.id.indexText)
        }

    }

    companion object {
        /** the hot-patch hook that com.dradenor.camera.view.CameraViewTapListener's guards read */
        @JvmField
        var changeQuickRedirect: com.meituan.robust.ChangeQuickRedirect? = null
    }
}
