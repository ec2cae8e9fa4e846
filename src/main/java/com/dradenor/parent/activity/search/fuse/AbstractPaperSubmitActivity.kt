/*
 * Base screen that shows a result page for a submitted paper, with subclasses choosing a layout
 * mode through getLayoutMode. onCreate inflates the shared layout, pads the root below the status
 * bar and wires the close button to back navigation. Assigning paperData with status 0 attaches a
 * load listener to resultPage and then loads it. On success the listener sets the title and, in
 * mode 0, reports timing. Any request stored in pendingRequest is cancelled in onDestroy.
 */
package com.dradenor.parent.activity.search.fuse

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import app.net.errors.ApmReporter
import app.prefs.StatusBarUtils
import com.android.volley.Request
import com.dradenor.camera.view.CameraViewActionClickHandler
import com.dradenor.camera.view.CameraViewTapListener
import com.dradenor.parent.R
import com.dradenor.parent.activity.base.BaseActivity
import com.dradenor.parent.activity.photo.widget.TouchImageView
import com.dradenor.parent.activity.search.widget.FuseResultPage
import com.dradenor.parent.ext.lazyFindActivityView
import com.dradenor.parent.utils.FuseTimer
import com.dradenor.parent.widget.SecureImageView
import com.dradenor.parent.widget.StateTextView

abstract class AbstractPaperSubmitActivity : BaseActivity(), View.OnClickListener {
    private val rootView by lazyFindActivityView<ViewGroup>(R.id.root_layout)
    val resultPage by lazyFindActivityView<FuseResultPage>(R.id.result_page)
    private val titleTextView by lazyFindActivityView<StateTextView>(R.id.back_title)
    private val loadingView by lazyFindActivityView<View>(R.id.loading_layout)
    val backImageView by lazyFindActivityView<SecureImageView>(R.id.back)
    open val pageTitle: String
        get() = ""

    abstract fun getLayoutMode(): Int
    /**
     * Only non-null data with status 0 starts a load; any other status just stores the value and
     * leaves the page as it is. The listener is attached before loadPage is called, so it is in
     * place for that load's success callback.
     */
    var paperData: CalreVanResult? = null
        set(value) {
            field = value
            value?.let { result ->
                if (result.status == 0) {
                    resultPage.setOnPageDataLoadListener(object : FuseResultPage.OnPageDataLoadAdapter() {
                        override fun onPageLoadSuccess() {
                            // The property is read again when the callback fires, so the title
                            // comes from whatever data is assigned at that moment, which may not
                            // be the data that started this load.
                            if (paperData != null) {
                                val textView = titleTextView
                                paperData?.let {
                                    val title = it.titlebarContent
                                    textView.text = title
                                }
                            }

                            // Timing is reported only in mode 0, the same mode in which onCreate
                            // shows the loading view and wires the camera buttons.
                            if (getLayoutMode() == 0) {
                                ApmReporter.logKeyValues("APM_RT_FUSE_SEARCH_T1", "state", "end",
                                    "monitorId", FuseTimer.getOrStartFuseTime().toString(),
                                    "d_time", FuseTimer.elapsedSinceFuseStart().toString(),
                                    "type", "3")
                            }
                        }
                    })
                    resultPage.loadPage(result, true)
                }
            }

        }
    var pendingRequest: Request<*>? = null
    /**
     * Final, so every subclass gets a translucent status bar; onCreate offsets the root by the
     * status bar height to match.
     */
    final override fun translucentStatusBar(): Boolean {
        return true
    }

    /**
     * Only the back view is handled; a null view or any other id does nothing.
     */
    override fun onClick(view: View?) {
        val id: Int? = view?.getId()
        if (id != null) {
            when (id) {
                R.id.back -> onBackPressed()
                else -> {}
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_fuse_paper_submit_layout)
        setTitleVisible(false)
        // keep the content below the status bar
        rootView.setPadding(rootView.paddingLeft, StatusBarUtils.getStatusBarHeight(this), rootView.paddingRight,
            rootView.paddingBottom)
        backImageView.setImageResource(R.drawable.pop_close_btn)
        backImageView.setOnClickListener(this)
        resultPage.setClickGuideEnable(false)
        // Modes other than 0 and 1 skip both branches and get no extra setup.
        val layoutMode: Int = getLayoutMode()
        if (layoutMode == 0) {
            loadingView.setVisibility(View.VISIBLE)
            val mTakePictureButton: View = findViewById<View>(R.id.item_take_picture)
            val mSelectImageButton: View = findViewById<View>(R.id.item_select_image)
            mTakePictureButton.setOnClickListener(CameraViewTapListener(this, 6))
            mSelectImageButton.setOnClickListener(CameraViewActionClickHandler(this, 3))
        } else if (layoutMode == 1) {
            resultPage.setMarginMode(2)
        }
    }

    /**
     * Final, so subclasses cannot skip cancelling the stored request; it is cancelled before the
     * base teardown runs.
     */
    final override fun onDestroy() {
        // cancel pendingRequest
        pendingRequest?.cancel()
        super.onDestroy()
    }

    companion object {
        @JvmField var changeQuickRedirect: com.meituan.robust.ChangeQuickRedirect? = null
    }
}
