/*
 * Describes the request that looks up the payment status of an order, and its reply. buildInput
 * wraps a numeric orderId. The private constructor fixes the response class, path and method code
 * 0, and getParams sends the id as a boxed Long. The reply fields start at 0 or an empty string
 * until filled.
 */
package com.dradenor.parent.common.net.model.v1;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.parent.base.ApiHost;
import com.dradenor.parent.common.net.model.v1.common.InputBase;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * 查询支付状态
 */
public class PlatPayStatus implements Serializable {
    
    public PlatPayStatus() { } 
    
    
    /**
     * 用户id
     */
    public long uid = 0;
    
    /**
     * 业务orderId
     */
    public long orderId = 0;
    
    /**
     * 支付状态
     */
    public int payStatus = 0;
    
    /**
     * 支付渠道号
     */
    public String payChannel = "";
    
    public static class Input extends InputBase {
        
        /**
         * When a patch behind this redirect handles a method, the method returns its result and
         * skips the default body.
         */
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * 订单id
         */
        public long orderId;

        /**
         * 获取参数
         */
        @Override
        public Map<String, Object> getParams() {
            final PatchProxyResult patchProxyResult_ = PatchProxy.proxy(new Object[]{}, this,
                    changeQuickRedirect, false, 26639, new Class[]{}, Map.class);
            if (patchProxyResult_.isSupported) {
                return (Map) patchProxyResult_.result;
            }
            Map<String, Object> p = new HashMap<String, Object>();
            // The long is autoboxed to a Long in the map, so the value is not converted to text
            // here.
            p.put("orderId", this.orderId);
            return p;
        }

        private Input(long orderId) {
            // These InputBase fields carry the response class, request path and method code for
            // the code that sends the request.
            this.__aClass = PlatPayStatus.class;
            this.__url = "/support/pay/status";
            this.__method = 0;
            this.orderId = orderId;
        }

        @Override
        public String toString() {
            final PatchProxyResult patchProxyResult_ = PatchProxy.proxy(new Object[]{}, this,
                    changeQuickRedirect, false, 26640, new Class[]{}, String.class);
            if (patchProxyResult_.isSupported) {
                return (String) patchProxyResult_.result;
            }
            StringBuilder url = new StringBuilder(ApiHost.getHost() + "/support/pay/status");
            url.append("?");
            // A long needs no URL encoding, so it is appended directly. Example: orderId 42 gives
            // "?&orderId=42" after the path.
            url.append("&orderId=").append(this.orderId);
            return url.toString();
        }

        /**
         * 查询支付状态
         */
        public static Input buildInput(long orderId) {
            // The only way to obtain an Input, since the constructor is private; the patch
            // signature declares the argument as long.class.
            final PatchProxyResult patchProxyResult_ = PatchProxy.proxy(new Object[]{orderId}, null,
                    changeQuickRedirect, true, 26641, new Class[]{long.class}, Input.class);
            if (patchProxyResult_.isSupported) {
                return (Input) patchProxyResult_.result;
            }
            
            return new Input(orderId);
        }
    }
      
}
