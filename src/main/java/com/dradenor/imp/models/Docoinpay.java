/*
 * Sends the docoinpay request and holds its boolean reply. Docoinpay.Input can only be made
 * through buildInput, since its constructor is private. The constructor sets __pid to "cube",
 * __url to the endpoint path, __method, __aClass and the single coinPay string. getParams puts
 * coinPay under the key "coinPay", and toString appends the same value after a query prefix. The
 * reply field result stays false unless something sets it.
 */
package com.dradenor.imp.models;

import strings.StringUtils;

import android.support.v4.media.b;

import com.baidu.homework.common.net.model.v1.common.InputBase;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class Docoinpay implements Serializable {
    public boolean result = false;

    public static class Input extends InputBase {
        public static final String URL = "/cube/api/native/docoinpay";
        public static ChangeQuickRedirect changeQuickRedirect;

        public String coinPay;

        private Input(String coinPay) {
            __pid = "cube";
            __url = "/cube/api/native/docoinpay";
            __method = 1;
            __aClass = Docoinpay.class;
            this.coinPay = coinPay;
        }

        public static Input buildInput(String coinPay) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{coinPay}, null, changeQuickRedirect, true, 17023, new Class[]{String.class}, Input.class);
            if (proxyResult.isSupported) {
                return (Input) proxyResult.result;
            }
            return new Input(coinPay);
        }

        @Override
        public Map<String, Object> getParams() {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17021, new Class[0], Map.class);
            if (proxyResult.isSupported) {
                return (Map<String, Object>) proxyResult.result;
            }
            Map<String, Object> map = new HashMap();
            // HashMap accepts a null value, so a null coinPay is sent as a "coinPay" entry mapped
            // to null rather than left out.
            map.put("coinPay", coinPay);
            return map;
        }

        @Override
        public String toString() {
            // Each overridable method first asks PatchProxy; a supported result is returned as is,
            // and the query-string build below is skipped.
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17022, new Class[0], String.class);
            if (proxyResult.isSupported) {
                return (String) proxyResult.result;
            }
            StringBuilder builder = new StringBuilder();
            b.k(__pid, "/cube/api/native/docoinpay?&coinPay=", builder);
            return StringUtils.appendAndBuild(coinPay, builder);
        }
    }
}
