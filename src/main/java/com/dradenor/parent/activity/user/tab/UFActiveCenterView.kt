/*
 * Shows one activity-center entry card inside a frame layout and opens its link when tapped. The
 * host must call onCreate first, which stores the activity and sets up the click handler, and then
 * call work with server data to fill or hide the card. The click path reads mLink and mActivity,
 * so taps before work or onCreate do nothing.
 */
package com.dradenor.parent.activity.user.tab

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import analytics.Analytics
import androidx.constraintlayout.widget.ConstraintLayout
import com.baidu.homework.common.net.RecyclingImageView
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.dradenor.parent.R
import com.dradenor.parent.common.net.model.v1.ParentUserMypage
import com.dradenor.parent.ext.ViewExt
import com.dradenor.parent.ext.lazyFindView
import com.dradenor.parent.utils.IntentUtil

class UFActiveCenterView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : FrameLayout(context, attrs, defStyleAttr) {
    /**
     * Set by work from the last data bound; a tap with no link is ignored.
     */
    private var mLink: String? = null
    /**
     * Needed to start the link's intent; it stays null until onCreate runs.
     */
    private var mActivity: Activity? = null

    init {
        // Inflating with attachToRoot true must come before the lazy lookups below, since they
        // search this view.
        LayoutInflater.from(context).inflate(R.layout.user_fragment_tab_activecenter, this, true)
    }

    private val mUfActiveCenter by lazyFindView<ConstraintLayout>(R.id.ufActiveCenter, this)
    private val mActiveCenterPic by lazyFindView<RecyclingImageView>(R.id.active_center_pic, this)
    private val mActiveCenterATitle by lazyFindView<TextView>(R.id.active_center_a_title, this)
    private val mActiveCenterBTitle by lazyFindView<TextView>(R.id.active_center_b_title, this)
    private val mActiveCenterGo by lazyFindView<TextView>(R.id.active_center_go, this)

    private fun initView() {
        if (PatchProxy.proxy(arrayOfNulls(0), this, changeQuickRedirect, false, 25876,
                emptyArray(), Void.TYPE).isSupported) return

        // The picture view is hidden here even though work still binds an image into it.
        ViewExt.setGone(mActiveCenterPic)
        // The listener sits on the whole card container, so a tap anywhere on the card opens the
        // link.
        mUfActiveCenter.setOnClickListener { onActiveCenterClick(it) }
    }

    private fun onActiveCenterClick(view: View) {
        if (PatchProxy.proxy(arrayOf(this, view), null, changeQuickRedirect, true, 25878,
                arrayOf(UFActiveCenterView::class.java, View::class.java), Void.TYPE).isSupported) return
        // The analytics event is logged only for taps that can actually open a link.
        if (mLink.isNullOrEmpty()) return
        Analytics.logEvent("HT8_001")
        // IntentUtil.buildIntent turns the link string into an intent for the stored activity.
        mActivity?.let { it.startActivity(IntentUtil.buildIntent(it, mLink)) }
    }

    fun onCreate(activity: Activity) {
        if (PatchProxy.proxy(arrayOf(activity), this, changeQuickRedirect, false, 25875,
                arrayOf(Activity::class.java), Void.TYPE).isSupported) return

        mActivity = activity
        initView()
    }

    fun work(activityCenter: ParentUserMypage.ActivityCenter?) {
        if (PatchProxy.proxy(arrayOf(activityCenter), this, changeQuickRedirect, false, 25877,
                arrayOf(ParentUserMypage.ActivityCenter::class.java), Void.TYPE).isSupported) return

        // Both titles must be non-empty; if either is missing, the whole view is set to GONE and
        // mLink keeps its previous value.
        if (activityCenter == null || activityCenter.mainTitle.isNullOrEmpty() || activityCenter.subTitle.isNullOrEmpty()) {
            visibility = View.GONE
            return
        }
        visibility = View.VISIBLE
        mActiveCenterPic.bind(activityCenter.pic)
        mActiveCenterATitle.text = activityCenter.mainTitle
        mActiveCenterBTitle.text = activityCenter.subTitle
        // The link is stored without a check, so a card can show titles while a tap does nothing
        // if the link is empty.
        mLink = activityCenter.link
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        /** The entry's click (com.dradenor.camera.view.CameraViewTapListener's kind). */
        @JvmStatic
        fun onActiveCenterClick(centerView: UFActiveCenterView, view: View) = centerView.onActiveCenterClick(view)
    }
}
