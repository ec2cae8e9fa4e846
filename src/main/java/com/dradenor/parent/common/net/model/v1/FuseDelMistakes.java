/*
 * Describes the request that deletes wrong-notebook entries and its reply. buildInput wraps the
 * wids string. The private constructor fixes the response class, path and method code 1, and
 * getParams sends wids as the single parameter. The reply reports delAmount, which starts at 0.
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
 * 融合删除错题
 */
public class FuseDelMistakes implements Serializable {
    
    public FuseDelMistakes() { } 
    
    
    /**
     * 删除的条数
     */
    public int delAmount = 0;
    
    public static class Input extends InputBase {
        
        /**
         * When a patch behind this redirect handles a method, the method returns its result and
         * skips the default body.
         */
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * 错题的id
         */
        public String wids;

        /**
         * 获取参数
         */
        @Override
        public Map<String, Object> getParams() {
            final PatchProxyResult patchProxyResult_ = PatchProxy.proxy(new Object[]{}, this,
                    changeQuickRedirect, false, 26422, new Class[]{}, Map.class);
            if (patchProxyResult_.isSupported) {
                return (Map) patchProxyResult_.result;
            }
            Map<String, Object> p = new HashMap<String, Object>();
            p.put("wids", this.wids);
            return p;
        }

        private Input(String wids) {
            // These InputBase fields carry the response class, request path and method code for
            // the code that sends the request.
            this.__aClass = FuseDelMistakes.class;
            this.__url = "/parent/notebook/fusedelmistakes";
            this.__method = 1;
            this.wids = wids;
        }

        @Override
        public String toString() {
            final PatchProxyResult patchProxyResult_ = PatchProxy.proxy(new Object[]{}, this,
                    changeQuickRedirect, false, 26423, new Class[]{}, String.class);
            if (patchProxyResult_.isSupported) {
                return (String) patchProxyResult_.result;
            }
            // The readable form joins the ApiHost host and the path, opens the query with "?&" and
            // URL-encodes wids.
            StringBuilder url = new StringBuilder(ApiHost.getHost() + "/parent/notebook/fusedelmistakes");
            url.append("?");
            url.append("&wids=").append(TextUtil.urlEncode(this.wids));
            return url.toString();
        }

        /**
         * 融合删除错题
         */
        public static Input buildInput(String wids) {
            // The only way to obtain an Input, since the constructor is private.
            final PatchProxyResult patchProxyResult_ = PatchProxy.proxy(new Object[]{wids}, null,
                    changeQuickRedirect, true, 26424, new Class[]{String.class}, Input.class);
            if (patchProxyResult_.isSupported) {
                return (Input) patchProxyResult_.result;
            }
            
            return new Input(wids);
        }
    }
      
}
