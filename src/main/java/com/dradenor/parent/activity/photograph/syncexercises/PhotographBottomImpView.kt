/*
 * Shows one ad entry for slot "92113" at the bottom of the photograph page and reports its load,
 * exposure and click events. loadImpData asks the host through getLoadRightBottomImpCallBack to
 * request the slot. The host then passes the result to onResponse, which picks the matching item,
 * fills in the two texts and tries the first exposure. Scroll changes retry that exposure until it
 * is reported once for the current response. setActivity registers for upgrade success, which
 * triggers another load.
 */
package com.dradenor.parent.activity.photograph.syncexercises

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import base.AppContextHolder
import com.dradenor.parent.R
import com.dradenor.parent.activity.index.IndexActivity
import com.dradenor.parent.activity.photograph.PhotographNewFragment
import com.dradenor.parent.activity.photograph.ViewRangeChecker
import com.dradenor.parent.common.net.model.v1.AdxAdExchange
import com.dradenor.parent.utils.SchemeLauncher
import app.adx.report.AdxReporter
import com.dradenor.parent.adx.splash.AdxUtils
import util.dp2px

/**
 * 描述：拍照页底部Imp ADX
 */
class PhotographBottomImpView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    LinearLayout(context, attrs, defStyleAttr), IndexActivity.UpGradeListener,
    PhotographNewFragment.OnScrollChangeListener {

    /**
     * Set by the host; it receives the slot id and is expected to fetch the ad and later call
     * onResponse.
     */
    var getLoadRightBottomImpCallBack: ((String) -> Unit)? = null
    private val consultTitle: TextView
    private val consult: TextView
    private var mActivity: Activity? = null
    /**
     * Cleared on each successful response, so every new ad item gets its own single exposure
     * report.
     */
    private var alreadyStat = false

    private var adxListItem: AdxAdExchange.ListItem? = null

    init {
        LayoutInflater.from(context).inflate(R.layout.element_photograph_bottom_imp_view, this, true)
        gravity = Gravity.CENTER
        orientation = VERTICAL
        setPadding(0, dp2px(AppContextHolder.INSTANCE, 36), 0, dp2px(AppContextHolder.INSTANCE, 16))
        consultTitle = findViewById(R.id.consult_des_1)
        consult = findViewById(R.id.consult)
    }

    private fun processClick(item: AdxAdExchange.ListItem) {
        SchemeLauncher
            .openWithType(context, item.opentype, item.adurl)
    }

    private fun statFirstExpose() {
        if (!alreadyStat) {
            val inViewRange = ViewRangeChecker.isInVisibleRange(this)
            // Becomes true only when an item is present and the view is in range. Until then,
            // every scroll change repeats the check.
            if (inViewRange) {
                adxListItem?.let {
                    if (it.ishavead == "1") {
                        AdxReporter.reportShow(it)
                        AdxUtils.sendPing(it.rdposturl, "ADX_ITEM_SHOW_BACK", it)
                    }
                    alreadyStat = true
                }
            }
        }

    }

    fun loadImpData() {
        try {
            getLoadRightBottomImpCallBack?.invoke("92113")
        } catch (e: Throwable) {
            // Any failure thrown by the host's callback hides the entry instead of propagating.
            visibility = GONE
        }
    }

    fun onResponse(success: Boolean, data: AdxAdExchange?) {
        var isFinish = false
        (context as? Activity)?.let {
            if (it.isFinishing) {
                isFinish = true
            }
        }
        // If the activity is finishing or the response has no list, nothing changes and the entry
        // keeps its previous content and visibility.
        if (!isFinish && data?.list != null) {
            // Picks the first item for slot "92113" that has an ad; without one, or when the
            // request failed, the entry is hidden.
            adxListItem = data.list.firstOrNull { it.psid == "92113" && it.ishavead == "1" }
            if (success && adxListItem != null) {
                visibility = VISIBLE
                adxListItem?.let { item ->
                    consultTitle.text = item.adtitle
                    consult.text = item.buttoncontent
                    AdxReporter.reportLoadSuccess(item)
                    AdxUtils.sendPing(item.thirdadurl, "ADX_LOAD_SUCCESS_BACK", item)
                    alreadyStat = false
                    statFirstExpose()
                    setOnClickListener {
                        // A click does nothing unless adurl is non-empty. Otherwise it sends the
                        // click ping, opens the url with the item's opentype and reports the
                        // click.
                        if (!TextUtils.isEmpty(item.adurl)) {
                            AdxUtils.sendPing(item.thirdclickurl, "ADX_ITEM_CLICK_BACK", item)
                            processClick(item)
                            AdxReporter.reportClick(item)
                        }
                    }
                }

            } else {
                visibility = GONE
            }
        }
    }

    override fun onScrollChange(
        scrollView: NestedScrollView?,
        dx: Int,
        dy: Int,
        maxX: Int,
        maxy: Int
    ) {
        statFirstExpose()
    }

    override fun onUpGradeSuccess() {
        loadImpData()
    }

    fun setActivity(activity: Activity) {
        mActivity = activity
        // Only IndexActivity hosts register, so reloads after an upgrade happen only there.
        if(activity is IndexActivity){
            activity.addUpGradeListener(this)
        }
    }
}
