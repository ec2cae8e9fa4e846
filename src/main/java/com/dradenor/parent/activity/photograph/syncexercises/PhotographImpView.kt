/*
 * Shows one ad image with a close button and reports its load, show and click events. loadImpData
 * clears impRBList and asks getLoadRightBottomImpCallBack for slot "825". The answer is fed to
 * onResponse, which turns each matching item into a PhotographBannerData, pings and reports it,
 * then displays only the first item or hides the view. impRBList is cleared only by loadImpData,
 * so loadImpData must run before each onResponse or earlier results stay in the list. Image clicks
 * go through onAdItemClick, close clicks through hideOnClick, and onUpGradeSuccess reruns
 * loadImpData.
 */
package com.dradenor.parent.activity.photograph.syncexercises

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import ad.banner.PhotographBannerData
import com.baidu.homework.common.net.RecyclingImageView
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.dradenor.parent.R
import com.dradenor.parent.activity.index.IndexActivity
import com.dradenor.parent.common.net.model.v1.AdxAdExchange
import com.dradenor.parent.utils.SchemeLauncher
import app.adx.report.AdxReporter
import com.dradenor.parent.adx.splash.AdxUtils

class PhotographImpView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), IndexActivity.UpGradeListener {
    private val impRBList: ArrayList<PhotographBannerData> = ArrayList()

    /**
     * 广告View
     */
    private var mImpAdContainer: ConstraintLayout? = null

    private var mIvImpAd: RecyclingImageView? = null
    private var mIvImpClose: ImageView? = null
    private var mActivity: Activity? = null
    /**
     * Set from the displayed ad's adurl in onResponse. onAdItemClick returns early while it is
     * empty, so clicks before a valid ad is bound do nothing.
     */
    private var mJumpUrl: String = ""

    /**
     * loadImpData invokes this with the slot id that onResponse later filters on. When it is null,
     * loadImpData only clears the list.
     */
    var getLoadRightBottomImpCallBack: ((String) -> Unit)? = null


    init {
        View.inflate(context, R.layout.abtest_index_exercises_imp, this)
        initView()
    }

    private fun initView() {
        mImpAdContainer = findViewById(R.id.ll_imp_container)
        mIvImpAd = findViewById(R.id.iv_imp_img)
        mIvImpClose = findViewById(R.id.iv_imp_close)
        // The !! requires iv_imp_close in the inflated layout; without it, construction fails with
        // a NullPointerException.
        mIvImpClose!!.setOnClickListener { view -> hideOnClick(this, view) }
    }

    fun setActivity(activity: Activity) {
        val proxy = PatchProxy.proxy(
            arrayOf<Any?>(activity),
            this,
            changeQuickRedirect,
            false,
            22006,
            arrayOf<Class<*>?>(Activity::class.java),
            Void.TYPE
        )
        if (proxy.isSupported) {
            return
        }
        mActivity = activity
        // Only an IndexActivity gets this view as an upgrade listener, so onUpGradeSuccess reloads
        // ads only on that screen.
        if (activity is IndexActivity) {
            activity.addUpGradeListener(this)
        }
    }

    fun loadImpData() {
        val proxy = PatchProxy.proxy(
            arrayOf<Any?>(),
            this,
            changeQuickRedirect,
            false,
            22007,
            arrayOf<Class<*>?>(),
            Void.TYPE
        )
        if (proxy.isSupported) {
            return
        }
        impRBList.clear()
        // Any Throwable from the host callback hides the view instead of reaching the caller.
        try {
            getLoadRightBottomImpCallBack?.invoke("825")
        } catch (e: Throwable) {
            this.visibility = View.GONE
        }
    }

