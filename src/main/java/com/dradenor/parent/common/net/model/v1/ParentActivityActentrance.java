/*
 * Models the activity-entrance request and its reply, which comes in two shapes. list holds single
 * entries, each with position, bid, url, jumpType, wxaJumpParams, two images and icon info. bList
 * holds groups, each with a postion and a value list of entries that carry the same kinds of
 * fields plus a title. Input, obtained only from buildInput, sends six string values to
 * /parent/activity/actentrance with a fixed __pid. It exposes them through getParams as a map and
 * through toString as a path-and-query string.
 */
package com.dradenor.parent.common.net.model.v1;

import util.StringUtils;

import android.support.v4.media.b;
import android.support.v4.media.UrlValueAppender;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.parent.common.net.model.v1.common.InputBase;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ParentActivityActentrance implements Serializable {

    public List<ListItem> list = new ArrayList<>();
    public List<BListItem> bList = new ArrayList<>();

    public static class ListItem implements Serializable {

        public int position = 0;
        public int bid = 0;
        public String url = "";
        public int jumpType = 0;
        public WxaJumpParams wxaJumpParams = new WxaJumpParams();
        public String image = "";
        public String image2 = "";
        public IconInfo iconInfo = new IconInfo();
        public int isShowIncent = 0;

        public static class WxaJumpParams implements Serializable {

            public int innerId = 0;
            public String oriId = "";
            public String path = "";
            public int verType = 0;

        }

        public static class IconInfo implements Serializable {

            public int isShow = 0;
            public String icon = "";

        }

    }

    public static class BListItem implements Serializable {

        /**
         * Keep the spelling postion as it stands. In Input, postions is also the map key and the
         * query name that are sent, so renaming it there changes the request.
         */
        public int postion = 0;
        public List<ValueItem> value = new ArrayList<>();

        public static class ValueItem implements Serializable {

            public int bid = 0;
            public String url = "";
            public String title = "";
            public int jumpType = 0;
            public WxaJumpParams wxaJumpParams = new WxaJumpParams();
            public String image = "";
            public String image2 = "";
            public IconInfo iconInfo = new IconInfo();

            /**
             * These WxaJumpParams and IconInfo classes repeat the fields of the ones in ListItem
             * but are separate types. A value of one cannot be assigned to the other without
             * copying it field by field.
             */
            public static class WxaJumpParams implements Serializable {

                public int innerId = 0;
                public String oriId = "";
                public String path = "";
                public int verType = 0;

            }

            public static class IconInfo implements Serializable {

                public int isShow = 0;
                public String icon = "";

            }

        }

    }

    public static class Input extends InputBase {

        public static ChangeQuickRedirect changeQuickRedirect;
        public String type;
        public String gradeId;
        public String identity;
        public String sf;
        public String cType;
        /**
         * All six inputs are Strings, gradeId and postions included, so numeric values have to be
         * turned into text before buildInput is called.
         */
        public String postions;

        private Input(String type, String gradeId, String identity, String sf, String cType,
                      String postions) {
            this.__aClass = ParentActivityActentrance.class;
            this.__url = "/parent/activity/actentrance";
            // Unlike the notice, layer, poster, banner and config inputs, this one sets a
            // non-empty __pid, which toString hands to b.k ahead of the path.
            this.__pid = "zybksfxx";
            this.__method = 1;

            this.type = type;
            this.gradeId = gradeId;
            this.identity = identity;
            this.sf = sf;
            this.cType = cType;
            this.postions = postions;
        }

        public static Input buildInput(String type, String gradeId, String identity, String sf,
                                       String cType, String postions) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{type, gradeId, identity, sf, cType, postions},null,changeQuickRedirect,true,28794,new Class[]{String.class,String.class,String.class,String.class,String.class,String.class},Input.class);
            if (result.isSupported){
                return (Input) result.result;
            }
            return new Input(type, gradeId, identity, sf, cType, postions);
        }

        @Override
        public Map<String, Object> getParams() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,28792,new Class[0],Map.class);
            if (result.isSupported)      {
                return (Map) result.result;
            }
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("type", type);
            map.put("gradeId", gradeId);
            map.put("identity", identity);
            map.put("sf", sf);
            map.put("cType", cType);
            map.put("postions", postions);
            return map;
        }

        @Override
        public String toString() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,28793,new Class[0],String.class);
            if (result.isSupported) {
                return (String) result.result;
            }
            StringBuilder sb = new StringBuilder();
            // The query is built in a fixed order: type, gradeId, identity, sf, cType, postions.
            // Each name carries its leading & and trailing = inside the literal that follows the
            // previous value. getParams uses a HashMap, so its key order does not follow this one.
            b.k(__pid, "/parent/activity/actentrance?&type=",sb);
            UrlValueAppender.f(type, "&gradeId=",sb);
            UrlValueAppender.f(gradeId, "&identity=",sb);
            UrlValueAppender.f(identity, "&sf=",sb);
            UrlValueAppender.f(sf, "&cType=",sb);
            UrlValueAppender.f(cType, "&postions=",sb);
            return StringUtils.appendValue(postions, sb);
        }
    }

}
