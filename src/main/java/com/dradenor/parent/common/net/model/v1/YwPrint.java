/*
 * Requests a printable word-card PDF for some text under the zybksfxx pid, and holds a reply with
 * a pdfUrl and a sendMailUrl. buildInput is the only way to create the Input. The private
 * constructor sets the response class, print path, pid and method number, then stores textInfo.
 * getParams and toString both read textInfo, and toString starts from FunctionItem.prefixFor with
 * that pid. Each method first lets Robust's PatchProxy answer.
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

public class YwPrint implements Serializable{
    
    public String pdfUrl = ""; /*pdf地址*/
    /**
     * Defaults to the empty string, like pdfUrl.
     */
    public String sendMailUrl = ""; /*发送邮件链接*/

    public static class Input extends InputBase {
        public static ChangeQuickRedirect changeQuickRedirect;
        
        /**
         * 单词卡打印
         */
        public String textInfo; /*文本信息*/
        
        /**
         * Private; the pid is set to zybksfxx here, and toString passes that same value to
         * FunctionItem.prefixFor.
         */
        private Input(String textInfo){
            __aClass = YwPrint.class;
            
            __url = "/parentarith/ywwords/print";
            __pid = "zybksfxx";
            __method = 1;
            this.textInfo = textInfo;
        }
        
        /**
         * 打印
         * @param textInfoParam 文本信息
         */
        public static Input buildInput(String textInfoParam) {
            ChangeQuickRedirect changeQuickRedirect = Input.changeQuickRedirect;
            // textInfo goes into the argument array directly, with String.class as its type.
            PatchProxyResult result = PatchProxy.proxy(new Object[]{textInfoParam}, null, changeQuickRedirect, true, 29033, new Class[]{String.class}, Input.class);
            if (result.isSupported) {
                return (Input) result.result;
            }
            return new Input(textInfoParam);
        }
        
        
        @Override
        public Map<String, Object> getParams() {
            ChangeQuickRedirect changeQuickRedirect = Input.changeQuickRedirect;
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29031, new Class[0], Map.class);
            if (result.isSupported) {
                return (Map) result.result;
            }
            HashMap<String, Object> map = new HashMap<String, Object>();
            // A single key; a null textInfo becomes a null value.
            map.put("textInfo", textInfo);
            return map;
        }
        
        @Override
        public String toString() {
            ChangeQuickRedirect changeQuickRedirect = Input.changeQuickRedirect;
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29032, new Class[0], String.class);
            if (result.isSupported) {
                return (String) result.result;
            }
            StringBuilder sb = new StringBuilder();
            sb.append(FunctionItem.prefixFor(__pid));
            sb.append("/parentarith/ywwords/print?");
            
            // A textInfo of abc yields ...print?&textInfo=abc after the prefix, and null prints as
            // null.
            sb.append("&textInfo=").append(textInfo);
            
            return sb.toString();
        }
    }
}
