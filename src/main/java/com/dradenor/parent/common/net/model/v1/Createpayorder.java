/*
 * Describes the create-pay-order request and its reply. buildInput wraps a payInfo string. The
 * private constructor fixes the response class, path and method code, and getParams sends payInfo
 * as the only parameter. The reply's payInfo starts as an empty string rather than null.
 */
package com.dradenor.parent.common.net.model.v1;

import com.baidu.homework.common.net.model.v1.common.InputBase;
import com.baidu.homework.common.utils.TextUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.parent.base.ApiHost;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * 创建支付订单
 */
public class Createpayorder implements Serializable {
    
    public Createpayorder() { } 
    
    
    public String payInfo = "";
    
    public static class Input extends InputBase {
        
        /**
         * When a patch behind this redirect handles a method, the method returns its result and
         * skips the default body.
         */
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Sent unchanged, possibly null, as the payInfo parameter.
         */
        public String payInfo;

        /**
         * 获取参数
         */
        @Override
        public Map<String, Object> getParams() {
            final PatchProxyResult patchProxyResult_ = PatchProxy.proxy(new Object[]{}, this,
                    changeQuickRedirect, false, 26407, new Class[]{}, Map.class);
            if (patchProxyResult_.isSupported) {
                return (Map) patchProxyResult_.result;
            }
            Map<String, Object> p = new HashMap<String, Object>();
            p.put("payInfo", this.payInfo);
            return p;
        }

        private Input(String payInfo) {
            // These InputBase fields carry the response class, request path and method code for
            // the code that sends the request; __method is 0 here.
            this.__aClass = Createpayorder.class;
            this.__url = "/support/pay/createpayorder";
            this.__method = 0;
            this.payInfo = payInfo;
        }

        @Override
        public String toString() {
            final PatchProxyResult patchProxyResult_ = PatchProxy.proxy(new Object[]{}, this,
                    changeQuickRedirect, false, 26408, new Class[]{}, String.class);
            if (patchProxyResult_.isSupported) {
                return (String) patchProxyResult_.result;
            }
            // The readable form joins the ApiHost host and the path, opens the query with "?&" and
            // URL-encodes payInfo. getParams, not this string, is what carries the parameter.
            StringBuilder url = new StringBuilder(ApiHost.getHost() + "/support/pay/createpayorder");
            url.append("?");
            url.append("&payInfo=").append(TextUtil.urlEncode(this.payInfo));
            return url.toString();
        }

        /**
         * 新建下单
         */
        public static Input buildInput(String payInfo) {
            // The only way to obtain an Input, since the constructor is private.
            final PatchProxyResult patchProxyResult_ = PatchProxy.proxy(new Object[]{payInfo}, null,
                    changeQuickRedirect, true, 26409, new Class[]{String.class}, Input.class);
            if (patchProxyResult_.isSupported) {
                return (Input) patchProxyResult_.result;
            }
            
            return new Input(payInfo);
        }
    }
      
}
