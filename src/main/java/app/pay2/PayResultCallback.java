package app.pay2;

/**
 * Receives the final outcome of a payment or signing flow.
 */
public interface PayResultCallback {
    /**
     * 结果回调
     * @param payStatus 结果
     * @param payType   方式 1-支付宝；2-微信；3-QQ支付
     */
    void onPayResult(PayStatus payStatus, int payType);
}
