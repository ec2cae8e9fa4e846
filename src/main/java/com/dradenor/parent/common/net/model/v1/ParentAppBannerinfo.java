/*
 * Models a parameterless banner request and its reply, a list of ListItem entries each with an
 * isShow flag, url, image and a long jumpType. Input, available only through buildInput, targets
 * /parent/app/bannerinfo. It returns an empty map from getParams and the __pid prefix plus the
 * path from toString.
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

public class ParentAppBannerinfo implements Serializable {

    public List<ListItem> list = new ArrayList<>();

    public static class ListItem implements Serializable {

        /**
         * isShow is a boolean here, while the icon entries of the activity-entrance reply hold
         * isShow as an int, so code shared between them has to convert one to the other.
         */
        public boolean isShow = false;
        public String url = "";
        public String image = "";
        public long jumpType = 0;

    }

    public static class Input extends InputBase {

        public static ChangeQuickRedirect changeQuickRedirect;

        private Input() {
            this.__aClass = ParentAppBannerinfo.class;
            this.__url = "/parent/app/bannerinfo";
            this.__pid = "";
            // __method is 0 here, while every other Input among these models sets it to 1.
            this.__method = 0;

        }

        public static Input buildInput() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0],null,changeQuickRedirect,true,28806,new Class[0],Input.class);
            if (result.isSupported){
                return (Input) result.result;
            }
            return new Input();
        }

        @Override
        public Map<String, Object> getParams() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,28804,new Class[0],Map.class);
            if (result.isSupported)      {
                return (Map) result.result;
            }
            return new HashMap<String, Object>();
        }

        @Override
        public String toString() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,28805,new Class[0],String.class);
            if (result.isSupported) {
                return (String) result.result;
            }
            StringBuilder sb = new StringBuilder();
            sb.append(FunctionItem.getPrefix(__pid));
            sb.append("/parent/app/bannerinfo?").append("");
            return sb.toString();
        }
    }

}
