package app.qqpay.request;

import model.BaseAdInfo;

/**
 * Stands in for the QQ wallet SDK's pay response (not served): the result code and message QQ
 * hands back after a payment; retCode 0 is a paid order.
 */
public class QqPayResponseSuccess extends BaseAdInfo {
    public int retCode = -1;
    public String retMsg = "";
    public String apiName;

    public boolean isSuccess() {
        return retCode == 0;
    }
}
