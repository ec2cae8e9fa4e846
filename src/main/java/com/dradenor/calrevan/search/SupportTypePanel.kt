/*
 * Builds a bottom-sheet panel over the activity's content, all from init. A full-screen dim layer
 * is added to android.R.id.content, the inflated panel goes inside it with a top padding of 50dp
 * plus the status bar height, and ViewPagerBottomSheetBehavior drives the sheet. Sliding the sheet
 * past the content height raises the dim layer's alpha, and state changes swap the expand and
 * collapse hints. The order in init matters: the dim layer comes before inflation, and view
 * lookups come before bindTexts and setupBottomSheet. An exception in init is only printed and
 * leaves the panel partly built, and every method except updateTab lets PatchProxy take the call
 * first.
 */
package com.dradenor.calrevan.search

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import appcontext.AppContextHolder as AppHolder
import com.homework.translate.TranslateClickListener
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.dradenor.camera.view.CameraViewActionListener
import com.dradenor.camera.view.CameraViewClickListener
import com.dradenor.calrevan.R
import com.dradenor.calrevan.correct.v3.legacyui.LegacyClickListener
import com.dradenor.calrevan.utils.DialogHelper
import com.dradenor.calrevan.utils.FuseAreaUtil
import com.dradenor.calrevan.utils.ScreenUtils
import com.dradenor.parent.widget.SecureImageView
import com.dradenor.calrevan.widget.ViewPagerBottomSheetBehavior
import app.prefs.StatusBarUtils
import dimenUtils.DensityUtils

