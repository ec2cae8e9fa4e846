/*
 * A purchase checkout screen: it reads the purchase parameters from its launch intent, fetches
 * cashier data for that purchase, and fills in the product details, price, notice and payment
 * channel list. The amount, status and pay button are rendered in either coin mode or cash mode;
 * coin mode can turn the button into a recharge link when the coin balance is short. A reported
 * payment outcome starts a status poll on orderId that retries a few times, one second apart,
 * before giving up. loadCashier sets payAmount, originalAmount, coinBalance and payChannels.
 * updatePaymentMode and updateAmountText read them, and the channel adapter also reads coinBalance
 * and payChannels.
 */
package com.dradenor.parent.common.pay.support

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.RelativeSizeSpan
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import ad.splash.ClickDispatcher
import com.baidu.homework.common.net.NetError
import com.baidu.homework.common.net.NetRequest
import com.baidu.homework.common.ui.dialog.core.DialogModifier
import com.google.android.exoplayer2.source.hls.n
import com.dradenor.camera.view.CameraViewActionListener
import com.meituan.robust.ChangeQuickRedirect
import com.dradenor.parent.R
import com.dradenor.parent.activity.base.TitleActivity
import com.dradenor.parent.common.net.model.v1.PlatPayCashier
import com.dradenor.parent.common.net.model.v1.Vippayui_pay_status
import com.dradenor.parent.ext.lazyFindActivityView
import com.dradenor.parent.user.UserManager
import com.dradenor.parent.utils.HtmlUtils
import com.dradenor.parent.utils.ToastUtils
import com.dradenor.parent.widget.ListViewForScrollView
import app.dialog.ToastUtil
import payment2.PayChannelAdapter
import payment2.PayChannelClickListener
import ui.dialog.ActionCallback
import ui.dialog.PayResultHandler
import app.adx.report.EventLogUtils
import com.baidu.homework.common.utils.TextUtil
import java.lang.ref.WeakReference

/**
 * Implements ActionCallback so that onResult can start confirmation; its which value picks the
 * outcome the status poll waits for.
 */
