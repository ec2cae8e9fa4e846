/*
 * Describes the native page data call in both directions. Input.buildInput copies nine page, sku,
 * channel and version values into an InputBase aimed at /cube/api/native/data. getParams turns
 * those values into a key-value map, and toString renders the same keys as a query-style string.
 * The reply side is NativeData, a Serializable tree of page actions, a PageData block of lists and
 * sub-objects, and the last page content string. Every reply field starts as an empty string, zero
 * or an empty collection, so a freshly built object holds no nulls.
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

public class NativeData implements Serializable {


    /**
     * Created empty rather than null, so callers can loop over it or add to it without a null
     * check.
     */
    public List<PageActionItem>      pageAction                 = new ArrayList<PageActionItem>();
    public PageData                  pageData                   = new PageData();
    /**
     * Starts as an empty string, so string calls on a fresh object do not throw.
     */
    public String                    lastPageContent            = "";

    /**
     * One entry of pageAction. Ids and path types are long, flags are boolean, and the rest are
     * strings that default to empty.
     */
    public static class PageActionItem implements Serializable {


        public String uid = "";
        public String actionType = "";
        public long pageId = 0;
        public long gradeId = 0;
        public boolean isFast = false;
        //坐席企业ID
        public String corpId = "";
        //坐席ID
        public String openKfId = "";
        //客服上传码url地址
        public String wxkfUrl = "";
        //微信小程序原始id（gh_xxx）
        public String wxUserName = "";
        public String typeValue = "";
        public String wxpath = "";
        public long skuId = 0;
        public long saleChannel = 0;
        public String payUid = "";
        public long scPathType = 0;
        public long delayPathType = 0;
        public long addWxType = 0;
        public long dialogType = 0;
        public String dialogUid = "";
        /**
         * Held as a double, so a fractional value such as 1.5 is kept as it is, not truncated.
         */
        public double toastTime = 0.0;
        public String wxTaskId = "";
        public String wxChannelId = "";
        public String  defaultAppletTypeId = "";
        /**
         * Unlike the other numeric fields this one is a boxed Long, so it can be set to null.
         * Unboxing it in arithmetic or comparisons would then throw NullPointerException.
         */
        public Long courseId=0L;

    }


    public static class PageData implements Serializable {

        /**
         * This list is the field; ZybNaRollingItem just below is its element type.
         */
        public List<ZybNaRollingItem> ZybNaRolling = new ArrayList<ZybNaRollingItem>();
        public static class ZybNaRollingItem implements Serializable {
            public String text = "";
            public String phone = "";
            public String userAvatar = "";
            public String userName = "";
            public String textAppend = "";

        }

        /**
         * A list of plain strings, with no element class of its own.
         */
        public List<String> ZybNaBulletChat = new ArrayList<String>();

        public List<ZybNaQaListItem> ZybNaQaList = new ArrayList<ZybNaQaListItem>();
        public static class ZybNaQaListItem implements Serializable {
            public String question = "";
            public String answer = "";

        }

        /**
         * The field and its type share the name ZybNaPay. Java keeps field and type names apart,
         * so in a type position the name still means the nested class, and in an expression it
         * means this field.
         */
        public ZybNaPay ZybNaPay = new ZybNaPay();
        public static class ZybNaPay implements Serializable {
            public String skuPrice = "";
            public String skuBbPrice = "";

        }

        public ZybNaSellAtmosphere ZybNaSellAtmosphere = new ZybNaSellAtmosphere();
        public static class ZybNaSellAtmosphere implements Serializable {
            public long downTime = 0;
            public String oriPrice = "";
            public String price = "";
            public long salePlan = 0;

        }

        /**
         * Each ZybNaTextItem pairs a uid with a text. The list starts empty, like the other lists
         * in PageData.
         */
        public List<ZybNaTextItem> ZybNaText = new ArrayList<ZybNaTextItem>();
        public static class ZybNaTextItem implements Serializable {
            public String uid = "";
            public String text = "";

        }

    }




    /**
     * The constructor is private, so code outside this class can only get an Input through
     * buildInput.
     */
    public static class Input extends InputBase {

        public static final String URL = "/cube/api/native/data";
        /**
         * Shared by every Input of this class. Each proxied method below passes it to
         * PatchProxy.proxy and runs its own body only when the returned result is not marked as
         * supported.
         */
        public static ChangeQuickRedirect changeQuickRedirect;


        public static Input buildInput(int arg_pageId, long arg_skuId, int arg_saleChannel, String arg_extdata, String arg_flowPond, int arg_isFe, int arg_fnGrade, String arg_prov, int arg_pageVersion)  {
            // Arguments are boxed into an Object array alongside their declared classes;
            // Integer.TYPE and Long.TYPE stand for the primitive int and long parameters. This
            // static method passes null and true, where the instance methods below pass this and
            // false.
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{arg_pageId, arg_skuId, arg_saleChannel, arg_extdata, arg_flowPond, arg_isFe, arg_fnGrade, arg_prov, arg_pageVersion}, null, changeQuickRedirect, true, 17072, new Class[]{Integer.TYPE, Long.TYPE, Integer.TYPE, String.class, String.class, Integer.TYPE, Integer.TYPE, String.class, Integer.TYPE}, Input.class);
            if (proxyResult.isSupported) {
                return (Input) proxyResult.result;
            }
            // With no supported proxy result, this is the normal path: a new Input holding exactly
            // the nine arguments given.
            return new Input(arg_pageId, arg_skuId, arg_saleChannel, arg_extdata, arg_flowPond, arg_isFe, arg_fnGrade, arg_prov, arg_pageVersion);

        }

        private Input(int arg_pageId, long arg_skuId, int arg_saleChannel, String arg_extdata, String arg_flowPond, int arg_isFe, int arg_fnGrade, String arg_prov, int arg_pageVersion) {
            // Base-class fields are set first. __aClass pairs this request with NativeData, and
            // __pid "cube" becomes the first part of toString's output.
            this.__aClass = NativeData.class;
            this.__url = URL;
            this.__pid = "cube";
            this.__method = 1;

            // Arguments are stored as given, with no checks, so a null String argument stays null
            // here.
            pageId = arg_pageId;
            skuId = arg_skuId;
            saleChannel = arg_saleChannel;
            extdata = arg_extdata;
            flowPond = arg_flowPond;
            isFe = arg_isFe;
            fnGrade = arg_fnGrade;
            prov = arg_prov;
            pageVersion = arg_pageVersion;

        }
        /**
         * These fields are public and mutable. getParams and toString read them at call time, so a
         * change made after buildInput shows up in both.
         */
        public int pageId;

        public long skuId;

        public int saleChannel;

        public String extdata;

        public String flowPond;

        public int isFe;

        public int fnGrade;

        public String prov;

        public int pageVersion;



        /**
         * Returns a new HashMap on each call, so a caller may change it freely. The int and long
         * values are autoboxed, key order is not kept, and a null string is stored as a null
         * entry.
         */
        public Map<String, Object> getParams() {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 17070, new Class[0], Map.class);
            if (proxyResult.isSupported) return (Map) proxyResult.result;
            Map<String, Object> params = new HashMap<String, Object>();
            params.put("pageId", this.pageId);
            params.put("skuId", this.skuId);
            params.put("saleChannel", this.saleChannel);
            params.put("extdata", this.extdata);
            params.put("flowPond", this.flowPond);
            params.put("isFe", this.isFe);
            params.put("fnGrade", this.fnGrade);
            params.put("prov", this.prov);
            params.put("pageVersion", this.pageVersion);

            return params;
        }

        /**
         * Concatenates pid, URL and each key=value in order, with no encoding; a null value prints
         * as "null". For example, pageId 3 and skuId 7 give
         * "cube/cube/api/native/data?&pageId=3&skuId=7&saleChannel=…".
         */
        public String toString() {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 17071, new Class[0], String.class);
            if (proxyResult.isSupported) return (String) proxyResult.result;
            StringBuilder builder = new StringBuilder();
            builder.append(this.__pid).append(URL).append("?").append("&pageId=").append(this.pageId).append("&skuId=").append(this.skuId).append("&saleChannel=").append(this.saleChannel).append("&extdata=").append(this.extdata).append("&flowPond=").append(this.flowPond).append("&isFe=").append(this.isFe).append("&fnGrade=").append(this.fnGrade).append("&prov=").append(this.prov).append("&pageVersion=").append(this.pageVersion);

            return builder.toString();
        }



    }







}
