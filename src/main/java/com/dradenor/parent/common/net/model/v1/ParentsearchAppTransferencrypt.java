/*
 * Sends one string, mulparams, to the transfer-encrypt path and reads back a single output string.
 * Input is made only through buildInput. getParams and toString expose that one field, each after
 * first letting the Robust PatchProxy return a patched result.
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
 * output starts as an empty string, so an unfilled instance returns "" rather than null.
 */
public class ParentsearchAppTransferencrypt implements Serializable {
    //输出
    public String output = "";

    public static class Input extends InputBase {
        public static ChangeQuickRedirect changeQuickRedirect;
        public String mulparams;

        /**
         * __pid is not set here, and toString below does not prefix it either.
         */
        private Input(String mulparams) {
            this.__aClass = ParentsearchAppTransferencrypt.class;
            this.__url = "/parentsearch/app/transferencrypt";
            this.__method = 1;
            this.mulparams = mulparams;
        }

        
        public static Input buildInput(String mulparams){
            
            // The single value and its class go in matching arrays, with null as the receiver
            // because buildInput is static.
            PatchProxyResult result = PatchProxy.proxy(new Object[]{mulparams}, null, changeQuickRedirect, true, 28941, new Class[]{String.class}, Input.class);
            if (result.isSupported) {
                return (Input)result.result;
            }
                
            return new Input(mulparams);
        }

        @Override
        public Map<String, Object> getParams() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0],this, changeQuickRedirect, false, 28939, new Class[0], Map.class);
            if (result.isSupported) {
                return (Map<String, Object>)result.result;
            }
                
            HashMap<String, Object> map = new HashMap<String, Object>();
            // mulparams is put under the key "mulparams" as it is, null included.
            map.put("mulparams", mulparams);
            return map;
        }

        @Override
        public String toString() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0],this, changeQuickRedirect, false, 28940, new Class[0], String.class);
            if (result.isSupported) {
                return (String)result.result;
            }
                
            StringBuilder builder = new StringBuilder();
            builder.append("/parentsearch/app/transferencrypt")
                .append("?");
            // Example: mulparams "abc" gives "/parentsearch/app/transferencrypt?&mulparams=abc". A
            // null value shows as "null".
            builder.append("&mulparams=").append(mulparams);
            return builder.toString();
        }
    }
}