class PlatformPayActivity : TitleActivity(), ActionCallback {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        /**
         * Packs the purchase parameters under the extra keys that onCreate reads back, with
         * matching defaults (count 1, empty strings, 0). PAY_FROM_SOURCE is always written as
         * false.
         */
        fun createIntent(
            context: Context,
            payServerId: Int,
            payItemId: Int,
            payCount: Int = 1,
            couponListId: String = "",
            extInfo: String = "",
            from: String = "",
            hasUserInfoCallback: Int = 0
        ): Intent {
            val intent = Intent(context, PlatformPayActivity::class.java)
            intent.putExtra("PAY_SERVER_ID", payServerId)
            intent.putExtra("couponListId", couponListId)
            intent.putExtra("PAY_ITEM_ID", payItemId)
            intent.putExtra("PAY_COUNT_ID", payCount)
            intent.putExtra("PAY_EXT", extInfo)
            intent.putExtra("PAY_FROM", from)
            intent.putExtra("PAY_FROM_SOURCE", false)
            intent.putExtra("PAY_HASUSERINFOCALLBACK", hasUserInfoCallback)
            return intent
        }
    }

    /**
     * One listener instance is shared by the icon, extra tip, recharge layout and pay button;
     * updatePaymentMode may swap the pay button to another listener and later restore this one.
     */
    val clickListener = CameraViewActionListener(this, 6)
    private var hasUserInfoCallback = 0
    /**
     * Order queried by queryPayStatus; it stays 0 unless assigned outside loadCashier, which never
     * sets it.
     */
    var orderId: Long = 0
    /**
     * Amount to charge, clamped to at least 0 by loadCashier; coin mode converts it at payAmount /
     * 10 coins.
     */
    var payAmount = 0
    /**
     * Price before coupon reduction (totalFee + reduceFee); the gap to payAmount drives the
     * savings hint.
     */
    var originalAmount = 0
    /**
     * Retry counter for queryPayStatus, reset by confirmPay before each poll sequence.
     */
    var pollCount = 0
    lateinit var mAdapter: PayChannelAdapter
    var coinBalance = 0
    val payChannels = ArrayList<PlatPayCashier.PayChannelsItem>()
    var payServerId = 0
    var payItemId = 0
    var payCount = 1
    var couponListId = ""
    var payExt = ""
    var payFrom = ""
    var coinPayEnabled = false
    /**
     * Only the value "COIN" selects coin mode when loadCashier renders the amounts.
     */
    var payChannel = ""
    var couponCodes = ""
    var productKey = ""
    var channelName = ""

    override fun onResult(which: Int, id: Int) {
        confirmPay(which)
    }

    /**
     * Shows a non-cancelable waiting dialog and restarts the counter, so each confirmation gets
     * the full retry budget.
     */
    private fun confirmPay(which: Int) {
        getDialogUtil().showWaitingDialog(this, "支付确认中...", false)
        pollCount = 0
        queryPayStatus(which)
    }

    /**
     * Each response is checked against the outcome named by which: 0 waits for a non-zero
     * payStatus, 1 waits for payStatus 0, and 2 accepts any non-null response. A null response
     * counts as no result.
     */
    fun queryPayStatus(which: Int) {
        NetRequest.request(this,
            Vippayui_pay_status.Input.buildInput(orderId),
            object : NetRequest.ResponseListener<Vippayui_pay_status>() { override fun onResponse(response: Vippayui_pay_status?) {
                var hasResult = false
                if (response != null) {
                    when (which) {
                        0 -> {
                            if (response.payStatus != 0) {
                                hasResult = true
                            }
                        }
                        1 -> {
                            if (response.payStatus == 0) {
                                hasResult = true
                            }
                        }
                        2 -> {
                            hasResult = true
                        }
                    }
                }
                if (hasResult) {
                    when (which) {
                        0 -> {
                            // wait longer when the user info has to be refreshed afterwards
                            val delay = if (hasUserInfoCallback == 1) 3000L else 500L
                            // On success the waiting dialog stays open; the runnable built by n
                            // runs after the delay.
                            Handler().postDelayed(n(this@PlatformPayActivity, 13), delay)
                        }
                        1 -> {
                            getDialogUtil().dismissWaitingDialog()
                            ToastUtils.showToast("支付失败")
                        }
                        2 -> {
                            getDialogUtil().dismissWaitingDialog()
                            ToastUtils.showToast("支付取消")
                        }
                    }
                } else {
                    // The post-increment allows three retries: pollCount values 0, 1 and 2 pass,
                    // and 3 fails. That gives at most four requests in total.
                    if (pollCount++ < 3) {
                        // Posting through a view runs the retry on the main thread one second
                        // later.
                        amountText.postDelayed({ queryPayStatus(which) }, 1000)
                    } else {
                        // Out of retries: the dialog is closed and the user is told the result.
                        // For outcome 0 this is a dialog with a help icon instead of a toast.
                        getDialogUtil().dismissWaitingDialog()
                        when (which) {
                            0 -> {
                                EventLogUtils.logParams("PAY_NOT_YET_OBTAIN_PAYMENT_INFORMATION_DIALOG_SHOW")
                                getDialogUtil().showDialog(
                                    this@PlatformPayActivity,
                                    getString(R.string.pay_unsucceess_text),
                                    null,
                                    getString(R.string.btn_text_iknow),
                                    PayConfirmCallback(this@PlatformPayActivity, which),
                                    getString(R.string.btn_text_view_payresult),
                                    false,
                                    false,
                                    null,
                                    DialogModifier()
                                        .setRightTitleIconRes(
                                            R.drawable.ic_help_icon,
                                            PayHelpClickListener(this@PlatformPayActivity)
                                        )
                                )
                            }
                            1 -> {
                                ToastUtils.showToast("支付失败")
                            }
                            2 -> {
                                ToastUtils.showToast("支付取消")
                            }
                        }
                    }
                }
            } },
            object : NetRequest.ErrorListener() { override fun onErrorResponse(error: NetError?) {
                // A request error ends polling at once with no retry, but the screen stays open,
                // unlike a loadCashier error.
                getDialogUtil().dismissWaitingDialog()
                val errorMessage = error?.getErrorCode()?.errorInfo
                ToastUtils.showToast(errorMessage)
            } }
        )
    }

    internal val loadingHelper = PayResultHandler(WeakReference(this))
    val descContainer: LinearLayout by lazyFindActivityView(R.id.pay_desc_container)
    val amountText: TextView by lazyFindActivityView(R.id.amount)
    val payButton: Button by lazyFindActivityView(R.id.btn_pay)
    val productNameText: TextView by lazyFindActivityView(R.id.pay_item_name)
    val priceText: TextView by lazyFindActivityView(R.id.price)
    val priceAmountText: TextView by lazyFindActivityView(R.id.price_amount)
    val hintText: TextView by lazyFindActivityView(R.id.tip)
    val rechargeLayout: FrameLayout by lazyFindActivityView(R.id.recharge_layout)
    val statusText: TextView by lazyFindActivityView(R.id.status)
    val noticeText: TextView by lazyFindActivityView(R.id.pay_notice)
    val iconView: ImageView by lazyFindActivityView(
        R.id.pay_icon
    )
    val tipText: TextView by lazyFindActivityView(R.id.extra_tip)
    val listView: ListViewForScrollView by lazyFindActivityView(R.id.pay_channels)

    /**
     * Request code 2001 confirms a success outcome; 2002 reloads the cashier so the balance and
     * amounts are refreshed.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 2001)
            confirmPay(0)
        else if (requestCode == 2002)
            loadCashier()
    }

    /**
     * Never calls super, so back only leaves through the dialog's right button ("确认"), which
     * finishes the activity; the left button only logs.
     */
    override fun onBackPressed() {
        EventLogUtils.logParams("PAY_DETAINMENT_DIALOG_SHOW")
        getDialogUtil().showDialog(this, "", "取消", "确认",
            object : ToastUtil.ButtonClickListener {
                override fun OnLeftButtonClick() {
                    EventLogUtils.logParams("PAY_DETAINMENT_DIALOG_CANCEL_BUTTON_CLICK")
                }

                override fun OnRightButtonClick() {
                    EventLogUtils.logParams("PAY_DETAINMENT_DIALOG_CONFIRM_BUTTON_CLICK")
                    finish()
                }
            }, "支付尚未完成，是否离开？", true, true, null)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_pay)
        // Defaults match createIntent, so a missing extra behaves like a default argument.
        intent?.run {
            payServerId = getIntExtra("PAY_SERVER_ID", 0)
            payItemId = getIntExtra("PAY_ITEM_ID", 0)
            payCount = getIntExtra("PAY_COUNT_ID", 1)
            payExt = getStringExtra("PAY_EXT") ?: ""
            payFrom = getStringExtra("PAY_FROM") ?: ""
            hasUserInfoCallback = getIntExtra("PAY_HASUSERINFOCALLBACK", 0)
            couponListId = getStringExtra("couponListId") ?: ""
            getBooleanExtra("PAY_FROM_SOURCE", false)
        }
        // Set before any waiting dialog is shown, so the order-creation and confirmation dialogs
        // cannot be dismissed by the user.
        getDialogUtil().cancelable = false
        setTitleText("付款")

        listView.setVerticalScrollBarEnabled(false)

        // 支付渠道
        mAdapter = PayChannelAdapter(this, R.layout.pay_channel_item).apply {
            // coinBalance is still 0 here; loadCashier pushes the real balance into the adapter
            // later.
            coinBalance = this@PlatformPayActivity.coinBalance
            // The adapter is given the activity's own list, which loadCashier clears and refills
            // before calling notifyDataSetChanged.
            channels = this@PlatformPayActivity.payChannels
        }
        listView.setAdapter(mAdapter)
        listView.setOnItemClickListener(PayChannelClickListener(this))

        iconView.setOnClickListener(clickListener)
        tipText.setText(HtmlUtils.fromHtml(getString(R.string.pay_extra_tip_text)))
        tipText.setOnClickListener(clickListener)
        payButton.setOnClickListener(clickListener)
        rechargeLayout.setOnClickListener(clickListener)
        loadCashier()
    }

    /**
     * Routes the title-bar back button into the same leave-confirmation dialog.
     */
    override fun onLeftButtonClicked(leftButtonView: View?) {
        onBackPressed()
    }

    /**
     * Does nothing once the activity is finishing, so a late reload (request 2002) cannot touch a
     * closing screen.
     */
    fun loadCashier() {
        if (intent == null || isFinishing)
            return

        getDialogUtil().showWaitingDialog(this, "正在生成订单...")
        val builder = StringBuilder()
        // The request key is serverId_itemId_count, with _couponListId added only when present;
        // for example 3, 12, 1 and "abc" give "3_12_1_abc", and with no coupon "3_12_1".
        if (!TextUtils.isEmpty(couponListId)) {
            builder.append(payServerId).append("_").append(payItemId).append("_")
                .append(payCount)
                .append("_")
                .append(couponListId)
        } else {
            builder.append(payServerId).append("_").append(payItemId).append("_")
                .append(payCount)
        }
        val backInfo: String = builder.toString()

        NetRequest.request(this,
            PlatPayCashier.Input.buildInput(backInfo),
            object : NetRequest.ResponseListener<PlatPayCashier>() { override fun onResponse(response: PlatPayCashier?) {
                getDialogUtil().dismissWaitingDialog()
                // Without product data the screen cannot show a price, so it closes.
                if (response == null || response.product == null) {
                    ToastUtils.showToast("网络异常")
                    finish()
                    return
                }

                coinBalance = response.coin
                mAdapter.coinBalance = coinBalance

                val channels = response.payChannels
                // An empty channel list leaves the previously shown channels in place rather than
                // clearing them.
                if (channels.isNotEmpty()) {
                    payChannels.clear()
                    payChannels.addAll(response.payChannels)
                    mAdapter.notifyDataSetChanged()
                }

                originalAmount = 0
                val product = response.product
                val usedCoupons = response.coupons


                if (product != null) {
                    //对原价进行加上优惠券优惠
                    originalAmount = response.totalFee + response.reduceFee


                    //拼接优惠券productKey
                    productKey =
                        product.serviceId.toString() + "_" + product.itemId + "_" + response.quantity

                    //拼接优惠券code
                    val code = StringBuilder()
                    // Coupon codes are joined with commas in response order, so codes A and B give
                    // "A,B"; no coupons give an empty string.
                    if (null != usedCoupons && usedCoupons.isNotEmpty()) {
                        for (item in usedCoupons) {
                            if (TextUtils.isEmpty(code.toString())) {
                                code.append(item.code)
                            } else {
                                code.append(",")
                                    .append(item.code)
                            }
                        }
                    }
                    couponCodes = code.toString()
                    payAmount =
                        if (response.totalFee < 0) 0 else response.totalFee
                }


                // 商品信息列表
                val desc = product.desc
                // Clearing first keeps a reload from duplicating the description rows.
                descContainer.removeAllViews()

                // With no description entries the name, price and payment mode are not updated and
                // only a failure toast is shown.
                if (desc != null && desc.size != 0) {
                    for (item in desc) {
                        val descItem =
                            LayoutInflater.from(this@PlatformPayActivity).inflate(R.layout.pay_item_desc, null)
                                    as LinearLayout
                        descItem.also {
                            val keyText = it.findViewById<View>(R.id.pay_item_desc_key) as TextView
                            val valueText = it.findViewById<View>(R.id.pay_item_desc_value) as TextView
                            keyText.text = "${item.key}："
                            valueText.text = item.value
                            descContainer.addView(descItem)
                        }
                    }

                    productNameText.text = product.name
                    priceText.text = "${product.priceString}："

                    val price = originalAmount
                    val orgPrice = SpannableString("\u00A5 ${formatPayAmount(price)}")
                    // Shrinks only the first character, the yen sign, to three quarters size.
                    orgPrice.setSpan(RelativeSizeSpan(0.75f), 0, 1, 0)
                    priceAmountText.text = orgPrice

                    updatePaymentMode(payChannel == "COIN")

                } else {
                    ToastUtils.showToast("获取订单信息失败,请稍后重试")
                }
                // The cashier notice row is hidden when the text is empty.
                val notice = response.cashier
                if (TextUtils.isEmpty(notice)) {
                    noticeText.visibility = View.GONE
                } else {
                    noticeText.visibility = View.VISIBLE
                    noticeText.text = notice
                }
                val vipInfo = UserManager.getInstance().getVipInfo()
                // Users without VIP info are logged with status 0.
                val vipStatus = vipInfo?.status ?: 0
                EventLogUtils.logParams("PAY_ACTIVITY_SHOW", "from", payFrom, "status", vipStatus.toString())
            } },
            object : NetRequest.ErrorListener() { override fun onErrorResponse(error: NetError?) {
                // Failing to load the cashier closes the screen after showing the server's error
                // text.
                getDialogUtil().dismissWaitingDialog()
                val errorMessage =
                    error?.getErrorCode()?.errorInfo
                ToastUtils.showToast(errorMessage)
                finish()
            } }
        )

    }

    /**
     * Every price, amount and hint goes through this helper, so all amounts use the same format.
     */
    fun formatPayAmount(amount: Int): String {
        return TextUtil.getPayAmount(amount)
    }

    /**
     * Coin mode compares the coin price (payAmount / 10, truncated) with the balance. Example:
     * payAmount 1990 costs 199 coins; with a balance of 150 the recharge layout appears and the
     * button links to a recharge page with needCoin=49. Cash mode always restores the normal pay
     * listener.
     */
    fun updatePaymentMode(coinPay: Boolean) {
        if (coinPay) {
            if (payAmount / 10 > coinBalance) {
                rechargeLayout.visibility = View.VISIBLE
                payButton.text = "去充值"

                val uri =
                    "zyb://parent-expand/page/vipCoin?from=pay&needCoin=" + (payAmount / 10 - coinBalance)
                payButton.setOnClickListener(ClickDispatcher(3, this, uri))
            } else {
                rechargeLayout.visibility = View.GONE
                payButton.text = "支付"
                payButton.setOnClickListener(this.clickListener)
            }
            updateAmountText(coinPay)
        } else {
            statusText.text = "需支付"
            payButton.setOnClickListener(this.clickListener)
            payButton.text = "支付"
            updateAmountText(coinPay)
        }
    }

    /**
     * In coin mode the shortfall is shown when the balance is short (199 coins with a balance of
     * 150 shows "49学币" under "还需支付"); otherwise the full coin price is shown. The "学币" suffix is
     * shrunk.
     */
    private fun updateAmountText(coinPay: Boolean) {
        if (coinPay) {
            val coin = payAmount / 10
            val text: String
            if (coin > coinBalance) {
                text = (coin - coinBalance).toString() + "学币"
                statusText.text = "还需支付"
            } else {
                text = coin.toString() + "学币"
                statusText.text = "需支付"
            }
            val amountStr = SpannableString(text)
            val idx = text.indexOf("学币")
            amountStr.setSpan(
                RelativeSizeSpan(.55f), idx, text.length, 0
            )
            amountText.text = amountStr
        } else {
            // Cash mode hides the recharge layout here, because updatePaymentMode's cash branch
            // does not.
            rechargeLayout.visibility = View.GONE

            val text = "\u00A5 ${formatPayAmount(payAmount)}"
            val amountStr = SpannableString(text)
            val idx = text.indexOf("\u00A5")

            amountStr.setSpan(
                RelativeSizeSpan(.55f), idx, idx + 1, 0
            )
            amountText.text = amountStr
        }
        // The hint appears only when something was saved; for originalAmount 1000 and payAmount
        // 800 it shows 20 coins in coin mode or the formatted 200 in cash mode.
        if (originalAmount - payAmount <= 0) {
            hintText.visibility = View.GONE
        } else {
            hintText.visibility = View.VISIBLE
            val hintStr = if (coinPay)
                getString(R.string.pay_hint_text, "" + (originalAmount - payAmount) / 10)
            else
                getString(R.string.pay_hint_text_rmb, formatPayAmount(originalAmount - payAmount))
            hintText.text = hintStr
        }

    }

}
