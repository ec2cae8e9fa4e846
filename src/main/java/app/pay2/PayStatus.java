/*
 * Enumerates payment outcomes, each pairing a numeric code taken from PayCode with a display text;
 * PayResultHandler picks one and passes it to the callback.
 */
package app.pay2;

import com.meituan.robust.ChangeQuickRedirect;

import paycodes.PayCode;

/**
 * 支付结果状态码
 */
public enum PayStatus {
    PAY_SUCCESS(PayCode.PAY_SUCCESS.value, "支付成功"),
    PAY_FAIL(PayCode.PAY_FAIL.value, "支付失败"),
    PAY_CANCEL(PayCode.PAY_CANCEL.value, "取消支付"),
    PAY_NOT_SUPPORT_PAT(PayCode.PAY_NOT_SUPPORT_PAT.value, "当前收银台sdk不支持这个支付方式"),
    PAY_EMPTY_PARAM(PayCode.PAY_EMPTY_PARAM.value, "支付参数为空"),
    PAY_FAIL_PARAM(PayCode.PAY_FAIL_PARAM.value, "支付参数错误"),
    PAY_FAIL_CLIENT_NO_SUPPORT_API(PayCode.PAY_FAIL_CLIENT_NO_SUPPORT_API.value, "第三方sdk不支持支付api"),
    PAY_FAIL_CLIENT_NO_INSTALL(PayCode.PAY_FAIL_CLIENT_NO_INSTALL.value, "第三方客户端未安装"),
    PAY_FAIL_SCHEME_IS_EMPTY(PayCode.PAY_FAIL_SCHEME_IS_EMPTY.value, "缺少scheme"),
    PAY_FAIL_LOW_VERSION(PayCode.PAY_FAIL_LOW_VERSION.value, "客户端版本太低"),
    PAY_FAIL_NET(PayCode.PAY_FAIL_NET.value, "网络错误"),
    PAY_JD_NOTHING(PayCode.PAY_JD_NOTHING.value, "无操作"),
    /**
     * The only constant whose text is changed at run time: PayResultHandler sets Alipay's sub_code
     * on it.
     */
    PAY_ZFB_PUNISHED(PayCode.PAY_ZFB_PUNISHED.value, "isv.app-api-punished");
    public static ChangeQuickRedirect changeQuickRedirect;
    private String text;
    /**
     * Code returned by getPos, copied from the matching PayCode constant.
     */
    private int pos;

    PayStatus(int pos, String text) {
        this.pos = pos;
        this.text = text;
    }

    public final int getPos() {
        return pos;
    }

    public final String getText() {
        return text;
    }

    /**
     * Writes to the single shared constant, so the new text is seen by every holder of that status
     * and outlives the result that set it.
     */
    public final void setText(String text) {
        this.text = text;
    }
}
