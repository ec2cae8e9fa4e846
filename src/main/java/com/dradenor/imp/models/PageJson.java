/*
 * Describes the page JSON call. Input.buildInput stores four string values for
 * /cube/api/native/page/json, and getParams and toString expose them as a map and as a query-style
 * string. The reply, PageJson, is a Serializable list of PageInfoItem entries, each carrying page
 * content with its id and version. Reply fields start as an empty list, an empty string or zero.
 */
package com.dradenor.imp.models;

import com.baidu.homework.common.net.model.v1.common.InputBase;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PageJson implements Serializable {


    /**
     * Created empty, so a fresh PageJson can be iterated without a null check.
     */
    public List<PageInfoItem>        pageList                   = new ArrayList<PageInfoItem>();

    /**
     * Serializable, like the outer class. Java-serializing a PageJson with a non-empty list
     * serializes its items too.
     */
    public static class PageInfoItem implements Serializable {

        /**
         * pageId is an int while pageVersion is a long. NativeData.Input takes both of these
         * values as int.
         */
        public String pageContent = "";
        public int pageId = 0;
        public long pageVersion = 0;

    }




    /**
     * Follows the same pattern as the other Input classes: a private constructor, a static
     * factory, public fields, and proxied getParams and toString methods.
     */
    public static class Input extends InputBase {

        public static final String URL = "/cube/api/native/page/json";
        public static ChangeQuickRedirect changeQuickRedirect;


        /**
         * All four arguments are Strings. pageIds is a single string that passes unchanged into
         * both getParams and toString.
         */
        public static Input buildInput(String arg_extdata, String arg_flowPond, String arg_appId, String arg_pageIds)  {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{arg_extdata, arg_flowPond, arg_appId, arg_pageIds}, null, changeQuickRedirect, true, 17085, new Class[]{String.class, String.class, String.class, String.class}, Input.class);
            if (proxyResult.isSupported) {
                return (Input) proxyResult.result;
            }
            return new Input(arg_extdata, arg_flowPond, arg_appId, arg_pageIds);

        }

        /**
         * Sets the base-class fields to PageJson, this URL, pid "cube" and method 1, then copies
         * the four arguments with no checks.
         */
        private Input(String arg_extdata, String arg_flowPond, String arg_appId, String arg_pageIds) {
            this.__aClass = PageJson.class;
            this.__url = URL;
            this.__pid = "cube";
            this.__method = 1;

            extdata = arg_extdata;
            flowPond = arg_flowPond;
            appId = arg_appId;
            pageIds = arg_pageIds;

        }
        public String extdata;

        public String flowPond;

        public String appId;

        public String pageIds;



        /**
         * Builds a new HashMap with four string entries on each call. Null fields become null
         * values under their keys.
         */
        public Map<String, Object> getParams() {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 17083, new Class[0], Map.class);
            if (proxyResult.isSupported) return (Map) proxyResult.result;
            Map<String, Object> params = new HashMap<String, Object>();
            params.put("extdata", this.extdata);
            params.put("flowPond", this.flowPond);
            params.put("appId", this.appId);
            params.put("pageIds", this.pageIds);

            return params;
        }

        /**
         * Example: extdata "e" and appId "a", with the other fields null, give
         * "cube/cube/api/native/page/json?&extdata=e&flowPond=null&appId=a&pageIds=null".
         */
        public String toString() {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 17084, new Class[0], String.class);
            if (proxyResult.isSupported) return (String) proxyResult.result;
            StringBuilder builder = new StringBuilder();
            builder.append(this.__pid).append(URL).append("?").append("&extdata=").append(this.extdata).append("&flowPond=").append(this.flowPond).append("&appId=").append(this.appId).append("&pageIds=").append(this.pageIds);

            return builder.toString();
        }



    }







}
