/*
 * Models a request with no parameters for a list of posters, each with an id, posterName,
 * posterImgUrl, weight and status. Input, made only through buildInput, targets
 * /parent/activity/activityposterlistv2. getParams returns an empty map, and toString returns the
 * __pid prefix followed by the path.
 */
package com.dradenor.parent.common.net.model.v1;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.parent.common.net.model.v1.common.InputBase;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import AppHolder.FunctionItem;

public class ParentActivityActivityposterlistV2 implements Serializable {

    public List<ListItem> list = new ArrayList<>();

    public static class ListItem implements Serializable {

        public long id = 0;
        public String posterName = "";
        public String posterImgUrl = "";
        /**
         * weight and status are longs. Nothing in this class sorts the list by weight or filters
         * it by status, so entries stay in the order the list was filled.
         */
        public long weight = 0;
        public long status = 0;

    }

    public static class Input extends InputBase {

        public static ChangeQuickRedirect changeQuickRedirect;

        private Input() {
            this.__aClass = ParentActivityActivityposterlistV2.class;
            this.__url = "/parent/activity/activityposterlistv2";
            this.__pid = "";
            this.__method = 1;

        }

        public static Input buildInput() {
            // buildInput passes null as the instance and true as the static flag because it is a
            // static method, while getParams and toString pass this and false.
            PatchProxyResult result = PatchProxy.proxy(new Object[0],null,changeQuickRedirect,true,28800,new Class[0],Input.class);
            if (result.isSupported){
                return (Input) result.result;
            }
            return new Input();
        }

        @Override
        public Map<String, Object> getParams() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,28798,new Class[0],Map.class);
            if (result.isSupported)      {
                return (Map) result.result;
            }
            return new HashMap<String, Object>();
        }

        @Override
        public String toString() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,28799,new Class[0],String.class);
            if (result.isSupported) {
                return (String) result.result;
            }
            StringBuilder sb = new StringBuilder();
            sb.append(FunctionItem.getPrefix(__pid));
            sb.append("/parent/activity/activityposterlistv2?").append("");
            return sb.toString();
        }
    }

}
