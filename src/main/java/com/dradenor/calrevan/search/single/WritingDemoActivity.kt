/*
 * Shows a writing check result in demo mode, over an image from the app's bundled drawables.
 * createIntent stores a WelvirexSubmitWord under "INPUT_SEARCH_DATA". onCreate reads it back,
 * builds the bundled image's resource URI, sets up the demo layout and the tap catcher, and passes
 * both to showWritingResult. showWritingResult turns each word item into a correction item, wraps
 * the items and the statistics in a CalreVanResult, and hands it to the base class's
 * showSearchResult. The other lifecycle overrides wrap the super call in ActivityAgent trace
 * calls, and onResume also hides the login view.
 */
package com.dradenor.calrevan.search.single

import android.content.ContentResolver
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.constraintlayout.widget.ConstraintLayout
import com.bytedance.apm.agent.v2.instrumentation.ActivityAgent
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import app.net.errors.StatsLogger
import com.dradenor.calrevan.R
import com.dradenor.calrevan.net.model.v1.WelvirexSubmitCorrectsearch
import com.dradenor.calrevan.net.model.v1.WelvirexSubmitWord
import com.dradenor.calrevan.search.AbstractCalreVanActivity
import com.dradenor.calrevan.search.model.CalreVanResult
import com.dradenor.calrevan.utils.FuseAreaUtil
import com.dradenor.calrevan.util.FuseTextHelper
import com.dradenor.calrevan.widget.CatchEventView
import com.dradenor.parent.ext.lazyFindActivityView
import com.dradenor.calrevan.search.FuseResultPage

/**
 * Demo page that shows a writing check result over a bundled example image. It needs a
 * WelvirexSubmitWord extra and finishes at once without one.
 */
class WritingDemoActivity : AbstractCalreVanActivity() {
    /**
     * Read only through getLoginView and getBottomTitleView, which return these delegates' values.
     */
    private val loginView = lazyFindActivityView<View>(R.id.demo_login)
    private val bottomTitleView = lazyFindActivityView<TextView>(R.id.fsr_demo_bottom_title)
    /**
     * Assigned in onCreate before showWritingResult reads it, so it holds "" only until then.
     */
    private var exampleImagePath = ""

    override fun isWritingMode(): Boolean = true

