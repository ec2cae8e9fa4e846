/*
 * Builds the content of a payment dialog from an inflated layout holding a QR code image, a title,
 * a subtitle, a bottom pay bar and a channel list. setDialogInfo stores the dialog type and draws
 * the QR bitmap. It then either sets a fixed no-WeChat title or starts a countdown that rewrites
 * the title on each tick. setPayChannelList gives the same channel list to both the bar and the
 * list and passes the stored type along, so setDialogInfo should run before it. A choice in the
 * list is forwarded to the bar, and stopTimer ends the countdown.
 */
package com.dradenor.imp.widget.dialog

import com.dradenor.imp.R
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.dradenor.imp.models.Info
import com.dradenor.imp.models.KeyInfo
import com.dradenor.imp.widget.pay.ImpCancelPayView
import com.dradenor.imp.widget.pay.ImpNaPayViewXiFu
import com.dradenor.imp.widget.pay.PayPriceInfo
import com.google.zxing.common.BitMatrix
import com.dradenor.imp.util.CountDownUtil
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel
import com.google.zxing.MultiFormatWriter
import analytics.Analytics
import util.Logger2
import yp.dp
import yp.gone
import yp.visible

class CancelPayDialogView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {
    companion object {
        const val TYPE_CANCEL_PAY = 1 // 退出支付
        const val TYPE_NO_WECHAT = 2 // 未安装微信
    }

    /**
     * Started by setDialogInfo and stopped by stopTimer; both calls act on this one instance.
     */
    private val countDownUtil = CountDownUtil()

    /**
     * Stays TYPE_CANCEL_PAY until setDialogInfo replaces it; setPayChannelList reads whatever
     * value it holds at that moment.
     */
    private var mType = TYPE_CANCEL_PAY

    private val mPayBottom: ImpNaPayViewXiFu

    private val mPayChannel: ImpCancelPayView

    private val mIvQrCode: ImageView

    private val mTvTitle: TextView

    private val mTvSubTitle: TextView

    /**
     * The views are looked up once, right after inflating into this layout, so every non-null val
     * is assigned before any setter can run.
     */
    init {
        LayoutInflater.from(context).inflate(R.layout.dialog_cancel_pay, this)
        mPayBottom = findViewById(R.id.pay_bottom)
        mPayChannel = findViewById(R.id.pay_channel)
        mIvQrCode = findViewById(R.id.iv_qr_code)
        mTvTitle = findViewById(R.id.tv_title)
        mTvSubTitle = findViewById(R.id.tv_sub_title)
    }