class SupportTypePanel(
    @JvmField val activity: AbstractCalreVanActivity,
    @JvmField val dataSource: DialogHelper.DialogCallback
) {
    /**
     * Set only inside init's try block, so if init fails earlier, reading it throws
     * UninitializedPropertyAccessException.
     */
    lateinit var sheetView: View
    lateinit var pageBody: View
    /**
     * Null when the activity has no content view; then no dim layer is made and the panel is never
     * attached.
     */
    @JvmField
    var contentRoot: ViewGroup? = null
    @JvmField
    var dimView: FrameLayout? = null
    lateinit var closeButton: View
    lateinit var titleText: TextView
    lateinit var hintView: View
    lateinit var actionView: View
    lateinit var actionText: TextView
    lateinit var supportTypeText: TextView
    lateinit var expandHintView: View
    lateinit var collapseHintView: View
    lateinit var toggleButton: View
    lateinit var iconImage: SecureImageView
    /**
     * Null until setupBottomSheet runs, so updateTab does nothing before that.
     */
    @JvmField
    var bottomSheetBehavior: ViewPagerBottomSheetBehavior<View>? = null

    init {
        // Runs before the PatchProxy check, so it happens even when a patched path replaces the
        // rest of init.
        activity.prepareViews()
        if (!PatchProxy.proxy(
                emptyArray<Any>(),
                this,
                changeQuickRedirect,
                false,
                15122,
                emptyArray<Class<*>>(),
                Void.TYPE
            ).isSupported
        ) {
            try {
                contentRoot = activity.findViewById<ViewGroup>(android.R.id.content)
                // The dim layer must exist first, because the panel is inflated against it and
                // then added to it.
                attachDimBackground()

                // attachToRoot is false, so the panel takes layout params from dimView without
                // being added yet; it is added explicitly below.
                val panelView = LayoutInflater.from(activity)
                    .inflate(R.layout.fagment_support_type_dialog, dimView, false)
                val statusBarHeight = StatusBarUtils.getStatusBarHeight(activity)
                // For example, at a density of 3 with a 72px status bar, the top padding is 150 +
                // 72 = 222px.
                val topInset =
                    DensityUtils.dp2px(AppHolder.appContext, 50) + statusBarHeight

                panelView.setPadding(
                    panelView.paddingLeft,
                    topInset,
                    panelView.paddingRight,
                    panelView.paddingBottom
                )

                dimView?.addView(panelView)

                sheetView = panelView.findViewById(R.id.super_dialog_container)
                pageBody = panelView.findViewById(R.id.page_body)
                closeButton = panelView.findViewById(R.id.close)
                titleText = panelView.findViewById(R.id.title)
                hintView = panelView.findViewById(R.id.hint)
                actionView = panelView.findViewById(R.id.action)
                actionText = panelView.findViewById(R.id.actionText)
                supportTypeText = panelView.findViewById(R.id.supportTypeText)
                expandHintView = panelView.findViewById(R.id.expand_hint_view)
                collapseHintView = panelView.findViewById(R.id.collapse_hint_view)
                toggleButton = panelView.findViewById(R.id.header)
                iconImage = panelView.findViewById(R.id.icon)

                // bindTexts and setupBottomSheet read the lateinit views, so they must follow the
                // lookups above.
                bindTexts()
                toggleButton.setOnClickListener(TranslateClickListener(this@SupportTypePanel, 4))
                setupBottomSheet()

                closeButton.setOnClickListener(LegacyClickListener(this@SupportTypePanel, 1))

                // This second PatchProxy check guards only the two text click listeners; the rest
                // of the setup already stands if it is supported.
                if (!PatchProxy.proxy(
                        emptyArray<Any>(),
                        this,
                        changeQuickRedirect,
                        false,
                        15127,
                        emptyArray<Class<*>>(),
                        Void.TYPE
                    ).isSupported
                ) {
                    actionText.setOnClickListener(CameraViewClickListener(this@SupportTypePanel, 3))
                    supportTypeText.setOnClickListener(CameraViewActionListener(this@SupportTypePanel, 3))
                }
            } catch (error: Exception) {
                error.printStackTrace()
            }
        }
    }

    fun setupBottomSheet() {
        if (PatchProxy.proxy(
                emptyArray<Any>(),
                this,
                changeQuickRedirect,
                false,
                15125,
                emptyArray<Class<*>>(),
                Void.TYPE
            ).isSupported
        ) return

        bottomSheetBehavior = ViewPagerBottomSheetBehavior.from(sheetView)
        // Peek height is 70% of the screen height, e.g. 1400px on a 2000px screen, and the sheet
        // starts in state 4, the state updateTab uses for tab 0.
        bottomSheetBehavior?.setPeekHeight((ScreenUtils.getScreenHeight() * 0.7).toInt())
        bottomSheetBehavior?.setSkipAnchored(true)
        bottomSheetBehavior?.setState(4)

        bottomSheetBehavior?.setBottomSheetCallback(object : ViewPagerBottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                if (PatchProxy.proxy(
                        arrayOf<Any>(bottomSheet, newState),
                        this,
                        changeQuickRedirect,
                        false,
                        15135,
                        arrayOf<Class<*>>(View::class.java, Integer.TYPE),
                        Void.TYPE
                    ).isSupported
                ) return

                // State changes go through handleStateChanged, which makes its own PatchProxy
                // checks.
                handleStateChanged(newState)
            }

            override fun onSlide(bottomSheet: View, slideOffset: Float) {
                if (PatchProxy.proxy(
                        arrayOf<Any>(bottomSheet, slideOffset),
                        this,
                        changeQuickRedirect,
                        false,
                        15136,
                        arrayOf<Class<*>>(View::class.java, java.lang.Float.TYPE),
                        Void.TYPE
                    ).isSupported
                ) return

                // Fade in the dim background once the sheet rises above the content area
                val openHeight = ScreenUtils.getScreenHeight() * slideOffset
                // Example: a 2000px screen and slideOffset 0.8 give 1600; with content height 1200
                // and cached max height 800, (1600 - 1200) / 800 = 0.5 and alpha becomes 127. At
                // or below the content height, the layer stays fully transparent.
                if (openHeight > FuseAreaUtil.getContentHeight(activity)) {
                    val realHeight =
                        (openHeight - FuseAreaUtil.getContentHeight(activity)) / FuseAreaUtil.getCachedMaxHeight()
                    dimView?.run {
                        // mutate keeps the alpha change from reaching other users of the same
                        // drawable state.
                        background?.mutate()?.alpha = (realHeight * 255).toInt()
                    }
                } else {
                    dimView?.run {
                        background?.mutate()?.alpha = 0
                    }
                }
            }
        })
    }

    /**
     * 添加蒙板
     */
    /** Tab 0 shows the sheet collapsed at its peek height; any other tab expands it. */
    fun updateTab(tab: Int) {
        bottomSheetBehavior?.setState(if (tab == 0) 4 else 3)
    }

    /**
     * Covers the whole content view with a layer that starts fully transparent, so it shows only
     * once onSlide raises its alpha; with no contentRoot, nothing is added.
     */
    fun attachDimBackground() {
        if (PatchProxy.proxy(
                emptyArray<Any>(),
                this,
                changeQuickRedirect,
                false,
                15124,
                emptyArray<Class<*>>(),
                Void.TYPE
            ).isSupported || contentRoot == null
        ) {
            return
        }

        dimView = FrameLayout(activity).apply {
            background = ContextCompat.getDrawable(activity, R.color.activation_panel_dim)
            background?.mutate()?.alpha = 0
        }

        contentRoot?.addView(dimView, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
    }

    fun bindTexts() {
        val context: Context = activity
        if (PatchProxy.proxy(
                emptyArray<Any>(),
                this,
                changeQuickRedirect,
                false,
                15123,
                emptyArray<Class<*>>(),
                Void.TYPE
            ).isSupported
        ) return

        titleText.text = context.getString(R.string.super_dialog_activation_text)
        // The support type label is a fixed literal, while the other two texts come from
        // resources.
        supportTypeText.text = "查看支持题型"
        actionText.text = context.getString(R.string.activation_action_text)
        iconImage.setImageResource(R.drawable.img_dialog_top)
    }

    /**
     * The first check passes the panel itself with no instance, and the second passes only the
     * state; if either is supported, the hints are not updated.
     */
    private fun handleStateChanged(newState: Int) {
        if (PatchProxy.proxy(
                arrayOf<Any>(this@SupportTypePanel, newState),
                null,
                changeQuickRedirect,
                true,
                15134,
                arrayOf<Class<*>>(SupportTypePanel::class.java, Integer.TYPE),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        if (PatchProxy.proxy(
                arrayOf<Any>(newState),
                this,
                changeQuickRedirect,
                false,
                15126,
                arrayOf<Class<*>>(Integer.TYPE),
                Void.TYPE
            ).isSupported
        ) {
            return
        }

        // State 3, which updateTab uses to expand, shows the collapse hint; states 4 and 6 show
        // the expand hint; any other state leaves both hints as they are.
        if (newState == 3) {
            // The catch also covers hint views that are still uninitialized because init failed.
            try {
                collapseHintView.visibility = View.VISIBLE
                expandHintView.visibility = View.GONE
            } catch (_: Exception) {
            }
            return
        }

        if (newState == 4 || newState == 6) {
            try {
                collapseHintView.visibility = View.GONE
                expandHintView.visibility = View.VISIBLE
            } catch (_: Exception) {
            }
        }
    }

    /**
     * Shared by the panel and its anonymous bottom-sheet callback, which both pass it to
     * PatchProxy.
     */
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
