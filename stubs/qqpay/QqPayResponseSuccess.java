// Stand-in for the QQ Wallet open-pay SDK's pay response (an obfuscated copy, not served): called members only.
package qqpay;

import com.tencent.mobileqq.openpay.data.base.BaseResponse;

/**
 * The response to a pay request; a pending one has not been paid yet.
 */
public class QqPayResponseSuccess extends BaseResponse {
    public boolean pending;

    public boolean isPending() {
        return pending;
    }
}