    /**
     * 生成二维码
     */
    private fun generateQRCode(content: String, widthPx: Int, heightPx: Int): Bitmap? {
        // Any encoding failure is reported to analytics with the exception text and returns null
        // instead of throwing.
        try {
            // 设置编码参数
            val hints = mapOf(
                EncodeHintType.ERROR_CORRECTION to ErrorCorrectionLevel.L, // 纠错等级
                EncodeHintType.CHARACTER_SET to "UTF-8",
                EncodeHintType.MARGIN to 0 // 边距
            )
            // 生成二维码矩阵
            val bitMatrix = MultiFormatWriter().encode(
                content,
                BarcodeFormat.QR_CODE,
                widthPx,
                heightPx,
                hints
            )

            // 创建Bitmap
            val width = bitMatrix.width
            // The bitmap takes the matrix size rather than the requested size, because the writer
            // may return a larger matrix when the code needs more modules than fit.
            val height = bitMatrix.height
            // 创建位图并设置像素
            return Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565).apply {
                for (x in 0 until width) {
                    for (y in 0 until height) {
                        // Each matrix cell becomes one pixel: set cells are black and the rest
                        // white.
                        setPixel(x, y, if (bitMatrix.get(x, y)) Color.BLACK else Color.WHITE)
                    }
                }
            }
        } catch (e: Exception) {
            Analytics.report(
                "GENERATE_QR_FAIL",
                100,
                "exception", e.apply { printStackTrace() }.toString()
            )
            return null
        }

    }
    /**
     * Finds the bounding box of the set cells and copies only that box into a new matrix. For
     * example, in a 10×10 matrix whose set cells span x 2..7 and y 3..8, left=2, right=7, top=3
     * and bottom=8, which gives a 6×6 result.
     */
    private fun trimWhiteBorder(matrix: BitMatrix): BitMatrix? {
        val width = matrix.width
        val height = matrix.height

        // 遍历找到黑色像素的边界
        var top = height
        var bottom = 0
        var left = width
        var right = 0

        for (y in 0 until height) {
            for (x in 0 until width) {
                if (matrix.get(x, y)) { // 不是白色
                    if (x < left) left = x
                    if (x > right) right = x
                    if (y < top) top = y
                    if (y > bottom) bottom = y
                }
            }
        }

        // 计算新的尺寸
        val newWidth = right - left + 1
        val newHeight = bottom - top + 1

        // 创建新的矩阵并复制数据
        val newMatrix = BitMatrix(newWidth, newHeight)
        for (y in 0 until newHeight) {
            for (x in 0 until newWidth) {
                if (matrix.get(x + left, y + top)) {
                    newMatrix.set(x, y)
                }
            }
        }

        return newMatrix

    }


    fun setBottomPay(
        payInfo: PayPriceInfo?,
        onPayClick: (Info.PayChannelListItem) -> Unit = {},
    ) {
        Logger2.log("payInfo: $payInfo")
        // A null payInfo leaves the bar's price as it was, but the click handler on the next line
        // is still replaced.
        payInfo?.let { mPayBottom.setPayPrice(it.price, it.xbPrice) }
        mPayBottom.onPayClick = onPayClick
    }

    /**
     * 设置二维码和倒计时
     */
    fun setDialogInfo(
        type: Int,
        qrCodeUrl: String,
        expireTime: Long,
        finishListener: (() -> Unit)? = null
    ) {
        Logger2.log("qrCodeUrl:" + qrCodeUrl + ", expireTime:" + expireTime)
        this.mType = type
        // 生成二维码
        if (qrCodeUrl.isNotEmpty()) {
            // The same 120 dp value, converted to pixels, is used for both sides, so the requested
            // code is square.
            val si = 120.dp
            val bitmap = generateQRCode(qrCodeUrl, si, si)
            bitmap?.let { mIvQrCode.setImageBitmap(it) }
            // 设置二维码
            mIvQrCode.visible()
            mTvSubTitle.visible()
        } else {
            // With an empty URL, the image and the subtitle are both hidden.
            mIvQrCode.gone()
            mTvSubTitle.gone()
        }
        // The no-WeChat type gets a fixed title and starts no countdown. Every other type starts
        // the timer, and each tick rebuilds the title. The colour and bold spans cover indices 2
        // through 7: the space after "请在" and the next five characters of the tick text.
        if (mType == TYPE_NO_WECHAT) {
            mTvTitle.text = "没有安装微信\n可扫码或切换支付方式，继续享受优惠！"
        } else {
            // 设置标题和倒计时
            countDownUtil.start(1, expireTime, {}, finishFunc = finishListener, countFunc = {
                val builder = SpannableStringBuilder("请在 " + it + "内支付，继续享受优惠！")
                builder.setSpan(
                    ForegroundColorSpan(Color.parseColor("#FF6647")),
                    2,
                    8,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                builder.setSpan(StyleSpan(Typeface.BOLD), 2, 8, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                mTvTitle.text = builder
            })
        }

    }

    /**
     * 设置支付方式列表
     */
    fun setPayChannelList(list: List<Info.PayChannelListItem>, keyInfo: KeyInfo?, xbSubTitle: String) {
        // The small card is set only when keyInfo is present.
        keyInfo?.let { mPayBottom.setSmallPay(it) } // 设置小卡片
        // Both views receive the same list. A selection in the channel list calls setSelect on the
        // bar, which keeps the two views in step.
        mPayBottom.setPayChannelList(list)
        // 设置支付方式列表
        mPayChannel.setPayChannelList(list, mType, xbSubTitle) { payChannel ->
            mPayBottom.setSelect(payChannel)
        }
    }

    /**
     * 停止定时器
     */
    fun stopTimer() {
        // After this call, countFunc no longer rewrites the title.
        countDownUtil.stop()

    }
}
