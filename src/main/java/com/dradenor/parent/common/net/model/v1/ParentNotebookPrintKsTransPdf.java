/*
 * Describes the request that turns a chapter, grade and exercise list into a printable PDF, and
 * its reply. buildInput passes the three strings to a private constructor, which also fixes the
 * response class, path, an empty __pid and method code 1. getParams and toString use the same
 * three keys in the same order. The reply starts with an empty pdfFileUrl and a pdfFileSize of 0.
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
 * 生成错题本打印用的pdf
 */
public class ParentNotebookPrintKsTransPdf implements Serializable {
    
    public ParentNotebookPrintKsTransPdf() { } 
    
    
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
         * 知识板块名称
         */
        public String chapterName;
        
        /**
         * 年级名字
         */
        public String gradeName;
        
        /**
         * 试题列表
         */
        public String exerciseList;

        /**
         * 获取参数
         */
        @Override
        public Map<String, Object> getParams() {
            final PatchProxyResult patchProxyResult_ = PatchProxy.proxy(new Object[]{}, this,
                    changeQuickRedirect, false, 26516, new Class[]{}, Map.class);
            if (patchProxyResult_.isSupported) {
                return (Map) patchProxyResult_.result;
            }
            Map<String, Object> p = new HashMap<String, Object>();
            p.put("chapterName", this.chapterName);
            p.put("gradeName", this.gradeName);
            p.put("exerciseList", this.exerciseList);
            return p;
        }

        private Input(String chapterName, String gradeName, String exerciseList) {
            this.__aClass = ParentNotebookPrintKsTransPdf.class;
            this.__url = "/parent/notebook/printkstranspdf";
            // __pid is what toString hands to HostConfig.getHost to choose the host. Changing it
            // changes the host in the readable URL.
            this.__pid = "";
            this.__method = 1;
            this.chapterName = chapterName;
            this.gradeName = gradeName;
            this.exerciseList = exerciseList;
        }

        @Override
        public String toString() {
            final PatchProxyResult patchProxyResult_ = PatchProxy.proxy(new Object[]{}, this,
                    changeQuickRedirect, false, 26517, new Class[]{}, String.class);
            if (patchProxyResult_.isSupported) {
                return (String) patchProxyResult_.result;
            }
            // Unlike the ApiHost-based requests, the host here comes from HostConfig for this
            // request's __pid. Each value is URL-encoded after a leading "?&".
            StringBuilder url = new StringBuilder(HostConfig.getHost(__pid) + "/parent/notebook/printkstranspdf");
            url.append("?");
            url.append("&chapterName=").append(TextUtil.urlEncode(this.chapterName));
            url.append("&gradeName=").append(TextUtil.urlEncode(this.gradeName));
            url.append("&exerciseList=").append(TextUtil.urlEncode(this.exerciseList));
            return url.toString();
        }

        /**
         * 生成pdf
         */
        public static Input buildInput(String chapterName, String gradeName, String exerciseList) {
            // The only way to obtain an Input, since the constructor is private. Arguments keep
            // the order chapterName, gradeName, exerciseList.
            final PatchProxyResult patchProxyResult_ = PatchProxy.proxy(new Object[]{chapterName, gradeName, exerciseList}, null,
                    changeQuickRedirect, true, 26518, new Class[]{String.class, String.class, String.class}, Input.class);
            if (patchProxyResult_.isSupported) {
                return (Input) patchProxyResult_.result;
            }
            
            return new Input(chapterName, gradeName, exerciseList);
        }
    }
      
}
