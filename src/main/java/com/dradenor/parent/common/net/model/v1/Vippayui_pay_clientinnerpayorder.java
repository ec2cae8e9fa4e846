/*
 * Carries the in-client pay order request: a payInfo string goes out, and the reply class also
 * holds a payInfo string. The request uses the vip pid, and its constructor sets __method to 0,
 * while the sibling inputs set 1. buildInput is the only route to an Input. getParams and toString
 * read payInfo back, and the text version begins with FunctionItem.prefixFor("vip"). Each method
 * first gives Robust's PatchProxy the chance to answer.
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

public class Vippayui_pay_clientinnerpayorder implements Serializable{
    
    /**
     * A separate field from Input.payInfo despite the shared name; setting one does not change the
     * other.
     */
    public String payInfo = ""; /*支付信息*/

    public static class Input extends InputBase {
        public static ChangeQuickRedirect changeQuickRedirect;
        
        /**
         * 支付提交
         */
        public String payInfo; /*支付信息*/
        
        /**
         * Private; sets the response class, path, pid and method number, then stores payInfo.
         */
        private Input(String payInfo){
            __aClass = Vippayui_pay_clientinnerpayorder.class;
            
            __url = "/vippayui/clientpay/clientinnerpayorder";
            __pid = "vip";
            // 0 here, unlike the 1 that the sibling inputs assign.
            __method = 0;
            this.payInfo = payInfo;
        }
        
        /**
         * 支付提交
         * @param payInfoParam 支付信息
         */
        public static Input buildInput(String payInfoParam) {
            ChangeQuickRedirect changeQuickRedirect = Input.changeQuickRedirect;
            // payInfo needs no boxing, so it goes into the Object array directly.
            PatchProxyResult result = PatchProxy.proxy(new Object[]{payInfoParam}, null, changeQuickRedirect, true, 29024, new Class[]{String.class}, Input.class);
            if (result.isSupported) {
                return (Input) result.result;
            }
            return new Input(payInfoParam);
        }
        
        
        @Override
        public Map<String, Object> getParams() {
            ChangeQuickRedirect changeQuickRedirect = Input.changeQuickRedirect;
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29022, new Class[0], Map.class);
            if (result.isSupported) {
                return (Map) result.result;
            }
            HashMap<String, Object> map = new HashMap<String, Object>();
            // A single key; a null payInfo is stored as a null value.
            map.put("payInfo", payInfo);
            return map;
        }
        
        @Override
        public String toString() {
            ChangeQuickRedirect changeQuickRedirect = Input.changeQuickRedirect;
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29023, new Class[0], String.class);
            if (result.isSupported) {
                return (String) result.result;
            }
            StringBuilder sb = new StringBuilder();
            // The prefix is requested for the vip pid rather than the empty pid used by several
            // sibling models.
            sb.append(FunctionItem.prefixFor(__pid));
            sb.append("/vippayui/clientpay/clientinnerpayorder?");
            
            // A payInfo of p1 yields ...clientinnerpayorder?&payInfo=p1 after the prefix.
            sb.append("&payInfo=").append(payInfo);
            
            return sb.toString();
        }
    }
}
