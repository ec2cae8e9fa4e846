/*
 * Sends one encryption string to /vipols/video/encryption under pid vip and names Encryption, with
 * its single content field, as the reply type. Input follows the same flow as the other models
 * here. buildInput creates it, the private constructor sets the inherited request fields,
 * getParams supplies the single parameter and toString formats it. Each step defers to
 * PatchProxy.proxy when that reports a supported result.
 */
package com.dradenor.parent.common.net.model.v1;

import com.baidu.homework.common.net.model.v1.common.InputBase;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.HashMap;
import java.util.Map;

/*
解密接口
 */
public class Encryption implements java.io.Serializable {
    /**
     * Starts empty, so the field is not null before a reply fills it.
     */
    public String content = ""; // 解密内容

    public static class Input extends InputBase {
        public static ChangeQuickRedirect changeQuickRedirect;
        public String encryption; // 加密内容

        private Input(String encryption) {
            __aClass = Encryption.class;
            __url = "/vipols/video/encryption";
            __pid = "vip";
            // __method is 0 here, while ConfigcenterConfigGet and Filter pass 1; the value goes to
            // InputBase unchanged.
            __method = 0;

            // Stored as given; a null reaches getParams and toString as null.
            this.encryption = encryption;
        }

        public static Input buildInput(String encryption) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{encryption}, null, changeQuickRedirect, true, 28730, new Class[]{String.class}, Input.class);
            if (proxyResult.isSupported) {
                return (Input) proxyResult.result;
            }
            return new Input(encryption);
        }

        @Override
        public Map<String, Object> getParams() {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28728, new Class[0], Map.class);
            if (proxyResult.isSupported) {
                return (Map) proxyResult.result;
            }
            // Returns a one-entry map keyed encryption, built fresh on each call.
            Map<String, Object> params = new HashMap<String, Object>();
            params.put("encryption", encryption);
            return params;
        }

        @Override
        public String toString() {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28729, new Class[0], String.class);
            if (proxyResult.isSupported) {
                return (String) proxyResult.result;
            }
            StringBuilder sb = new StringBuilder();
            // Example: encryption xyz gives vip/vipols/video/encryption?&encryption=xyz.
            sb.append(__pid).append("/vipols/video/encryption?");
            sb.append("&encryption=").append(encryption);
            return sb.toString();
        }
    }
}
