// Stand-in for the QQ Wallet open-pay SDK's response base (not served by any registry): called members only.
package com.tencent.mobileqq.openpay.data.base;

/**
 * A QQ Wallet response: retCode 0 is success, -1 is cancelled by the user.
 */
public class BaseResponse {
    public int retCode = -1;
    public String retMsg = "";
    public String apiName = "";
}
