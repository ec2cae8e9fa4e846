/*
 * Sends one content string to /gtactivity/attribution/ipuanotice under pid zybupsgt with __method
 * 1 and expects a reply holding a single boolean ret. Input is created through buildInput, exposes
 * content in getParams and formats it in toString, and each of these consults PatchProxy.proxy
 * first. Gtactivity_attribution_ipua uses the same pid and __method against the neighbouring ipua
 * path.
 */
package com.dradenor.parent.common.net.model.v1;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.parent.common.net.model.v1.common.InputBase;

import java.util.HashMap;
import java.util.Map;

/*
外部流量类型
 */
public class Gtacitivy_attribution_notice implements java.io.Serializable {
    /**
     * Stays false until a reply sets it.
     */
    public boolean ret = false; // 返回数据

    public static class Input extends InputBase {
        public static ChangeQuickRedirect changeQuickRedirect;
        public String content; // ipua

        private Input(String content) {
            __aClass = Gtacitivy_attribution_notice.class;
            __url = "/gtactivity/attribution/ipuanotice";
            __pid = "zybupsgt";
            __method = 1;

            // Stored as given; no check is made on null or empty content.
            this.content = content;
        }

        public static Input buildInput(String content) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{content}, null, changeQuickRedirect, true, 28745, new Class[]{String.class}, Input.class);
            if (proxyResult.isSupported) {
                return (Input) proxyResult.result;
            }
            return new Input(content);
        }

        @Override
        public Map<String, Object> getParams() {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28743, new Class[0], Map.class);
            if (proxyResult.isSupported) {
                return (Map) proxyResult.result;
            }
            // One entry keyed content, in a map built fresh on each call.
            Map<String, Object> params = new HashMap<String, Object>();
            params.put("content", content);
            return params;
        }

        @Override
        public String toString() {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28744, new Class[0], String.class);
            if (proxyResult.isSupported) {
                return (String) proxyResult.result;
            }
            StringBuilder sb = new StringBuilder();
            // Example: content abc gives zybupsgt/gtactivity/attribution/ipuanotice?&content=abc.
            sb.append(__pid).append("/gtactivity/attribution/ipuanotice?");
            sb.append("&content=").append(content);
            return sb.toString();
        }
    }
}
