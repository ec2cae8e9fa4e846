/*
 * Builds the loading screen of a correction session as a pager over the captured photos. The
 * constructor finds its views, hides a fixed set of them, wires the exit, retry and batch-options
 * clicks, installs the pager adapter and page listener, and starts in the loading state. The page
 * indicator and the picker it opens read the pager's current item.
 */
package com.dradenor.calrevan.correct.v3.legacyui

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import com.homework.translate.TranslateClickListener
import com.dradenor.camera.view.CameraViewClickListener
import com.dradenor.calrevan.correct.v3.session.V3CorrectSessionRouter
import com.dradenor.calrevan.correct.v3.ui.V3CorrectLoadingActivity
import com.dradenor.calrevan.correct.v3.ui.WidgetCallbackProxy
import app.prefs.StatusBarUtils
import com.meituan.robust.ChangeQuickRedirect

class LoadingPagerController(
    val activity: V3CorrectLoadingActivity,
    captures: List<V3CorrectSessionRouter.Capture>,
    initialIndex: Int,
    exitAction: WidgetCallbackProxy,
    batchOptionsAction: com.dradenor.calrevan.correct.v3.ui.ShowBatchOptionsAction,
) {
    val pager = activity.findViewById<ViewPager>(2131297166)
    val pageIndicator = activity.findViewById<TextView>(2131297165)
    val messageView = activity.findViewById<TextView>(2131299030)
    val retryButton = activity.findViewById<View>(2131297180)
    /**
     * Captured once from the layout so showMessage(true) can restore it after another message
     * replaced it.
     */
    val defaultMessage = messageView.text
    var pageSelector: V3LegacyPageSelector? = null

    init {
        val bar = activity.findViewById<View>(2131296728)
        val bs = bar.paddingLeft
        // Top padding becomes the status bar height while the other paddings stay as they were.
        bar.setPadding(bs, StatusBarUtils.getStatusBarHeight(activity), bar.paddingRight, bar.paddingBottom)
        val targetBar = activity.findViewById<ImageView>(2131297168)
        targetBar.setImageResource(2131231511)
        targetBar.setOnClickListener(TranslateClickListener(exitAction, 3))
        listOf(2131297175, 2131299028, 2131299027, 2131299029, 2131299031, 2131299021, 2131299022, 2131297177, 2131299023)
            .forEach { activity.findViewById<View>(it).visibility = View.GONE }
        retryButton.setOnClickListener(LegacyClickListener(exitAction, 0))
        messageView.setOnClickListener(CameraViewClickListener(batchOptionsAction, 2))
        pager.setPadding(0, 0, 0, activity.resources.getDimensionPixelSize(2131165486))
        pager.adapter = V3LegacyMultiLoadingViewClosure5(this, captures)
        pager.addOnPageChangeListener(V3LegacyMultiLoadingViewClosure6(this, captures))
        // The start index is clamped to the last page: 7 with three captures becomes 2.
        pager.setCurrentItem(initialIndex.coerceAtMost(captures.lastIndex), false)
        // The indicator is one-based, for example 1/3 on the first of three pages.
        pageIndicator.text = "${currentPageIndex() + 1}/${captures.size}"
        pageIndicator.setOnClickListener(LegacyMultiClickListener(0, this, captures))
        showMessage(true)
    }

    fun currentPageIndex() = pager.currentItem

    /**
     * Loading shows the layout's default text and disables both the message and retry views;
     * otherwise the given text is shown and both are enabled.
     */
    fun showMessage(loading: Boolean, message: String = "") {
        messageView.text = if (loading) defaultMessage else message
        messageView.visibility = View.VISIBLE
        messageView.isEnabled = !loading
        retryButton.isEnabled = !loading
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
