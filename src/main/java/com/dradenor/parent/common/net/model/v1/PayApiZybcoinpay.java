/*
 * Sends one string parameter, p, to the coin-pay path. The outer class declares no reply fields.
 * Input is made only through buildInput, and getParams and toString both read p after first
 * letting the Robust PatchProxy return a patched result.
 */
package com.dradenor.parent.common.net.model.v1;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.parent.common.net.model.v1.common.InputBase;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * It is the class assigned to __aClass below, but it declares no data of its own.
 */
public class PayApiZybcoinpay implements Serializable {
    public static class Input extends InputBase {
        public static ChangeQuickRedirect changeQuickRedirect;
        public String p;

        /**
         * __pid is left unset, matching toString, which starts straight with the path.
         */
        private Input(String p) {
            this.__aClass = PayApiZybcoinpay.class;
            this.__url = "/pay/api/zybcoinpay";
            this.__method = 1;
            this.p = p;
        }

        
        public static Input buildInput(String p){
            
            // The one argument and its class are passed in matching arrays, with null as the
            // receiver for this static method.
            PatchProxyResult result = PatchProxy.proxy(new Object[]{p}, null, changeQuickRedirect, true, 28949, new Class[]{String.class}, Input.class);
            if (result.isSupported) {
                return (Input)result.result;
            }
                
            return new Input(p);
        }

        @Override
        public Map<String, Object> getParams() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0],this, changeQuickRedirect, false, 28947, new Class[0], Map.class);
            if (result.isSupported) {
                return (Map<String, Object>)result.result;
            }
                
            HashMap<String, Object> map = new HashMap<String, Object>();
            // p is put under the key "p" as it is, including null.
            map.put("p", p);
            return map;
        }

        @Override
        public String toString() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0],this, changeQuickRedirect, false, 28948, new Class[0], String.class);
            if (result.isSupported) {
                return (String)result.result;
            }
                
            StringBuilder builder = new StringBuilder();
            builder.append("/pay/api/zybcoinpay")
                .append("?");
            // Example: p "x1" gives "/pay/api/zybcoinpay?&p=x1".
            builder.append("&p=").append(p);
            return builder.toString();
        }
    }
}