    override fun getPageType(): Int = 7
    override fun isCorrectionEnabled(): Boolean = true
    override fun getLayoutType(): Int = 1
    private fun getLoginView(): View? {
        // As in every method here, a supported PatchProxy result replaces the body, and its result
        // is returned where the method has one.
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 9595, arrayOf<Class<*>>(), View::class.java)
        if (result.isSupported) {
            return result.result as View?
        }
        return loginView.value
    }

    private fun getBottomTitleView(): TextView {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 9596, arrayOf<Class<*>>(), TextView::class.java)
        if (result.isSupported) {
            return result.result as TextView
        }
        return bottomTitleView.value
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        if (PatchProxy.proxy(arrayOf<Any?>(savedInstanceState), this, changeQuickRedirect, false, 9597, arrayOf(Bundle::class.java), Void.TYPE).isSupported) {
            return
        }
        // The matching end trace is emitted on both normal exits: the early finish and the end of
        // the method.
        ActivityAgent.onTrace("com.dradenor.calrevan.search.single.WritingDemoActivity", "onCreate", true)

        super.onCreate(savedInstanceState)
        getResultPage()?.setMarginMode(FuseResultPage.MARGIN_MODE_DEMO)

        exampleImagePath = getResourceUri(R.drawable.fuse_search_camera_writing_example)
        // The safe cast gives null when the extra is absent or of another type, and the screen
        // then closes without showing anything.
        val putWSData = intent.getSerializableExtra("INPUT_SEARCH_DATA") as? WelvirexSubmitWord
        if (putWSData == null) {
            finish()
            ActivityAgent.onTrace("com.dradenor.calrevan.search.single.WritingDemoActivity", "onCreate", false)
            return
        }

        // Any exception while setting up the demo layout is caught, and onCreate still goes on to
        // the login listener and the result.
        try {
            findViewById<View>(R.id.fl_fuse_result).apply {
                // The color has its own try, so a parse failure does not skip the margin and
                // visibility steps that follow.
                try {
                    setBackgroundColor(Color.parseColor("#FFFEFA"))
                } catch (throwable: Throwable) {
                }

                (layoutParams as? ConstraintLayout.LayoutParams)?.apply {
                    setMargins(
                        0,
                        0,
                        0,
                        resources.getDimensionPixelOffset(com.dradenor.calrevan.R.dimen.demo_result_bottom_space_height)
                    )
                }
                getDemoBottomLayout().visibility = View.VISIBLE
                getDemoTopLayout().visibility = View.VISIBLE
                // With catching on, each caught event runs onBottomAreaClick(0, 0) and logs a
                // click event.
                catchEventView?.setCatchState(true)
                catchEventView?.setCallBack(object : CatchEventView.OnCatchListener {
                    override fun onCatch() {
                        // Inside the anonymous listener, this is the listener, while
                        // changeQuickRedirect resolves to the activity's companion field.
                        if (PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 9607, arrayOf<Class<*>>(), Void.TYPE).isSupported) {
                            return
                        }

                        onBottomAreaClick(0, 0)


                        StatsLogger.onEvent("KS_FUSE_SEARCH_DETAIL_BOTTOM_CLICK")
                    }
                })

                // Inside apply, this is the View, so the qualified this is needed to register the
                // activity as the click listener.
                this@WritingDemoActivity.findViewById<View>(R.id.demo_take_pic).setOnClickListener(this@WritingDemoActivity)
            }
        } catch (e: Exception) {
        }

        // The login view may be absent, so the listener is set only when it exists.
        getLoginView()?.setOnClickListener(this)

        // The bundled image URI is passed as userQuery, so it reaches createResult as the query
        // string.
        showWritingResult(exampleImagePath, putWSData)
        ActivityAgent.onTrace("com.dradenor.calrevan.search.single.WritingDemoActivity", "onCreate", false)
    }

    private fun hideLoginView() {
        if (PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 9598, arrayOf<Class<*>>(), Void.TYPE).isSupported) {
            return
        }

        getLoginView()?.visibility = View.GONE
    }

    override fun onResume() {
        if (PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 9599, arrayOf<Class<*>>(), Void.TYPE).isSupported) {
            return
        }
        ActivityAgent.onTrace("com.dradenor.calrevan.search.single.WritingDemoActivity", "onResume", true)

        super.onResume()
        // Runs on every resume, so the login view stays hidden after the user returns from another
        // screen.
        hideLoginView()
        ActivityAgent.onTrace("com.dradenor.calrevan.search.single.WritingDemoActivity", "onResume", false)
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        if (PatchProxy.proxy(arrayOf<Any?>(hasFocus), this, changeQuickRedirect, false, 9605, arrayOf(Boolean::class.javaPrimitiveType), Void.TYPE).isSupported) {
            return
        }
        ActivityAgent.onTrace("com.dradenor.calrevan.search.single.WritingDemoActivity", "onWindowFocusChanged", true)

        super.onWindowFocusChanged(hasFocus)
    }

    override fun onStart() {
        if (PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 9603, arrayOf<Class<*>>(), Void.TYPE).isSupported) {
            return
        }
        ActivityAgent.onTrace("com.dradenor.calrevan.search.single.WritingDemoActivity", "onStart", true)

        super.onStart()
        ActivityAgent.onTrace("com.dradenor.calrevan.search.single.WritingDemoActivity", "onStart", false)
    }

    override fun onRestart() {
        if (PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 9604, arrayOf<Class<*>>(), Void.TYPE).isSupported) {
            return
        }
        ActivityAgent.onTrace("com.dradenor.calrevan.search.single.WritingDemoActivity", "onRestart", true)

        super.onRestart()
        ActivityAgent.onTrace("com.dradenor.calrevan.search.single.WritingDemoActivity", "onRestart", false)
    }

    /**
     * Builds one correction item per word item. Each item gets its list position as index, fixed
     * values for type, style and isHandWring, and field-by-field copies of both corner quads. The
     * items and the statistics then go into a CalreVanResult that is shown.
     */
    private fun showWritingResult(userQuery: String?, writingData: WelvirexSubmitWord) {
        if (PatchProxy.proxy(arrayOf<Any?>(userQuery, writingData), this, changeQuickRedirect, false, 9600, arrayOf(String::class.java, WelvirexSubmitWord::class.java), Void.TYPE).isSupported) {
            return
        }

        val correctList = mutableListOf<WelvirexSubmitCorrectsearch.WelvirexListItem>()

        // 将书写批改项转换为批改搜索结果项
        writingData.welvirexList?.let { welvirexList ->
            if (welvirexList.isNotEmpty()) {
                // If copying any item throws, the loop stops, and the items already added are
                // still shown.
                try {
                    // position is both the item index and the loop counter. With 3 items the
                    // indices are 0, 1 and 2, and the break after the third item ends the loop
                    // where the for loop would end anyway.
                    var position = 0
                    for (welvirex in welvirexList) {
                        val overviewItem = WelvirexSubmitCorrectsearch.WelvirexListItem().apply {
                            isShow = welvirex.isShow
                            index = position
                            expType = welvirex.expType
                            type = 1
                            style = -12321
                            isHandWring = 1
                            coordinate = WelvirexSubmitCorrectsearch.WelvirexListItem.Coordinate().apply {
                                topLeftX = welvirex.coordinate.topLeftX
                                topLeftY = welvirex.coordinate.topLeftY
                                topRightX = welvirex.coordinate.topRightX
                                topRightY = welvirex.coordinate.topRightY
                                downLeftX = welvirex.coordinate.downLeftX
                                downLeftY = welvirex.coordinate.downLeftY
                                downRightX = welvirex.coordinate.downRightX
                                downRightY = welvirex.coordinate.downRightY
                            }
                            screenshotCoordinate =
                                WelvirexSubmitCorrectsearch.WelvirexListItem.ScreenshotCoordinate()
                                    .apply {
                                        topLeftX = welvirex.screenshotCoordinate.topLeftX
                                        topLeftY = welvirex.screenshotCoordinate.topLeftY
                                        topRightX = welvirex.screenshotCoordinate.topRightX
                                        topRightY = welvirex.screenshotCoordinate.topRightY
                                        downLeftX = welvirex.screenshotCoordinate.downLeftX
                                        downLeftY = welvirex.screenshotCoordinate.downLeftY
                                        downRightX = welvirex.screenshotCoordinate.downRightX
                                        downRightY = welvirex.screenshotCoordinate.downRightY
                                    }
                        }
                        correctList.add(overviewItem)
                        position++
                        if (position >= welvirexList.size) {
                            break
                        }
                    }
                } catch (throwable: Throwable) {
                }
            }
        }


        // If statisticsInfo or any of its fields is null, the count falls back to 0 and the score
        // to 0.0f.
        val scoreBuilder = CalreVanResult.Companion.FuseResultStatistics()
        scoreBuilder.correctNum = writingData.statisticsInfo?.correctNum ?: 0
        scoreBuilder.errorNum = writingData.statisticsInfo?.errorNum ?: 0
        scoreBuilder.score = writingData.statisticsInfo?.score ?: 0.0f

        // The page's layout type comes from getLayoutType() (1).
        val calreVanParams =
            CalreVanResult.createResult(writingData.sid, userQuery ?: "",
                writingData.imageInfo.url,
                writingData.imageInfo.width,
                writingData.imageInfo.height,
                0,
                scoreBuilder,
                correctList.map(FuseAreaUtil::toSearchItem),
                null, null, 0, "", 1, 0, ""
            )

        // The bottom title is set before the result is shown.
        getBottomTitleView().text = FuseTextHelper.formatText(
            this,
            "检查完成，点击 红圈 查看该字书写要点")


        showSearchResult(calreVanParams)

        // This event is logged once per call, after the result has been handed to
        // showSearchResult.
        StatsLogger.onEvent("G0D_003")


    }


    fun getResourceUri(@DrawableRes id: Int): String {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(id), this, changeQuickRedirect, false, 9601, arrayOf(Int::class.javaPrimitiveType), String::class.java)
        if (result.isSupported) {

            return result.result as String
        } else {

            val resources = resources
            return (ContentResolver.SCHEME_ANDROID_RESOURCE + "://" +
                    resources.getResourcePackageName(id) + '/' +
                    resources.getResourceTypeName(id) + '/' +
                    resources.getResourceEntryName(id))
        }
    }

    companion object {

        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null


        /**
         * The extra key must match the one read in onCreate, or the new screen closes at once.
         */
        @JvmStatic
        fun createIntent(context: Context, wsData: WelvirexSubmitWord): Intent {
            val result: PatchProxyResult = PatchProxy.proxy(
                arrayOf<Any?>(context, wsData),
                this,
                changeQuickRedirect,
                false,
                9606,
                arrayOf(Context::class.java, WelvirexSubmitWord::class.java),
                Intent::class.java
            )
            if (result.isSupported) {
                return result.result as Intent
            }
            return Intent(
                context,
                WritingDemoActivity::class.java,
            ).apply {
                putExtra(
                    "INPUT_SEARCH_DATA",
                    wsData
                )
            }
        }
    }
}
