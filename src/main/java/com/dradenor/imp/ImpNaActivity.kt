/*
 * Builds a native payment page from a page configuration passed in the launch intent, then handles
 * ordering, payment and checking the payment result for it. onCreate turns the TransferData extra
 * into a KeyInfo and a PageContent, renders the component list into the scroll container and
 * starts collecting the view model's state flow; the one-time wiring at the end of
 * renderComponents runs only when isRefresh is false. Orders go through payWithChannel or
 * submitPageAction into the view model, payment goes through startPay, and results are checked by
 * queryOrderStatus, which pollPayResult reschedules on the main-thread handler. keyInfo is shared
 * mutable state: onCreate and several component branches write it, and the ordering, tracking and
 * rendering code reads it. finish() is intercepted so that a cached ad or a registered back-press
 * action can run before the screen really closes.
 */
package com.dradenor.imp

import com.meituan.robust.ChangeQuickRedirect

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import com.dradenor.imp.viewmodel.requestAdxAdExchange
import com.dradenor.imp.viewmodel.requestLastPageContent
import com.baidu.homework.activity.base.ZybBaseActivity
import com.baidu.homework.common.net.NetRequest
import com.syronix.design.title.CommonTitleBar
import com.dradenor.base.ui.ext.flowOnLifecycle
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.Flow
import com.dradenor.camera.view.ViewCallbackAdapter
import com.dradenor.calrevan.search.CalreVanDismissListener
import com.dradenor.imp.constant.ProvinceUtil
import com.dradenor.imp.models.ComponentItem
import com.dradenor.imp.models.IMPRequestSlot
import com.dradenor.imp.models.ImgPartInfo
import com.dradenor.imp.models.Info
import com.dradenor.imp.models.KeyInfo
import com.dradenor.imp.models.NativeData
import com.dradenor.imp.models.PageContent
import com.dradenor.imp.models.PageJson
import com.dradenor.imp.models.SubmitOrderExtraBean
import com.dradenor.imp.models.Submitorder
import com.dradenor.imp.models.TransferData
import com.dradenor.imp.models.WidgetInfo
import com.dradenor.imp.models.WxExt
import com.dradenor.imp.module.DialogBottomModule
import com.dradenor.imp.module.DialogMiddleModule
import com.dradenor.imp.module.ModuleManager
import com.dradenor.imp.module.action.ImpModuleActionManager
import com.dradenor.imp.module.ad.AdActivityCache
import com.dradenor.imp.module.ad.AdCacheLookup
import com.dradenor.imp.module.ad.AdClickHandler
import com.dradenor.imp.module.ad.AdDismissListener
import com.dradenor.imp.module.ad.AdHandlerFactory
import com.dradenor.imp.module.ad.DismissAndFinish
import com.dradenor.imp.module.ad.MofangDialogModifier
import com.dradenor.imp.module.ad.MofangDialogSDKView
import com.dradenor.imp.viewmodel.ImpViewModel
import com.dradenor.imp.widget.BottomBtnWidget
import com.dradenor.imp.widget.DanMuWidget
import com.dradenor.imp.widget.FloatPicWidget
import com.dradenor.imp.widget.RobotWidget
import com.dradenor.imp.widget.dialog.CancelPayDialogView
import com.dradenor.imp.widget.pay.ImpNaPayInnerView
import com.dradenor.imp.widget.pay.ImpNaPayViewXiFu
import com.dradenor.imp.widget.view.CustomNestedScrollView
import com.dradenor.imp.widget.view.SellDiscountView
import com.dradenor.imp.module.util.ModuleCreateUtil
import com.dradenor.imp.util.ImpViewUtils
import app.prefs.DeviceUtils2
import app.prefs.StatusBarUtils
import ui.sheet.SheetDialogFactory
import app.util.PageContentDecoder
import app.util.PayFlowPondHelper
import app.util.PayImpTracker
import app.util.StyleLayoutHelper
import app.util.UrlParamReader
import json.JsonParser2
import app.navigation.ImpNavigator
import app.navigation.IntCallback
import app.navigation.Marker
import app.navigation.VoidCallback
import app.pay.PayHandler
import app.pay2.PayType
import util.DensityUtils
import com.baidu.homework.common.ui.dialog.core.DialogModifier
import util.Logger2
import app.util7.ViewUtils
import java.net.URLEncoder
import java.util.UUID

/**
 * IMP原生支付页（NA）：按页面配置渲染组件，并处理下单、支付及支付结果查询
 */
class ImpNaActivity : ZybBaseActivity(), CommonTitleBar.TitleBarClickListener, Marker {

    /**
     * Holds the two factory methods for launching the screen. Both store a TransferData under the
     * extra key that onCreate reads back, so that key string must stay identical in all three
     * places.
     */
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        /**
         * Reads the launch parameters out of a URL. pageContent goes through UrlParamReader, while
         * the other seven come straight from the parsed Uri, so a missing parameter becomes null
         * in TransferData. Unlike createIntentInner, innerJump is not set here, so onCreate
         * decodes pageContent with PageContentDecoder before parsing it. The URL names differ from
         * the field names in two places: extdata maps to extData and nativeStayDialogPsid maps to
         * adId.
         */
        fun createIntent(context: Context, url: String): Intent {
            val uri = Uri.parse(url)
            val pageContent = UrlParamReader.getQueryParam(url, "pageContent")
            val flowPond = uri.getQueryParameter("flowPond")
            val extData = uri.getQueryParameter("extdata")
            val prov = uri.getQueryParameter("prov")
            val lastFrom = uri.getQueryParameter("lastfrom")
            val h5Url = uri.getQueryParameter("h5Url")
            val adId = uri.getQueryParameter("nativeStayDialogPsid")
            val pageVersion = uri.getQueryParameter("pageVersion")
            // The first six arguments are positional, so their order must match TransferData's
            // constructor; pageVersion and adId are passed by name.
            val transfer = TransferData(
                pageContent,
                flowPond,
                prov,
                lastFrom,
                h5Url,
                extData,
                pageVersion = pageVersion,
                adId = adId
            )
            val intent = Intent(context, ImpNaActivity::class.java)
            intent.putExtra("key_transfer_data", transfer)
            return intent
        }

