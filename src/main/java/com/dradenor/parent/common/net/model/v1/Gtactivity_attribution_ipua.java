/*
 * Sends a ua string to /gtactivity/attribution/ipua under pid zybupsgt with __method 1. The reply
 * describes display content: a type, two lines of text, background and button image addresses and
 * the URL opened from the button. buildInput creates the Input, getParams puts ua into the
 * parameter map and toString formats the call. All three consult PatchProxy.proxy before running
 * their own body.
 */
package com.dradenor.parent.common.net.model.v1;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.parent.common.net.model.v1.common.InputBase;

import java.util.HashMap;
import java.util.Map;

/*
外部流量弹窗
 */
public class Gtactivity_attribution_ipua implements java.io.Serializable {
    /**
     * type is a long; every other reply field is a String that starts empty.
     */
    public long type = 0; // 类型
    public String title01 = ""; // 第一行文言
    public String title02 = ""; // 第二行文言
    public String imageBg = ""; // 背景图片地址
    /**
     * The field is named imagaBt, not imageBt, and code reading the button image has to use this
     * exact name.
     */
    public String imagaBt = ""; // 按钮图片地址
    public String url = ""; // 点击按钮后的跳转URL

    public static class Input extends InputBase {
        public static ChangeQuickRedirect changeQuickRedirect;
        public String ua; // ua

        /**
         * Private, so buildInput is the only way in from outside.
         */
        private Input(String ua) {
            __aClass = Gtactivity_attribution_ipua.class;
            __url = "/gtactivity/attribution/ipua";
            __pid = "zybupsgt";
            __method = 1;

            this.ua = ua;
        }

        public static Input buildInput(String ua) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{ua}, null, changeQuickRedirect, true, 28748, new Class[]{String.class}, Input.class);
            if (proxyResult.isSupported) {
                return (Input) proxyResult.result;
            }
            return new Input(ua);
        }

        @Override
        public Map<String, Object> getParams() {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28746, new Class[0], Map.class);
            if (proxyResult.isSupported) {
                return (Map) proxyResult.result;
            }
            // A single entry keyed ua; a null ua is kept as a null value.
            Map<String, Object> params = new HashMap<String, Object>();
            params.put("ua", ua);
            return params;
        }

        @Override
        public String toString() {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28747, new Class[0], String.class);
            if (proxyResult.isSupported) {
                return (String) proxyResult.result;
            }
            StringBuilder sb = new StringBuilder();
            // Example: ua abc gives zybupsgt/gtactivity/attribution/ipua?&ua=abc.
            sb.append(__pid).append("/gtactivity/attribution/ipua?");
            sb.append("&ua=").append(ua);
            return sb.toString();
        }
    }
}
