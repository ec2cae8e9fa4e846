/*
 * Describes the request for a shareable answer link and its reply. buildInput passes sid, tid and
 * an int source to a private constructor, which also fixes the response class, path and method
 * code 1. The reply holds a shareUrl plus a WechatApp block of share fields. A ShareResult built
 * with its constructor already has a non-null wechatApp whose strings are empty and whose ints are
 * 0.
 */
package com.dradenor.parent.common.net.model.v1;

import com.baidu.homework.common.utils.TextUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.parent.base.ApiHost;
import com.dradenor.parent.common.net.model.v1.common.InputBase;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * 获取答案分享结果
 */
public class ShareResult implements Serializable {
    
    public ShareResult() { 
        // Creating the nested object here means code reading a freshly constructed ShareResult can
        // use wechatApp without a null check.
        this.wechatApp = new WechatApp(); 
    } 
    
    
    /**
     * 分享链接
     */
    public String shareUrl = "";
    
    /**
     * Groups the share fields; every string starts empty and both ints start at 0, so unset values
     * are never null.
     */
    public static class WechatApp implements Serializable {
        
        
        public WechatApp() { }
        
        
        /**
         * 微信分享 title
         */
        public String title = "";
        
        /**
         * 微信分享-描述
         */
        public String description = "";
        
        /**
         * 微信分享-小程序封面图
         */
        public String imageUrl = "";
        
        /**
         * 微信分享-网页链接
         */
        public String webpageUrl = "";
        
        /**
         * 微信分享-小程序原始id
         */
        public String userName = "";
        
        /**
         * 微信分享-小程序路径
         */
        public String path = "";
        
        /**
         * 微信分享-小程序版本
         */
        public int verType = 0;
         
        /**
         * 微信分享-是否带shareTicket
         */
        public int withShareTicket = 0;
         
    }
    
    public WechatApp wechatApp;
    public static class Input extends InputBase {
        
        /**
         * When a patch behind this redirect handles a method, the method returns its result and
         * skips the default body.
         */
        public static ChangeQuickRedirect changeQuickRedirect;
        public String sid;
        
        /**
         * 答案id
         */
        public String tid;

        /**
         * 来源
         */
        public int source;

        /**
         * 获取参数
         */
        @Override
        public Map<String, Object> getParams() {
            final PatchProxyResult patchProxyResult_ = PatchProxy.proxy(new Object[]{}, this,
                    changeQuickRedirect, false, 26669, new Class[]{}, Map.class);
            if (patchProxyResult_.isSupported) {
                return (Map) patchProxyResult_.result;
            }
            Map<String, Object> p = new HashMap<String, Object>();
            p.put("sid", this.sid);
            p.put("tid", this.tid);
            // source is an int and is autoboxed to an Integer in the map, while sid and tid go in
            // as strings.
            p.put("source", this.source);
            return p;
        }

        private Input(String sid, String tid, int source) {
            // These InputBase fields carry the response class, request path and method code for
            // the code that sends the request.
            this.__aClass = ShareResult.class;
            this.__url = "/parentsearch/ocr/shareresult";
            this.__method = 1;
            this.sid = sid;
            this.tid = tid;
            this.source = source;
        }

        @Override
        public String toString() {
            final PatchProxyResult patchProxyResult_ = PatchProxy.proxy(new Object[]{}, this,
                    changeQuickRedirect, false, 26670, new Class[]{}, String.class);
            if (patchProxyResult_.isSupported) {
                return (String) patchProxyResult_.result;
            }
            StringBuilder url = new StringBuilder(ApiHost.getHost() + "/parentsearch/ocr/shareresult");
            url.append("?");
            // sid and tid are URL-encoded; source is a number and is appended as is. Example:
            // source 2 ends the string with "&source=2".
            url.append("&sid=").append(TextUtil.urlEncode(this.sid));
            url.append("&tid=").append(TextUtil.urlEncode(this.tid));
            url.append("&source=").append(this.source);
            return url.toString();
        }

        /**
         * 获取答案分享结果
         */
        public static Input buildInput(String sid, String tid, int source) {
            // The only way to obtain an Input, since the constructor is private; arguments keep
            // the order sid, tid, source.
            final PatchProxyResult patchProxyResult_ = PatchProxy.proxy(new Object[]{sid, tid, source}, null,
                    changeQuickRedirect, true, 26671, new Class[]{String.class, String.class, int.class}, Input.class);
            if (patchProxyResult_.isSupported) {
                return (Input) patchProxyResult_.result;
            }
            
            return new Input(sid, tid, source);
        }
    }
      
}
