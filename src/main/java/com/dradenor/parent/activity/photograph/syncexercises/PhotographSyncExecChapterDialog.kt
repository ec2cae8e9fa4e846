/*
 * Shows chapter choices as a full-width bottom sheet holding a PhotographChapterAdapter list.
 * onCreate sets the window animation, width, gravity and content view. initView then caps the list
 * container's height, builds the layout manager, fills the adapter with data and scrolls to
 * scrollPosition. The close and confirm buttons get listeners built from this dialog and a numeric
 * code. currentPosition, selectedItem and chapterSelectListener are exposed as plain JVM fields
 * for code outside the dialog.
 */
package com.dradenor.parent.activity.photograph.syncexercises

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.AppContextHolder
import app.photograph2.PhotographChapterItem
import ad.splash.ActivityClickListener
import com.homework.translate.ClickDispatcher
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.dradenor.camera.view.ViewCallbackAdapter
import com.dradenor.parent.R
import com.dradenor.parent.utils.ScreenUtil
import com.dradenor.parent.widget.MaxHeightFrameLayout
import com.dradenor.parent.widget.SecureLinearLayoutManager
import dimenUtils.DensityUtils
import app.prefs.StatusBarUtils

/**
 * data is copied into the adapter's own list once in initView, so later changes to the caller's
 * list are not shown. mode goes to the adapter, and scrollPosition picks the starting row.
 */
