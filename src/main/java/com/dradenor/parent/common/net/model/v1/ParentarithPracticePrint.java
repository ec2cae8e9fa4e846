/*
 * Describes the request that builds a practice-sheet PDF for a knowledge section, and its reply.
 * buildInput passes sectionId and questionAmount to a private constructor, which also fixes the
 * response class, path, an empty __pid and method code 1. Both values are strings, so they are
 * sent and URL-encoded as text. The reply starts with an empty pdfFileUrl and a pdfFileSize of 0.
 */
package com.dradenor.parent.common.net.model.v1;

import com.baidu.homework.base.HostConfig;
import com.baidu.homework.common.utils.TextUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.parent.common.net.model.v1.common.InputBase;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * 生成练习册pdf
 */
public class ParentarithPracticePrint implements Serializable {
    
    public ParentarithPracticePrint() { } 
    
    
    /**
     * pdf url
     */
    public String pdfFileUrl = "";
    
    /**
     * pdf size
     */
    public int pdfFileSize = 0;
    
    public static class Input extends InputBase {
        
        /**
         * When a patch behind this redirect handles a method, the method returns its result and
         * skips the default body.
         */
        public static ChangeQuickRedirect changeQuickRedirect;
        
        /**
         * 知识模块id
         */
        public String sectionId;
        
        /**
         * 期望试题数量
         */
        public String questionAmount;

        /**
         * 获取参数
         */
        @Override
        public Map<String, Object> getParams() {
            final PatchProxyResult patchProxyResult_ = PatchProxy.proxy(new Object[]{}, this,
                    changeQuickRedirect, false, 26588, new Class[]{}, Map.class);
            if (patchProxyResult_.isSupported) {
                return (Map) patchProxyResult_.result;
            }
            Map<String, Object> p = new HashMap<String, Object>();
            p.put("sectionId", this.sectionId);
            p.put("questionAmount", this.questionAmount);
            return p;
        }

        private Input(String sectionId, String questionAmount) {
            this.__aClass = ParentarithPracticePrint.class;
            this.__url = "/parentarith/practice/print";
            // __pid selects the host that toString gets from HostConfig.getHost.
            this.__pid = "";
            this.__method = 1;
            this.sectionId = sectionId;
            this.questionAmount = questionAmount;
        }

        @Override
        public String toString() {
            final PatchProxyResult patchProxyResult_ = PatchProxy.proxy(new Object[]{}, this,
                    changeQuickRedirect, false, 26589, new Class[]{}, String.class);
            if (patchProxyResult_.isSupported) {
                return (String) patchProxyResult_.result;
            }
            // Joins the HostConfig host for __pid with the path, then appends both values
            // URL-encoded after a leading "?&".
            StringBuilder url = new StringBuilder(HostConfig.getHost(__pid) + "/parentarith/practice/print");
            url.append("?");
            url.append("&sectionId=").append(TextUtil.urlEncode(this.sectionId));
            url.append("&questionAmount=").append(TextUtil.urlEncode(this.questionAmount));
            return url.toString();
        }

        /**
         * 生成练习pdf
         */
        public static Input buildInput(String sectionId, String questionAmount) {
            // The only way to obtain an Input, since the constructor is private. Argument order is
            // sectionId, then questionAmount.
            final PatchProxyResult patchProxyResult_ = PatchProxy.proxy(new Object[]{sectionId, questionAmount}, null,
                    changeQuickRedirect, true, 26590, new Class[]{String.class, String.class}, Input.class);
            if (patchProxyResult_.isSupported) {
                return (Input) patchProxyResult_.result;
            }
            
            return new Input(sectionId, questionAmount);
        }
    }
      
}