    fun onResponse(isSuccess: Boolean, response: AdxAdExchange?) {
        if (PatchProxy.proxy(
                arrayOf<Any?>(if (isSuccess) 1.toByte() else 0.toByte(), response),
                this,
                changeQuickRedirect,
                false,
                22008,
                arrayOf<Class<*>?>(Boolean::class.javaPrimitiveType, AdxAdExchange::class.java),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        if (!isSuccess) {
            this.visibility = View.GONE
        } else {
            // When the context is not an Activity, the finishing check is skipped. When the
            // activity is finishing or the list is null, the view keeps its current visibility.
            val activity = if (context is Activity) context as Activity else null
            val adInfos = response?.list

            if ((activity == null || !activity.isFinishing) && adInfos != null) {
                for (i in adInfos) {
                    // An item is kept only when psid is "825" and ishavead is "1". Each kept item
                    // is reported as loaded and shown here, whether or not it becomes the one
                    // displayed.
                    if ("825" == i.psid && "1" == i.ishavead) {
                        val adBanner = PhotographBannerData()
                        adBanner.creativeid = i.creativeid.toString()
                        adBanner.img = i.img
                        adBanner.isAd = true
                        adBanner.needShowAd = i.adtype == 1
                        adBanner.originItemInfo = i
                        impRBList.add(adBanner)
                        AdxReporter.instance.reportLoadSuccess(i)
                        AdxUtils.sendPing(
                            i.thirdadurl,
                            "ADX_LOAD_SUCCESS_BACK",
                            i
                        )
                        AdxUtils.sendPing(i.rdposturl, "ADX_ITEM_SHOW_BACK", i)
                        AdxReporter.instance.reportShow(i)

                    }
                }

                if (impRBList.size <= 0) {
                    this.visibility = View.GONE
                } else {
                    this.visibility = View.VISIBLE
                    // Only the first kept item is displayed. For example, three matching items
                    // lead to three show reports but only one image.
                    val firstBanner: PhotographBannerData = impRBList[0]
                    val adItem: AdxAdExchange.ListItem? = firstBanner.originItemInfo
                    if (adItem != null) {
                        // Both img and adurl must be non-empty. A first item with an image but no
                        // adurl hides the whole view, even if later items in the list are
                        // complete.
                        if (!TextUtils.isEmpty(adItem.img) && !TextUtils.isEmpty(adItem.adurl)) {
                            mIvImpAd!!.highQuality().bind(adItem.img)
                            mJumpUrl = adItem.adurl ?: ""
                            mImpAdContainer!!.setOnClickListener { view ->
                                onAdItemClick(this, adItem, view)
                            }
                        } else {
                            this.visibility = View.GONE
                        }
                    }


                }
            }
        }
    }

    /**
     * Opens adurl through SchemeLauncher in the way its opentype selects.
     */
    private fun processClick(mAd: AdxAdExchange.ListItem) {
        val proxy = PatchProxy.proxy(
            arrayOf<Any?>(mAd), this, changeQuickRedirect, false, 22009,
            arrayOf<Class<*>?>(AdxAdExchange.ListItem::class.java), Void.TYPE
        )
        if (proxy.isSupported) {
            return
        }
        SchemeLauncher.instance.openWithType(context, mAd.opentype, mAd.adurl)
    }

    override fun onUpGradeSuccess() {
        val proxy = PatchProxy.proxy(
            arrayOf<Any?>(), this, changeQuickRedirect, false, 22010,
            arrayOf<Class<*>?>(), Void.TYPE
        )
        if (proxy.isSupported) {
            return
        }
        loadImpData()
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        /** The ad's click (com.homework.translate.word.CalreVanClickListener's default kind). */
        @JvmStatic
        fun onAdItemClick(item: PhotographImpView, adItem: AdxAdExchange.ListItem, view: View?) {
            // Handles an image click. It returns when mJumpUrl is empty; otherwise it sends the
            // third-party click ping, opens the link, then reports the click, in that order.
            // mJumpUrl and adItem are set by the same onResponse call.
            val proxy = PatchProxy.proxy(
                arrayOf<Any?>(item, adItem, view),
                null,
                changeQuickRedirect,
                true,
                22012,
                arrayOf<Class<*>?>(
                    PhotographImpView::class.java,
                    AdxAdExchange.ListItem::class.java,
                    View::class.java
                ),
                Void.TYPE
            )
            if (proxy.isSupported) {
                return
            }
            if (TextUtils.isEmpty(item.mJumpUrl)) {
                return
            }
            //上报ADX自身点击
            AdxUtils.sendPing(adItem.thirdclickurl, "ADX_ITEM_CLICK_BACK", adItem)
            //打开跳转链接
            item.processClick(adItem)
            //上报点击量
            AdxReporter.instance.reportClick(adItem)
        }

        /**
         * Hides the view only. impRBList, mJumpUrl and the click listener stay as they were, so a
         * later onResponse can show the view again.
         */
        @JvmStatic
        fun hideOnClick(impView: PhotographImpView, view: View?) {
            val proxy = PatchProxy.proxy(
                arrayOf<Any?>(impView, view),
                null,
                changeQuickRedirect,
                true,
                22011,
                arrayOf<Class<*>?>(PhotographImpView::class.java, View::class.java),
                Void.TYPE
            )
            if (proxy.isSupported) {
                return
            }
            impView.visibility = View.GONE
        }
    }
}
