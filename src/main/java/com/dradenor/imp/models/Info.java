/*
 * Describes the payment info request and its reply. Info.Input carries no parameters: buildInput
 * creates it and getParams returns an empty map. toString gives the prefix from
 * FunctionItem.getPrefix for __pid, then the path and a bare "?". A newly created Info has empty
 * strings, an empty payChannelList and a ZybCoin whose balanceCoin is "", so none of its fields
 * start out null.
 */
package com.dradenor.imp.models;

import com.baidu.homework.common.net.model.v1.common.InputBase;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import AppHolder.FunctionItem;

public class Info implements Serializable {
    public String coinReChargeUrl = "";
    public String parentPayUrl = "";
    public List<PayChannelListItem> payChannelList = new ArrayList();
    public ZybCoin zybCoin = new ZybCoin();

    public static class ZybCoin implements Serializable {
        /**
         * Kept as a String, so any arithmetic on the balance needs parsing by the caller.
         */
        public String balanceCoin = "";
    }


    public static class PayChannelListItem implements Serializable {
        public boolean isForbidden = false;
        public String payIcon = "";
        public String commonContent = "";
        public String wxAppId = "";
        public String marketContent = "";
        public String forbiddenContent = "";
        public String payName = "";
        public long payChannel = 0;
        public long ruleId = 0;
    }


    public static class Input extends InputBase {
        public static final String URL = "/cube/api/native/payment/info";
        public static ChangeQuickRedirect changeQuickRedirect;

        private Input() {
            __pid = "cube";
            __url = "/cube/api/native/payment/info";
            __method = 1;
            __aClass = Info.class;
        }

        public static Input buildInput() {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 17044, new Class[0], Input.class);
            if (proxyResult.isSupported) {
                return (Input) proxyResult.result;
            }
            return new Input();
        }

        @Override
        public Map<String, Object> getParams() {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17042, new Class[0], Map.class);
            if (proxyResult.isSupported) {
                return (Map<String, Object>) proxyResult.result;
            }
            // A new empty map is returned on each call, so a caller that adds entries to it does
            // not change later calls.
            return new HashMap();
        }

        @Override
        public String toString() {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17043, new Class[0], String.class);
            if (proxyResult.isSupported) {
                return (String) proxyResult.result;
            }
            // Unlike the other inputs, this builds the string by concatenation; nothing follows
            // the "?" because getParams has no entries.
            return FunctionItem.getPrefix(__pid) + "/cube/api/native/payment/info?";
        }
    }
}
