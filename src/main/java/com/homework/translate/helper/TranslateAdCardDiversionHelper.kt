/*
 * Shows a dismissible promotional card inside a translation result, filled from the result's
 * search card data. setAdCardDiversionData checks the card text and a seven-day close cooldown,
 * stores the result, then inflates the stub. The stored result later feeds click routing and every
 * analytics event. Tapping the card routes through the translate service; tapping close records
 * the time in seconds and hides the card.
 */
package com.homework.translate.helper

import android.content.Context
import android.view.View
import android.view.ViewStub
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.alibaba.android.arouter.launcher.ARouter
import analytics.Analytics
import com.baidu.homework.common.utils.PreferenceHelper
import com.homework.translate.model.TranslateResultBean
import com.homework.translate.router.TranslateService
import com.homework.translate.utils.TranslateModePreference
import com.dradenor.parent.R

class TranslateAdCardDiversionHelper(val context: Context) : View.OnClickListener {
    var adRl: RelativeLayout? = null
    var translateResult: TranslateResultBean? = null

    private fun initView(viewStub: ViewStub) {
        // ViewStub.inflate replaces the stub in its parent, so this must run at most once per
        // stub.
        val adView = viewStub.inflate()
        adRl = adView.findViewById(R.id.rl_translate_ad_card)
        val tvDescription = adView.findViewById<TextView>(R.id.content)
        val ivClose = adView.findViewById<ImageView>(R.id.close)
        val tvTitle = adView.findViewById<TextView>(R.id.hint)
        tvDescription.text = translateResult?.translateBean?.searchCard?.introText
        tvTitle.text = translateResult?.translateBean?.searchCard?.cardTitle
        adRl?.setOnClickListener(this)
        ivClose.setOnClickListener(this)
        // Logs the exposure event after translateResult is set, so sid and logExt are filled in.
        onNlogStatEvent("F52_021")
    }

    fun setAdCardDiversionData(translateResult: TranslateResultBean?, viewStub: ViewStub?) {
        val searchCard = translateResult?.translateBean?.searchCard
        // Both texts must be non-empty; otherwise nothing is inflated and the stored result is
        // left unchanged.
        if (searchCard != null && viewStub != null && !searchCard.introText.isNullOrEmpty() && !searchCard.cardTitle.isNullOrEmpty()) {
            if (!isShowADCardView()) {
                return
            }
            // Must be assigned before initView, which reads it for the card texts and the exposure
            // log.
            this.translateResult = translateResult
            initView(viewStub)
        }
    }

    /**
     * 广告卡片的展示控制：
     * 未点击X关闭按钮过，默认展示；
     * 点击X关闭按钮后，7天后再播下一次；
     */
    private fun isShowADCardView(): Boolean {
        val lastCloseTime = PreferenceHelper.getLong(TranslateModePreference.KEY_ADCARD_DIVERSION_MANUAL_CLOSE_DATE)
        // A value of zero or less means the card was never closed, so it shows.
        if (lastCloseTime <= 0) return true
        val currentDate = System.currentTimeMillis() / 1000
        // Times are in seconds, and 7*24*60*60 = 604800. A close at time t hides the card until
        // t+604800.
        return currentDate - lastCloseTime >= 7 * 24 * 60 * 60
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.rl_translate_ad_card -> {
                onNlogStatEvent("F52_022")
                ARouter.getInstance().navigation(TranslateService::class.java).onADXClick(
                    context,
                    translateResult?.translateBean?.searchCard?.actionType ?: 0,
                    translateResult?.translateBean?.searchCard?.actionUrl
                )
            }
            R.id.close -> {
                // Stores epoch seconds, the same unit isShowADCardView compares against.
                PreferenceHelper.putLong(
                    TranslateModePreference.KEY_ADCARD_DIVERSION_MANUAL_CLOSE_DATE,
                    System.currentTimeMillis() / 1000
                )
                onNlogStatEvent("F52_023")
                // This only hides the card; the view stays inflated and attached.
                adRl?.visibility = View.GONE
            }
        }
    }

    fun onNlogStatEvent(event: String) {
        // A missing sid or logExt is sent as an empty string.
        Analytics.logEvent(
            event, 100,
            "mSid", translateResult?.sid ?: "",
            "serveset", translateResult?.logExt ?: ""
        )
    }

    companion object
}
