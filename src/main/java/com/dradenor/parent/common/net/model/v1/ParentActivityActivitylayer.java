/*
 * Models a request with no parameters and its reply, which describes a single popup. The reply
 * holds imgPop, buttonImage, a link in linkUrlPop with urlType, a nested WxaJumpParams and an id.
 * Input, made only through buildInput, targets /parent/activity/activitylayer. getParams returns
 * an empty map, and toString returns the prefix built from __pid followed by the path.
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

public class ParentActivityActivitylayer implements Serializable {

    public String imgPop = "";
    public String buttonImage = "";
    public String linkUrlPop = "";
    public int urlType = 0;
    public WxaJumpParams wxaJumpParams = new WxaJumpParams();
    public int id = 0;

    public static class WxaJumpParams implements Serializable {

        public int innerId = 0;
        public String oriId = "";
        public String path = "";
        public int verType = 0;

    }

    public static class Input extends InputBase {

        public static ChangeQuickRedirect changeQuickRedirect;

        private Input() {
            this.__aClass = ParentActivityActivitylayer.class;
            this.__url = "/parent/activity/activitylayer";
            this.__pid = "";
            this.__method = 1;

        }

        public static Input buildInput() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0],null,changeQuickRedirect,true,28797,new Class[0],Input.class);
            if (result.isSupported){
                return (Input) result.result;
            }
            return new Input();
        }

        @Override
        public Map<String, Object> getParams() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,28795,new Class[0],Map.class);
            if (result.isSupported) {
                return (Map) result.result;
            }
            // A fresh empty HashMap is returned on each call, so a caller may add entries without
            // affecting the map returned by any other call.
            return new HashMap<String, Object>();
        }

        @Override
        public String toString() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,28796,new Class[0],String.class);
            if (result.isSupported) {
                return (String) result.result;
            }
            StringBuilder sb = new StringBuilder();
            // The result is the string FunctionItem.getPrefix gives for __pid, then the path
            // ending in ?, with nothing after it since there are no parameters.
            sb.append(FunctionItem.getPrefix(__pid));
            sb.append("/parent/activity/activitylayer?").append("");
            return sb.toString();
        }
    }

}
