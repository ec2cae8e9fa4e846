package com.syronix.pay.request;

import com.baidu.homework.common.net.model.v1.common.InputBase;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * Request of the cashier's finish-pay call: the server credits a store purchase (its channel and
 * the purchase content the store handed back). The pay support API answers with an empty data
 * object on success.
 */
public class CashierRequest implements Serializable {

    /** Tells the server that a purchase of a store channel (e.g. "huawei") has been paid. */
    public static class FinishPayRequest extends InputBase {
        public String channel;
        public String content;

        public static FinishPayRequest create(String channel, String content) {
            return new FinishPayRequest(channel, content);
        }

        private FinishPayRequest(String channel, String content) {
            this.__aClass = CashierRequest.class;
            this.__method = 1;
            this.__url = "/support/pay/finishpay";
            this.channel = channel;
            this.content = content;
        }

        @Override
        public Map<String, Object> getParams() {
            Map<String, Object> params = new HashMap<>();
            params.put("channel", channel);
            params.put("content", content);
            return params;
        }

        @Override
        public String toString() {
            return __url + "?&channel=" + channel + "&content=" + content;
        }
    }
}
