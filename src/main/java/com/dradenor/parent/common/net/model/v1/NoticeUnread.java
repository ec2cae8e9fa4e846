/*
 * Pairs a reply shape with the input that asks for it. NoticeUnread holds a list of ListItem
 * entries, each an ntId and a bizKey. Its nested Input records the /parent/notice/unread path,
 * points __aClass at NoticeUnread and carries cate and bizKeys. The constructor is private, so
 * callers get an Input only through buildInput. They then read the same two values either as a map
 * from getParams or as a path-and-query string from toString.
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

public class NoticeUnread implements Serializable {

    /**
     * Starts as an empty list rather than null, so an instance made with the default constructor
     * can be iterated straight away.
     */
    public List<ListItem> list = new ArrayList<>();

    public static class ListItem implements Serializable {

        public long ntId = 0;
        public String bizKey = "";

    }

    public static class Input extends InputBase {

        public static ChangeQuickRedirect changeQuickRedirect;
        public String cate;
        public String bizKeys;

        private Input(String cate, String bizKeys) {
            this.__aClass = NoticeUnread.class;
            this.__url = "/parent/notice/unread";
            this.__pid = "";
            this.__method = 1;

            this.cate = cate;
            this.bizKeys = bizKeys;
        }

        public static Input buildInput(String cate, String bizKeys) {
            // When a Robust patch is installed in changeQuickRedirect, PatchProxy reports
            // isSupported and the patched Input is returned instead of a new one. The same guard
            // opens getParams and toString, so a patch can replace any of the three bodies.
            PatchProxyResult result = PatchProxy.proxy(new Object[]{cate, bizKeys},null,changeQuickRedirect,true,28785,new Class[]{String.class,String.class},Input.class);
            if (result.isSupported){
                return (Input) result.result;
            }
            return new Input(cate, bizKeys);
        }

        @Override
        public Map<String, Object> getParams() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,28783,new Class[0],Map.class);
            if (result.isSupported) {
                return (Map) result.result;
            }
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("cate", cate);
            map.put("bizKeys", bizKeys);
            return map;
        }

        @Override
        public String toString() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,28784,new Class[0],String.class);
            if (result.isSupported) {
                return (String) result.result;
            }
            StringBuilder sb = new StringBuilder();
            b.k(__pid, "/parent/notice/unread?&cate=",sb);
            UrlValueAppender.f(cate, "&bizKeys=",sb);
            return StringUtils.appendValue(bizKeys, sb);
        }
    }

}
