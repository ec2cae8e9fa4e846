/*
 * Queries the payment status of an order id under the vip pid and holds the reply: user id, order
 * id, a numeric status, the channel, and readable names for the status and the channel. buildInput
 * boxes the long id for Robust's PatchProxy and otherwise calls the private constructor, which
 * sets the InputBase fields and stores orderId. getParams and toString both read orderId, and the
 * text form starts with FunctionItem.prefixFor("vip").
 */
package com.dradenor.parent.common.net.model.v1;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.parent.common.net.model.v1.common.InputBase;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import AppHolder.FunctionItem;

public class Vippayui_pay_status implements Serializable{
    
    /**
     * The ids are longs, matching the long orderId sent in the request.
     */
    public long uid = 0; /*用户id*/
    public long orderId = 0; /*订单id*/
    public int payStatus = 0; /*支付状态*/
    public String payChannel = "";
    public String payStatusName = ""; /*支付状态描述*/
    public String payChannelName = ""; /*支付方式名称*/

    public static class Input extends InputBase {
        public static ChangeQuickRedirect changeQuickRedirect;
        
        /**
         * 支付状态
         */
        public long orderId;
        
        /**
         * Private; sets the response class, status path, vip pid and method number 1 before
         * storing orderId.
         */
        private Input(long orderId){
            __aClass = Vippayui_pay_status.class;
            
            __url = "/vippayui/pay/status";
            __pid = "vip";
            __method = 1;
            this.orderId = orderId;
        }
        
        /**
         * 支付状态
         * @param orderIdParam 订单id
         */
        public static Input buildInput(long orderIdParam) {
            ChangeQuickRedirect changeQuickRedirect = Input.changeQuickRedirect;
            // new Long boxes the id for the Object array, while Long.TYPE keeps the primitive long
            // in the signature handed to the patch lookup.
            PatchProxyResult result = PatchProxy.proxy(new Object[]{new Long(orderIdParam)}, null, changeQuickRedirect, true, 29027, new Class[]{Long.TYPE}, Input.class);
            if (result.isSupported) {
                return (Input) result.result;
            }
            return new Input(orderIdParam);
        }
        
        
        @Override
        public Map<String, Object> getParams() {
            ChangeQuickRedirect changeQuickRedirect = Input.changeQuickRedirect;
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29025, new Class[0], Map.class);
            if (result.isSupported) {
                return (Map) result.result;
            }
            HashMap<String, Object> map = new HashMap<String, Object>();
            // orderId is boxed to Long, so a caller reading the map gets a Long, not an Integer.
            map.put("orderId", orderId);
            return map;
        }
        
        @Override
        public String toString() {
            ChangeQuickRedirect changeQuickRedirect = Input.changeQuickRedirect;
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29026, new Class[0], String.class);
            if (result.isSupported) {
                return (String) result.result;
            }
            StringBuilder sb = new StringBuilder();
            sb.append(FunctionItem.prefixFor(__pid));
            sb.append("/vippayui/pay/status?");
            
            // An orderId of 123456789012 yields ...status?&orderId=123456789012; a long prints as
            // plain digits with no suffix.
            sb.append("&orderId=").append(orderId);
            
            return sb.toString();
        }
    }
}