class PhotographSyncExecChapterDialog(
    val activity: Activity, val data: List<PhotographChapterItem>,
    val mode: Int, val scrollPosition: Int
) :
    Dialog(activity, R.style.BottomSheetDialogStyle) {
    var recyclerView: RecyclerView? = null
    var adapter: PhotographChapterAdapter? = null
    var layoutManager: LinearLayoutManager? = null
    var closeButton: View? = null
    var confirmButton: View? = null
    @JvmField
    var currentPosition = 0
    @JvmField
    var selectedItem: PhotographChapterItem? = null
    @JvmField
    var chapterSelectListener: OnChapterSelectListener? = null

    /**
     * A fun interface, so Kotlin callers can pass a lambda.
     */
    fun interface OnChapterSelectListener {
        fun onChapterSelected(selectedItem: PhotographChapterItem?, currentPosition: Int)
    }

    /** setChapterSelectListener under the name the photograph card calls. */
    fun setOnChapterSelectListener(listener: OnChapterSelectListener?) {
        setChapterSelectListener(listener)
    }

    fun setChapterSelectListener(listener: OnChapterSelectListener?) {
        val proxy = PatchProxy.proxy(
            arrayOf<Any?>(listener),
            this,
            changeQuickRedirect,
            false,
            22022,
            arrayOf<Class<*>?>(OnChapterSelectListener::class.java),
            Void.TYPE
        )
        if (proxy.isSupported) {
            return
        }
        this.chapterSelectListener = listener
    }

    /**
     * The window animation is set before super.onCreate. setContentView must come before initView
     * because initView finds its views in that content.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        val proxy = PatchProxy.proxy(
            arrayOf<Any?>(savedInstanceState),
            this,
            changeQuickRedirect,
            false,
            22023,
            arrayOf<Class<*>?>(Bundle::class.java),
            Void.TYPE
        )
        if (proxy.isSupported) {
            return
        }

        this.window?.setWindowAnimations(R.style.Animation_BottomSheetDialog)
        super.onCreate(savedInstanceState)
        // Zero decor padding lets the MATCH_PARENT width reach the screen edges.
        this.window?.decorView?.setPadding(0, 0, 0, 0)
        val attrs = this.window?.attributes
        if (attrs != null) {
            attrs.width = ViewGroup.LayoutParams.MATCH_PARENT
            attrs.gravity = Gravity.BOTTOM
        }

        // Writing the attributes back applies the width and gravity changes to the window.
        this.window?.attributes = attrs
        this.setContentView(R.layout.dialog_get_photo_paper_chapter_v2)
        this.setCancelable(true)
        this.setCanceledOnTouchOutside(true)
        this.initView()
    }

    private fun initView() {
        if (PatchProxy.proxy(
                arrayOf<Any?>(),
                this,
                changeQuickRedirect,
                false,
                22024,
                arrayOf<Class<*>?>(),
                Void.TYPE
            ).isSupported
        ) {
            return
        }

        recyclerView = findViewById(R.id.recyclerview)
        val layoutToolBar: MaxHeightFrameLayout? =
            findViewById(R.id.select_section_dialog_layout_tool_bar)
        if (layoutToolBar != null) {
            // maxHeight is the app screen height minus 100dp, plus the status bar height. For
            // example, a 2000px screen at density 3 with a 75px status bar gives 2000 - 300 + 75 =
            // 1775px.
            val recyclerViewLayoutHeight =
                ScreenUtil.getAppScreenHeight() - DensityUtils.dpToPx(AppContextHolder.context, 100)
            layoutToolBar.maxHeight = recyclerViewLayoutHeight + StatusBarUtils.getStatusBarHeight(
                context
            )
        }

        // If constructing SecureLinearLayoutManager throws anything, a plain LinearLayoutManager
        // with the same vertical orientation is used instead.
        layoutManager = try {
            SecureLinearLayoutManager(
                this.context,
                RecyclerView.VERTICAL,
                false
            )
        } catch (e: Throwable) {
            LinearLayoutManager(this.context, RecyclerView.VERTICAL, false)
        }

        recyclerView?.layoutManager = layoutManager
        val chapterAdapter = PhotographChapterAdapter(this.context, this.mode)
        adapter = chapterAdapter
        val chapterListener = ViewCallbackAdapter(this)
        // Assigns the adapter's listener inline, behind the adapter's own patch hook, so a patch
        // installed on the adapter can replace this step.
        if (!PatchProxy.proxy(
                arrayOf<Any?>(chapterListener),
                chapterAdapter,
                PhotographChapterAdapter.changeQuickRedirect,
                false,
                21993,
                arrayOf<Class<*>?>(PhotographChapterAdapter.ChapterItemListener::class.java),
                Void.TYPE
            ).isSupported
        ) {
            chapterAdapter.listener = chapterListener
        }
        // The adapter is attached before it holds data; notifyDataSetChanged below triggers the
        // first bind.
        recyclerView?.adapter = adapter
        val currentAdapter = adapter
        if (currentAdapter != null) {
            if (!PatchProxy.proxy(
                    arrayOf<Any?>(this.data),
                    currentAdapter,
                    PhotographChapterAdapter.changeQuickRedirect,
                    false,
                    21994,
                    arrayOf<Class<*>?>(List::class.java),
                    Void.TYPE
                ).isSupported
            ) {
                // Replaces the adapter's contents with data, then refreshes every row.
                currentAdapter.items.clear()
                currentAdapter.items.addAll(this.data)
                currentAdapter.notifyDataSetChanged()
            }
        }
        // Places the scrollPosition row 200dp below the list's top edge; at density 3 that is
        // 600px.
        layoutManager?.scrollToPositionWithOffset(
            this.scrollPosition, DensityUtils.dpToPx(
                AppContextHolder.context,
                200
            )
        )
        closeButton = findViewById<View?>(R.id.close_button)
        // Close and confirm each get a listener built from this dialog and a fixed code, 13 and
        // 10.
        closeButton?.setOnClickListener(ActivityClickListener(this, 13))
        confirmButton = findViewById<View?>(R.id.confirm_button)
        confirmButton?.setOnClickListener(ClickDispatcher(this, 10))
    }

    /**
     * Any Exception from super.show is swallowed, so the caller gets no error and the dialog
     * simply does not appear.
     */
    override fun show() {
        val proxy = PatchProxy.proxy(
            arrayOf<Any?>(),
            this,
            changeQuickRedirect, false, 22027,
            arrayOf<Class<*>?>(), Void.TYPE
        )
        if (proxy.isSupported) {
            return
        }
        try {
            super.show()
        } catch (e: Exception) {
            // a failure to show the dialog is ignored
        }
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