        /**
         * Used when the page content already travels as plain JSON. Setting innerJump to true
         * makes onCreate parse pageContent directly and skip decoding. The passed TransferData is
         * mutated, so the caller's object changes too.
         */
        fun createIntentInner(context: Context, transfer: TransferData): Intent {
            val intent = Intent(context, ImpNaActivity::class.java)
            transfer.innerJump = true
            intent.putExtra("key_transfer_data", transfer)
            return intent
        }
    }

    /**
     * Built on the first showLoadingDialog call and reused after that; it stays null if building
     * the dialog throws.
     */
    var loadingDialog: Dialog? = null
    /**
     * Last channel chosen in payWithChannel. retrySubmitOrder reuses it, and jumpToPayResult sends
     * it as payChannel.
     */
    var selectedPayChannel: Info.PayChannelListItem? = null
    /**
     * Latest order data. queryOrderStatus and jumpToPayResult read the order ids and the result
     * URL from it, and both do nothing while it is null.
     */
    var submitOrder: Submitorder? = null
    var keyInfo: KeyInfo? = null
    /**
     * Number of polls scheduled in the current round; pollPayResult resets it to 0 once six have
     * been used.
     */
    var retryCount: Int = 0
    /**
     * onBackPressed only closes the page while this is false, and it resets the flag to false on
     * every call.
     */
    var hasCreate = false
    /**
     * Set at the end of the one-time setup in renderComponents; onStop reports the milliseconds
     * elapsed since then as event_duration.
     */
    var startTime: Long = 0
    /**
     * Passed to createPictureModule for each top-level non-fixed picture and set to true after the
     * first one, so later pictures are created knowing one already exists.
     */
    var hasPicWidget = false
    /**
     * Inline channel picker added to the content when the PA component asks for inline payment;
     * its selection is mirrored into payView.
     */
    var payInnerView: ImpNaPayInnerView? = null
    /**
     * Holds the most recent BC child created inside a C container.
     */
    var danMuWidget: DanMuWidget? = null

    val viewModel: ImpViewModel by viewModels()
    /**
     * These views are looked up on first access, which must come after setContentView in onCreate.
     * NONE skips synchronization, so they must be read from the main thread.
     */
    val rootLayout by lazy(LazyThreadSafetyMode.NONE) { findViewById<ViewGroup>(2131297494) }
    val scrollView by lazy(LazyThreadSafetyMode.NONE) { findViewById<CustomNestedScrollView>(2131299121) }
    val llContainer by lazy(LazyThreadSafetyMode.NONE) { findViewById<LinearLayout>(2131298392) }
    val robotWidget by lazy(LazyThreadSafetyMode.NONE) { findViewById<RobotWidget>(2131299073) }
    val impTitleBar by lazy(LazyThreadSafetyMode.NONE) { findViewById<CommonTitleBar>(2131297500) }
    val payView by lazy(LazyThreadSafetyMode.NONE) { findViewById<ImpNaPayViewXiFu>(2131297493) }
    val bottomBtnWidget by lazy(LazyThreadSafetyMode.NONE) { findViewById<BottomBtnWidget>(2131297475) }
    val floatPicWidget by lazy(LazyThreadSafetyMode.NONE) { findViewById<FloatPicWidget>(2131297107) }

    // 拉起支付后超时关闭加载弹窗
    val hideRunnable = Runnable { dismissLoadingDialog() }

    var pageUrl = ""
    var pageVersion = ""
    var h5Url = ""

    private val pageInfo = PageJson.PageInfoItem()

    /**
     * Main-looper handler that owns both delayed runnables; onDestroy removes them so neither
     * fires after the activity is gone.
     */
    val handler: Handler = Handler(Looper.getMainLooper())

    // 轮询支付结果
    val pollRunnable = Runnable { queryOrderStatus() }

    /**
     * Exposure list handed to the scroll listener. Each top-level component adds at most one
     * entry, and a null component adds an empty entry.
     */
    val widgets = ArrayList<WidgetInfo>()
    /**
     * Back type reported with HTI_013 when the page really closes: bt1 from the title bar, bt2
     * from the back-press path.
     */
    var mbackType = "bt1"
    /**
     * Ad position id from the launch data; while it is empty, no stay-dialog ad is requested.
     */
    var mAdId = ""

    // 统一管理器
    val mActionManager = ImpModuleActionManager()
    /**
     * Shared with every module and widget built in renderComponents. It collects component data
     * and holds the grade, expiry, QR code and pay channel data that showCancelPayDialog reads.
     */
    val mModuleManager = ModuleManager()
    /**
     * Queried in finish() for an ad cached for this activity.
     */
    val mAdManager = AdCacheLookup()

    /**
     * Does nothing when no loading dialog has been created yet.
     */
    fun dismissLoadingDialog() {
        loadingDialog?.dismiss()
    }

    /**
     * A null URL returns before anything is tracked or scheduled. Otherwise the loading dialog is
     * set to close after 5000 ms even if no result arrives. The payment is handed to the
     * PayHandler singleton together with a PayResultCallback bound to this activity and the pay
     * type.
     */
    fun startPay(payUrl: String?, payType: Int) {
        if (payUrl == null) return
        PayImpTracker.track(PayImpTracker.PAY_INVOKED, payType.toString())
        handler.postDelayed(hideRunnable, 5000L)
        PayHandler.HandlerHolder.instance.startPay(this, payUrl, payType, PayType.PAY_DEFAULT.pos, PayResultCallback(this, payType))
    }

    /**
     * Builds the result page URL from the order, the key info and the chosen channel, opens it,
     * and closes this page through finishActivity, skipping the interception in finish(). Only
     * flowPond is encoded; the other values are appended as they are, and null values appear as
     * the text null. isZero is 1 only when payStatus is exactly 1.
     */
    fun jumpToPayResult() {
        val payResultUrl = submitOrder?.payResultUrl ?: return
        // A result URL that already has a query, such as one ending in ?a=1, is continued with &;
        // a URL without one starts its query with ?.
        val separator = if (payResultUrl.contains("?")) "&" else "?"
        val url = StringBuilder().append(payResultUrl).append(separator)
            .append("orderIds=").append(submitOrder?.orderIds)
            .append("&flowPond=").append(PayFlowPondHelper.getEncodedFlowPond(keyInfo))
            .append("&lastfrom=").append(keyInfo?.lastFrom)
            .append("&payChannel=").append(selectedPayChannel?.payChannel)
            .append("&resultAd=").append(keyInfo?.resultAd)
            .append("&resultUrlType=3&scPathType=").append(keyInfo?.scPathType)
            .append("&delayPathType=").append(keyInfo?.delayPathType)
            .append("&isZero=").append(if (submitOrder?.payStatus == 1L) 1 else 0)
            .append("&skulds=").append(keyInfo?.skuId)
            .append("&uid=").append(ImpNavigator.getUid())
            .toString()
        Logger2.log("支付成功url：$url")
        ImpNavigator.openUrl(this, url)
        finishActivity()
    }

    /**
     * Schedules the next order-status check with a backoff and gives up after six checks. Trace:
     * retryCount 0 becomes 1, which is below 3, so the wait is 1000 ms; 1 becomes 2, again 1000
     * ms; 2 becomes 3, so 3000 ms, and so on up to 6. On the seventh call the counter is 6, so it
     * goes back to 0 and the user is asked through the check dialog.
     */
    fun pollPayResult() {
        val count = retryCount
        if (count < 6) {
            retryCount = count + 1
            if (retryCount < 3) {
                handler.postDelayed(pollRunnable, 1000L)
                return
            }
            handler.postDelayed(pollRunnable, 3000L)
            return
        }
        retryCount = 0
        showCheckPayDialog()
    }

    // 轮询次数用完后，让用户确认是否已完成付款
    fun showCheckPayDialog() {
        // The dialog cannot be closed by back or by touching outside, so the user must pick one of
        // the two buttons; CheckPayDialogListener handles both.
        val builder = SheetDialogFactory().bottomMarginDialog(this)
        builder.title = "正在检查支付结果"
        builder.negativeText = "未支付"
        builder.positiveText = "已完成付款"
        builder.message = "如果已完成付款，请点击“已完成付款”"
        builder.canceledOnTouchOutside = false
        builder.cancelable = false
        val clickBuilder = builder.setButtonClickListener(CheckPayDialogListener(this))
        clickBuilder.modify = DialogModifier()
        clickBuilder.create()
    }

    /**
     * 更新 flowPond 中的 courseId 后上报
     */
    fun updateCourseId(courseId: Long) {
        // If replaceJsonValue returns null, the old flowPond string is kept. The request is still
        // sent, carrying the current string URL-encoded as UTF-8, whether or not the replacement
        // worked.
        val flowPond = PayFlowPondHelper.replaceJsonValue(keyInfo?.flowPondJsonString, "courseId", courseId.toString())
        keyInfo?.let {
            it.flowPondJsonString = flowPond ?: it.flowPondJsonString
        }
        NetRequest.post(
            this,
            WxExt.Input.buildInput(URLEncoder.encode(keyInfo?.flowPondJsonString, "utf-8")),
            WxExtSuccessCallback(),
            WxExtErrorCallback()
        )
    }

    /**
     * 处理原生页面操作按钮的下单
     *
     * @param item       操作项
     * @param isCourseGo 是否为课程包跳转
     */
    fun submitPageAction(item: NativeData.PageActionItem, isCourseGo: Boolean) {
        // Nothing happens without keyInfo, because the flow pond and last-from values come from
        // it. The order is flagged isPresent = 1, which lets retrySubmitOrder route a retry back
        // here. The item and the isCourseGo flag travel in the extra bean for that retry.
        if (keyInfo == null) return

        showLoadingDialog()
        // The sku id is inserted unquoted and the count is fixed at 1; for skuId 123 this gives
        // [{"skuId":123,"count":1}].
        val goodsInfo = "[{\"skuId\":" + item.skuId + ",\"count\":1}]"
        val extraBean = SubmitOrderExtraBean(isPresent = 1)
        extraBean.scPathType = item.scPathType.toString()
        extraBean.delayPathType = item.delayPathType.toString()
        extraBean.toastTime = item.toastTime
        extraBean.pageActionItem = item
        extraBean.zkTsJw = isCourseGo
        viewModel.submitOrder(
            ImpNavigator.getAppInfo(),
            goodsInfo,
            item.saleChannel.toString(),
            PayFlowPondHelper.getEncodedFlowPond(keyInfo),
            keyInfo?.lastFrom ?: "",
            extraBean,
            selectedPayChannel?.ruleId.toString()
        )
    }

    /**
     * Replaces every finish() call, including those from back presses and the title bar. If an ad
     * is cached for this activity, a full-screen dialog that cannot be cancelled is shown instead
     * of closing, and closing is left to the listeners attached to that dialog. Any exception
     * while building the ad is swallowed by runCatching and leaves isShowAd false, so the normal
     * path runs. Without an ad, a registered ACTIVITY_BACK_PRESS action may consume the call; only
     * when none does is the activity finished and HTI_013 reported.
     */
    override fun finish() {
        var isShowAd = false
        // 有缓存的广告时，先弹出广告弹窗
        runCatching {
            val adItem = mAdManager.getCachedAd(this)
            if (adItem != null) {
                val dialogUtil = SheetDialogFactory()
                val mofangView = MofangDialogSDKView(this)
                AdHandlerFactory.create(
                    mofangView.contentView!!,
                    this,
                    this,
                    AdClickHandler(dialogUtil),
                    adItem.ahjsonmoduleid
                ).showAd(adItem)
                val builder = dialogUtil.viewDialog(this)
                builder.customView = mofangView
                builder.cancelable = false
                builder.canceledOnTouchOutside = false
                builder.fullScreen = true
                builder.modify = MofangDialogModifier(mofangView)
                builder.create().setOnDismissListener(AdDismissListener(this))
                mofangView.setOnCloseClickListener(adItem.closebtnpos, DismissAndFinish(dialogUtil, this))
                // Set last, so a failure in any earlier step keeps the normal close path.
                isShowAd = true
            }
        }

        if (!isShowAd) {
            if (!mActionManager.invokeAction("ACTIVITY_BACK_PRESS", true)) {
                super.finish()
                trackHti("HTI_013", "back_type", mbackType)
            }
        } else {
            // While the ad is shown, the back-press action is removed, so a later finish() call
            // can no longer be consumed by it.
            mActionManager.removeAction("ACTIVITY_BACK_PRESS")
        }
    }

    /**
     * Does nothing until an order with ids exists. It is used both by the poll runnable and after
     * an activity result.
     */
    fun queryOrderStatus() {
        submitOrder?.orderIds?.let { orderId -> queryOrderResult(orderId) }
    }

    /**
     * The channel is stored before submitting, so retries and the result URL use it. The order
     * itself needs keyInfo, and the extra bean carries the pay channel. The loading dialog and the
     * paying state of payView are set whether or not keyInfo exists.
     */
    fun payWithChannel(channel: Info.PayChannelListItem) {
        showLoadingDialog()
        PayImpTracker.track(PayImpTracker.PAY_ORDER, channel.payChannel.toString())
        selectedPayChannel = channel
        keyInfo?.let { info ->
            val goodsInfo = "[{\"skuId\":" + info.skuId + ",\"count\":1}]"
            val extraBean = SubmitOrderExtraBean(channel.payChannel)
            viewModel.submitOrder(
                ImpNavigator.getAppInfo(),
                goodsInfo,
                info.saleChannel.toString(),
                PayFlowPondHelper.getEncodedFlowPond(keyInfo),
                keyInfo?.lastFrom ?: "",
                extraBean,
                channel.ruleId.toString()
            )
        }
        payView?.setPaying(true)
    }

    /**
     * 登录后按原来的下单参数再下一次单：赠课走 submitPageAction，其余走所选支付方式
     */
    fun retrySubmitOrder(extraBean: SubmitOrderExtraBean) {
        val item = extraBean.pageActionItem
        // A present order whose item is missing falls through to the channel branch. With no
        // channel selected, nothing is submitted again.
        if (extraBean.isPresent == 1 && item != null) {
            submitPageAction(item, extraBean.zkTsJw)
        } else {
            selectedPayChannel?.let { payWithChannel(it) }
        }
    }

    /**
     * Any pending poll from an earlier attempt is cancelled before the new order, so an old check
     * does not run during the new attempt. isBackPay is reported as 1 or 0.
     */
    fun onPayChannelClick(channel: Info.PayChannelListItem, isBackPay: Boolean) {
        trackHti("HTI_010", "skuId", keyInfo?.skuId.toString(), "isBackPay", if (isBackPay) "1" else "0")
        handler.removeCallbacks(pollRunnable)
        PayImpTracker.track(PayImpTracker.PAY_CLICK, channel.payChannel.toString())
        payWithChannel(channel)
    }

    // 直接结束页面，不走返回拦截
    fun finishActivity() {
        // Used where the page must close at once, for example after opening the result page or
        // when onCreate has no content.
        super.finish()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any result for request code 1003 triggers an order-status check, whatever the result
        // code is.
        if (requestCode == 1003) queryOrderStatus()
    }

    override fun onBackPressed() {
        // Closes through finish() only while hasCreate is false, with back type bt2. The flag is
        // cleared on every call, so a true value swallows exactly one back press.
        if (!hasCreate) {
            mbackType = "bt2"
            finish()
            Logger2.log("onBackPressed")
        }
        hasCreate = false
    }

    /**
     * The steps run in a fixed order: layout, launch data into keyInfo and content, early exit
     * when content is missing, first render, then state collection and the last-page request.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_imp_na)

        // The bottom pay bar starts hidden; the PA branch of renderComponents shows it.
        payView?.let { ViewUtils.hide(it) }
        // 解析跳转参数
        var content: PageContent? = null
        val transfer = intent.getSerializableExtra("key_transfer_data") as? TransferData
        if (transfer != null) {
            Logger2.log("transfer-> flowPond: ${transfer.flowPond},\n h5Url: ${transfer.h5Url},\n lastFrom: ${transfer.lastFrom} \n pageContent: ${transfer.pageContent} \n adId: ${transfer.adId}")
            h5Url = transfer.h5Url ?: ""
            // Parsing failures are caught and only logged, which leaves keyInfo or content null; a
            // null content then leads to the early exit below.
            runCatching {
                val info = KeyInfo()
                info.flowPond = transfer.flowPond ?: ""
                info.lastFrom = transfer.lastFrom ?: ""
                info.prov = transfer.prov ?: ""
                info.h5Url = transfer.h5Url
                info.extdata = transfer.extData ?: ""
                var gradeId = transfer.gradeId
                // An empty gradeId from the launch data falls back to the gradeid value inside the
                // flowPond JSON, and to an empty string when that key is missing.
                if (gradeId.isEmpty()) {
                    gradeId = PayFlowPondHelper.getJsonValue(transfer.flowPond ?: "", "gradeid") ?: ""
                }
                info.gradeId = gradeId
                info.pageVersion = transfer.pageVersion
                info.handleScheme = PayFlowPondHelper.getHandleSchemeFlag(transfer.flowPond)
                keyInfo = info

                // 处理 pageContent
                content = if (transfer.innerJump) {
                    // Inner jumps already carry plain JSON, while URL launches carry content that
                    // PageContentDecoder must turn into JSON first.
                    JsonParser2.parse(PageContent::class.java, transfer.pageContent)
                } else {
                    val json = PageContentDecoder.decodeContent(transfer.pageContent)
                    Logger2.log("pageContentJson after parse:" + json)
                    JsonParser2.parse(PageContent::class.java, json)
                }
            }.exceptionOrNull()?.let { Logger2.log("ex:$it") }
            val adId = transfer.adId
            // Only a non-empty adId replaces mAdId; otherwise mAdId stays empty.
            if (adId != null && adId.isNotEmpty()) {
                mAdId = adId
            }
            Logger2.log("transfer-> adId: $mAdId")
        }

        // Missing content reports HTI_027, opens the H5 page when one was given and closes this
        // page; the pageContent null checks below keep the later steps from running.
        if (content == null) {
            trackHti("HTI_027")
            if (h5Url.isNotEmpty()) {
                ImpNavigator.openUrl(this, h5Url)
            }
            finishActivity()
        }

        val pageContent = content
        Logger2.log("pageContent is :$pageContent")
        if (pageContent != null) {
            // Given to the module manager before renderComponents builds any module.
            mModuleManager.setImgReplaceInfo(ImgPartInfo(
                pageContent.imgPre1,
                pageContent.imgPre2,
                pageContent.imgEnd1,
                pageContent.imgEnd2
            ))
            keyInfo?.let { info ->
                info.pageId = pageContent.pageId ?: 0L
                info.actId = pageContent.actId ?: ""
                val title = pageContent.pageTitle
                // 标题中的【PRO】替换为省份名
                info.pageTitle = if (title != null) {
                    // Example: if ProvinceUtil returns an empty name for prov, every 【PRO】 in the
                    // title becomes 全国; otherwise it becomes the returned name.
                    if (title.contains("【PRO】")) {
                        val provName = ProvinceUtil.getProvName(info.prov)
                        title.replace("【PRO】", if (provName.isEmpty()) "全国" else provName, false)
                    } else {
                        title
                    }
                } else {
                    ""
                }
                info.nativeStayDialog = pageContent.nativeStayDialog ?: 0
                info.businessType = pageContent.businessType ?: 0
                // A fresh session id is created each time the activity is created, and it is later
                // sent with the ad request.
                info.sessionId = UUID.randomUUID().toString()
                info.bgColor = pageContent.bgColor
                // Stores this page's id as lastpageid inside flowPond, keeping the old string if
                // the replacement returns null.
                info.flowPond = PayFlowPondHelper.replaceJsonValue(info.flowPond, "lastpageid", pageContent.pageId.toString())
                    ?: info.flowPond
            }
            // A null or malformed color string makes parseColor throw, and runCatching then leaves
            // the background unchanged.
            runCatching { llContainer.setBackgroundColor(Color.parseColor(pageContent.bgColor)) }
            // isRefresh is true here, so the one-time setup at the end of renderComponents is
            // skipped on this first render; LastPageContentHandler runs it with the last page.
            renderComponents(pageContent.componentList, true)
        }

        if (pageContent != null) {
            // State collection is tied to the activity lifecycle; each emission is handed to
            // FlowLifecycleBinder together with the state flow and the collecting scope.
            lifecycleScope.launch {
                @Suppress("UNCHECKED_CAST")
                (viewModel.state as Flow<Any>).flowOnLifecycle(lifecycle) { scope, values ->
                    FlowLifecycleBinder(this@ImpNaActivity)(viewModel.state, scope, values)
                }
            }
            // 请求活动页面配置
            keyInfo?.let {
                // Asks for the last page configuration using the page version from the launch data
                // and the page id from the content.
                viewModel.requestLastPageContent(it.pageVersion, it.pageId)
            }
        }
    }

    override fun onDestroy() {
        // Both handler callbacks are cancelled first, so neither the poll nor the dialog timeout
        // runs on a destroyed activity. Registered module actions are then cleared, and the
        // activity is removed from the ad cache.
        handler.removeCallbacks(pollRunnable)
        handler.removeCallbacks(hideRunnable)
        // 清除所有模块注册的 action
        mActionManager.actions.clear()
        AdActivityCache.cache.remove(this)
        bottomBtnWidget?.destroy()
        payView?.destroy()
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        payView?.onResume()
    }

    override fun onStop() {
        // Reports the milliseconds since startTime each time the activity stops, so repeated stops
        // are all measured from the same start.
        trackHti("HTI_015", "event_duration", (System.currentTimeMillis() - startTime).toString())
        super.onStop()
    }

    override fun onTitleBarClick(v: View, clickType: Int) {
        // Only click type 81 closes the page, with back type bt1; other click types are ignored.
        if (clickType == 81) {
            mbackType = "bt1"
            finish()
            Logger2.log("onLeftButtonClicked")
        }
    }

    /**
     * Starts login. Only when the callback reports code 1 is the pay channel list requested again,
     * followed by callback.onDone; for other codes the callback is never called.
     */
    fun checkLogin(activity: Activity, callback: VoidCallback) {
        val loginCallback = object : IntCallback {
            override fun onIndexChanged(code: Int) {
                if (code == 1) {
                    requestPayChannelList()
                    callback.onDone()
                }
            }
        }
        ImpNavigator.login(this, loginCallback)
    }

    fun showCancelPayDialog(from: Int) {
        val moduleManager = mModuleManager
        // Remaining time is expiry minus current time as the module manager reports them; for
        // example, 1000 and 940 give 60, which the view uses for its countdown. A result of 0 or
        // less shows nothing.
        val second = moduleManager.getExpireTime() - moduleManager.getCurrentTime()
        Logger2.log("${System.currentTimeMillis() / 1000},${moduleManager.getExpireTime()},$second")
        if (!isFinishing && !isDestroyed && second > 0L) {
            val dialogUtil = SheetDialogFactory()
            val view = CancelPayDialogView(this)
            // When the countdown ends, the sheet is dismissed only if the activity is still alive,
            // and errors while dismissing are swallowed.
            view.setDialogInfo(from, moduleManager.getQrCodeUrl(), second) {
                if (!isFinishing && !isDestroyed) {
                    runCatching { dialogUtil.dismissDialog() }
                }
            }
            // The channel list and the bottom pay button are set only when the module manager has
            // a channel list.
            moduleManager.getPayChannelList()?.let {
                view.setPayChannelList(it, keyInfo, "余额: ${moduleManager.getXbSubTitle()}学币")
                view.setBottomPay(payView?.getSmallPayInfo(), PayChannelConfirmHandler(dialogUtil, this))
            }
            val maxHeight = DeviceUtils2.getDisplayMetrics(this).heightPixels
            // The full display height is passed as both size values, so the sheet may use the
            // whole screen height.
            val builder = dialogUtil.createEditSheet(this, 0, maxHeight, maxHeight)
            builder.title = " "
            builder.compact = true
            builder.cancelable = false
            // A color value of 0 is transparent, so only the custom view's own drawing shows.
            builder.background = ColorDrawable(0)
            builder.contentView = view
            builder.callback = ViewCallbackAdapter(dialogUtil)
            val dialog = builder.buildDialog()
            dialog.setOnDismissListener(CalreVanDismissListener(view, 1))
            dialog.setOnCancelListener(DialogCancelHandler(view, 0))

            // from values 1 and 2 report different events; any other value reports nothing.
            if (from == 1) {
                trackHti("HTI_036")
            } else if (from == 2) {
                trackHti("HTI_037")
            }
        }
    }

    /** 遍历一级子组件并逐个渲染 */
    fun renderComponents(components: List<ComponentItem?>?, isRefresh: Boolean) {
        // Each top-level component, null ones included, is registered with the module manager
        // before its view is built. Views are appended to llContainer in list order, so the list
        // order is the page order. Unknown component names are registered and counted for exposure
        // but build no view.
        if (!components.isNullOrEmpty()) {
            for (comp in components) {
                mModuleManager.addModuleData(comp)

                if (comp != null) {
                    when (comp.componentName) {
                        "SA" -> {
                            val sell = SellDiscountView(this)
                            sell.setData(comp)
                            mModuleManager.addModule(sell)
                            llContainer.addView(sell)
                        }
                        "PA" -> {
                            // Copies the pay button settings into keyInfo. Only the first entry of
                            // skuDataV1 is used, and a missing list gives sku 0 and sale channel
                            // 0.
                            comp.propsData?.desc?.let { desc ->
                                keyInfo?.let { info ->
                                    info.showPay = true
                                    info.skuId = desc.skuDataV1?.get(0)?.skuId ?: 0L
                                    info.saleChannel = desc.skuDataV1?.get(0)?.saleChannel ?: 0L
                                    info.btnText = desc.btntext ?: ""
                                    info.btnPriceText = desc.btnPriceText ?: ""
                                    info.isShowGradeBtn = desc.isShowGradeBtn ?: false
                                    info.gradeDefaultText = desc.gradeDefaultText ?: "选年级"
                                    info.btnBgColor = desc.btnbgColor ?: ""
                                    info.btnType = desc.btntype ?: 0
                                    info.btnImageUrl = desc.btnImageUrl ?: ""
                                    info.btnImageWidth = desc.btnImageWidth ?: 0.0f
                                    info.btnImageHeight = desc.btnImageHeight ?: 0.0f
                                    info.slideBottom = desc.slideBottom ?: 0
                                    info.payChannelType = desc.payChannelType ?: 0
                                    info.scPathType = desc.scPathType ?: 0
                                    info.delayPathType = desc.delayPathType ?: 0
                                    info.resultAd = desc.resultAd ?: false
                                    info.isAnimation = desc.isAnimation ?: false
                                }
                            }
                            val info = keyInfo
                            // Inline payment adds a channel picker that forwards its selection to
                            // payView; otherwise any earlier inline picker is hidden. The bottom
                            // pay bar is shown in both cases.
                            if (info != null && info.isPayInner()) {
                                val innerView = ImpNaPayInnerView(this)
                                val margin = DensityUtils.dpToPx(this, 16.0f)
                                ImpViewUtils.updateLayoutParams(innerView, 2, marginL = margin, marginR = margin)
                                innerView.visibility = View.VISIBLE
                                innerView.setPayChannel { payChannel: Long ->
                                    payView?.setSelect(payChannel)
                                }
                                payInnerView = innerView
                                llContainer.addView(payInnerView)
                            } else {
                                payInnerView?.visibility = View.GONE
                            }
                            payView?.visibility = View.VISIBLE
                        }
                        "GD" -> {
                            // The grade dialog is set up only when the component has a desc. The
                            // grade whose id, as a string, equals keyInfo.gradeId is shown on the
                            // small grade button and in the module manager; for example, gradeId
                            // "3" matches an item with id 3.
                            mModuleManager.setGradeDialogUid(comp.uid ?: "")
                            val info = keyInfo
                            if (comp.propsData?.desc != null) {
                                DialogBottomModule(this).initGradeData(this, comp, info, mActionManager, mModuleManager)
                            }
                            comp.propsData?.desc?.let { desc ->
                                val gradeItem = desc.gradeList.firstOrNull { it.id.toString() == keyInfo?.gradeId }
                                if (gradeItem != null) {
                                    payView.setSmallGradeBtn(gradeItem.value)
                                    val gradeStr = gradeItem.value
                                    mModuleManager.refreshGradeBtnData(gradeStr)
                                }
                            }
                        }
                        "BB" -> {
                            // A BB component replaces the bottom pay bar with the bottom button
                            // widget and changes only the button type and image size in keyInfo.
                            comp.propsData?.desc?.let { desc ->
                                keyInfo?.let { info ->
                                    info.btnType = desc.btntype ?: 0
                                    info.btnImageWidth = desc.btnImageWidth ?: 0.0f
                                    info.btnImageHeight = desc.btnImageHeight ?: 0.0f
                                }
                            }
                            payView?.let { ViewUtils.hide(it) }
                            ViewUtils.show(bottomBtnWidget)
                            bottomBtnWidget.setPayStyle(comp, mActionManager, keyInfo, mModuleManager)
                        }
                        "T" -> {
                            val widget = ModuleCreateUtil.getTextWidget(this, comp, keyInfo, 2, mModuleManager, mActionManager)
                            llContainer.addView(widget)
                        }
                        "R" -> {
                            // The robot is a fixed view in the layout; this branch only shows it
                            // and applies the component's margins.
                            robotWidget?.let { widget ->
                                ViewUtils.show(widget)
                                widget.updateMargin(comp)
                            }
                        }
                        "P" -> {
                            // fix == 1 puts the image into the floating widget, and its drag
                            // reports become scroll offsets of +diff when moving up and -diff
                            // otherwise, cut to whole pixels. Example: isUp with diff 12.7 scrolls
                            // by 12. Other pictures are added to the content.
                            if (comp.propsData?.style?.fix == 1) {
                                floatPicWidget?.let { widget ->
                                    widget.initDataAndView(mActionManager, mModuleManager, comp, 1, impTitleBar)
                                    widget.setSlideListener { isUp: Boolean, diff: Float ->
                                        Logger2.log("悬浮图片组件：isUp: " + isUp + ", diff: " + diff)
                                        scrollView.smoothScrollBy(0, if (isUp) diff.toInt() else -diff.toInt())
                                    }
                                }
                            } else {
                                ModuleCreateUtil.createPictureModule(
                                    this, mActionManager, mModuleManager, llContainer, keyInfo, comp, 2, hasPicWidget
                                )
                                hasPicWidget = true
                            }
                        }
                        "G" -> {
                            val gradeId = keyInfo?.gradeId ?: ""
                            Logger2.log("gradeId = $gradeId")
                            val gradeWidget = ModuleCreateUtil.getGradeWidget(this, comp, gradeId, mActionManager, keyInfo)
                            llContainer.addView(gradeWidget)
                        }
                        "F" -> {
                            // Web components without a url are skipped entirely, HTI_014 events
                            // included. With a url, wt1 is reported before the widget is created
                            // and wt2 after.
                            val url = comp.url
                            if (url != null) {
                                trackHti("HTI_014", "wv_type", "wt1")
                                val webWidget = ModuleCreateUtil.getWebWidget(
                                    this, keyInfo, url, 2, comp.height, comp.propsData?.style
                                )
                                trackHti("HTI_014", "wv_type", "wt2")
                                llContainer.addView(webWidget)
                            }
                        }
                        "D" -> {
                            val info = keyInfo
                            // A position of bottom selects the bottom dialog module; any other
                            // position, or none, selects the middle one. Without a desc, no dialog
                            // is set up.
                            comp.propsData?.desc?.let { desc ->
                                if (desc.position == "bottom") {
                                    DialogBottomModule(this).initData(this, comp, info, mActionManager, mModuleManager)
                                } else {
                                    DialogMiddleModule(this).initData(this, comp, info, mActionManager, mModuleManager)
                                }
                            }
                        }
                        "C" -> {
                            // 组合容器：弹幕 / 文本 / 图片子组件叠放
                            val info = keyInfo
                            // Children of type BC, T and P are stacked in a RelativeLayout. Other
                            // child types are ignored and, unlike at the top level, are not
                            // registered with the module manager.
                            val container = RelativeLayout(this)
                            ImpViewUtils.updateLayoutParams(
                                container, 2, style = comp.propsData?.style, desc = comp.propsData?.desc
                            )
                            comp.componentList?.forEach { child ->
                                when (child.componentName) {
                                    "BC" -> {
                                        mModuleManager.addModuleData(child)
                                        val widget = ModuleCreateUtil.getDanMuWidget(this, child)
                                        // If there are several BC children, only the last one is
                                        // kept.
                                        danMuWidget = widget
                                        container.addView(widget)
                                    }
                                    "T" -> {
                                        mModuleManager.addModuleData(child)
                                        container.addView(
                                            ModuleCreateUtil.getTextWidget(this, child, info, 1, mModuleManager, mActionManager)
                                        )
                                    }
                                    "P" -> {
                                        mModuleManager.addModuleData(child)
                                        ModuleCreateUtil.createPictureModule(this, mActionManager, mModuleManager, container, info, child, 1)
                                    }
                                }
                            }
                            llContainer.addView(container)
                        }
                    }
                }

                // 记录曝光组件
                if (comp == null) {
                    // Exposure rules: PA is listed only for inline payment; D and GD are never
                    // listed; BB and R report HTI_017 at once instead of being listed; all others
                    // are listed by name and uid.
                    widgets.add(WidgetInfo("", ""))
                } else {
                    when (comp.componentName) {
                        "PA" -> {
                            if (keyInfo?.isPayInner() == true) {
                                widgets.add(WidgetInfo(comp.componentName, comp.uid ?: ""))
                            }
                        }
                        "D", "GD" -> {
                        }
                        "BB", "R" -> {
                            trackHti("HTI_017", "componentName", comp.componentName, "componentId", comp.uid ?: "")
                        }
                        else -> widgets.add(WidgetInfo(comp.componentName, comp.uid ?: ""))
                    }
                }
            }
        }

        // One-time setup, skipped when isRefresh is true. It wires listeners, applies the title
        // and background, requests pay channels, reports HTI_009, starts the duration clock and
        // sets the bottom padding. It therefore has to run after the components have filled
        // keyInfo and widgets.
        if (!isRefresh) {
            impTitleBar?.setTitleBarClickListener(this)

            val heightPixels = DeviceUtils2.getDisplayMetrics(this).heightPixels
            // The scroll listener receives the same widgets list object that this method appends
            // to, together with the screen height.
            scrollView.setupScrollListener(heightPixels.toFloat(), widgets, keyInfo, WidgetInfoClickHandler(this))

            payView?.let { pay ->
                pay.onPayClick = PayChannelSelectHandler(this)
                Logger2.log("mKeyInfo is : $keyInfo")
                keyInfo?.let { pay.setPayStyle(it, mActionManager, mModuleManager) }
                pay.setSlideListener(PayComponentScrollHandler(this))
            }

            bottomBtnWidget?.setSlideListener(BottomComponentScrollHandler(this))

            impTitleBar?.titleTextView?.text = keyInfo?.pageTitle
            rootLayout?.let { root ->
                runCatching { root.setBackgroundColor(Color.parseColor(keyInfo?.bgColor)) }
            }

            // Swipe-back is routed through onBackPressed, so it follows the same hasCreate rule.
            swapBackLayout?.setOnSwapBackPressedListener { onBackPressed() }
            requestPayChannelList()
            if (!StatusBarUtils.isLightMode(this)) {
                StatusBarUtils.setStatusBarColor(this, Color.parseColor("#88888888"))
            }
            trackHti("HTI_009")
            Logger2.log("===> HTI_009埋点上报了")
            startTime = System.currentTimeMillis()
            keyInfo?.let { info ->
                // 挽留弹窗广告请求
                if (info.nativeStayDialog == 1 && mAdId.isNotEmpty()) {
                    val activityId = info.actId ?: ""
                    val sessionId = info.sessionId ?: ""
                    val pvid = PayFlowPondHelper.getPvid(info)
                    val prePsid = PayFlowPondHelper.getJsonValue(info.flowPond ?: "", "psid") ?: ""
                    val businessType = info.businessType.toString()
                    val builder = IMPRequestSlot.Builder().setPosId(mAdId)
                    val gradeData = ImpNavigator.getAppInfo().impCommonData
                    val gradeBuilder = builder.setOverrideGradeId(gradeData?.gradeId ?: -1)
                    val userData = ImpNavigator.getAppInfo().impCommonData
                    val userId = userData?.userId ?: ""
                    val impRequestSlot = gradeBuilder.setOverrideUserId(userId)
                        .setOverrideActivityId(activityId)
                        .setOverrideSessionId(sessionId)
                        .setOverrideBussinessType(businessType)
                        .setOverridePvid(pvid)
                        .setPrePsid(prePsid)
                        .build()
                    viewModel.viewModelScope.launch { viewModel.requestAdxAdExchange(impRequestSlot) }
                }

                // HTI_035 is reported when the ad id is empty or equals __DIALOGPSID__.
                if (mAdId.isEmpty() || mAdId == "__DIALOGPSID__") {
                    trackHti("HTI_035")
                }

                // The bottom padding is 50 for inline payment whose button type is not 3, and 100
                // for the other cases where the pay bar is visible. With the pay bar hidden, it is
                // 120 for a button that is not big and 50 for a big one. Each value goes through
                // floatToPx, and the robot position follows the same split.
                if (payView?.visibility == View.VISIBLE) {
                    if (info.isPayInner() && info.btnType != 3) {
                        llContainer.setPadding(0, 0, 0, ViewUtils.run { info.floatToPx(50.0f) })
                        robotWidget?.updateRobotPos(true, impTitleBar)
                    } else {
                        llContainer.setPadding(0, 0, 0, ViewUtils.run { info.floatToPx(100.0f) })
                        robotWidget?.updateRobotPos(false, impTitleBar)
                    }
                } else {
                    llContainer.setPadding(0, 0, 0, ViewUtils.run { info.floatToPx(if (!info.isBtnBig()) 120.0f else 50.0f) })
                    robotWidget?.updateRobotPos(false, impTitleBar)
                }
            }
        }
    }

    fun queryOrderResult(orderId: String?) {
        // A null order id is ignored.
        if (orderId != null) {
            viewModel.requestCheckOrder(orderId)
        }
    }

    fun requestPayChannelList() {
        viewModel.requestPayChannelList()
    }

    /**
     * The first call builds the dialog through the builder and returns; later calls call show() on
     * the stored instance. If building fails, the field stays null and the next call tries again.
     */
    fun showLoadingDialog() {
        val dialog = loadingDialog
        if (dialog == null) {
            val view = layoutInflater.inflate(R.layout.dialog_loading_layout, null)
            val dialogUtil = SheetDialogFactory()
            loadingDialog = runCatching {
                val builder = dialogUtil.viewDialog(this)
                builder.customView = view
                builder.modify = DialogModifier()
                builder.cancelable = false
                builder.create()
            }.getOrNull()
            return
        }
        dialog.show()
    }

    fun trackHti(event: String, vararg params: String) {
        // Every event is sent with the current keyInfo, so events sent before keyInfo exists carry
        // null. Callers pass names and values alternately, for example "skuId", "12", "isBackPay",
        // "0".
        PayFlowPondHelper.reportEvent(event, keyInfo, *params)
    }
}
