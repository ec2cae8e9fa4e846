/*
 * Describes the order-submit call. Input.buildInput stores thirteen values, twelve strings and one
 * int, for /cube/api/native/submitorder, and getParams and toString expose them as a map and as a
 * query-style string. The reply, Submitorder, is a Serializable object holding order and payment
 * ids, status, times, price and a nested UserInfo. Reply fields start as empty strings, zero or a
 * new UserInfo.
 */
package com.dradenor.imp.models;

import com.baidu.homework.common.net.model.v1.common.InputBase;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class Submitorder implements Serializable {


    //订单号
    public String orderIds = "";
    //支付流水ID
    public String payIds = "";
    /**
     * Starts empty, like the other string fields, so an unfilled reply gives "" rather than null.
     */
    public String payToken = "";
    //支付状态
    public long payStatus = 0;
    //支付结果页面URL
    public String payResultUrl = "";


    /**
     * A long defaulting to 0, so a value of 0 cannot be told apart from one that was never set.
     */
    public long expireTime = 0;



    //当前时间戳
    public long currentTime = 0;



    /**
     * Kept as a single string.
     */
    public String payInfo = "";



    /**
     * Created up front, so reading userInfo.uname on a fresh object gives "" instead of throwing.
     */
    public UserInfo userInfo = new UserInfo();
    public static class UserInfo implements Serializable {
        public String uname = "";
        public String avatar = "";

    }


    /**
     * Price is kept as text, not as a number; the skuPrice fields in NativeData.PageData.ZybNaPay
     * are strings too.
     */
    public String price = "";

    //用户ID
    public String encodeUid = "";
    //用户购买的skuids
    public String skuIds = "";
    //短链
    public String shortUrl = "";

    /**
     * Same shape as the other Input classes, with thirteen public fields filled by the private
     * constructor.
     */
    public static class Input extends InputBase {

        public static final String URL = "/cube/api/native/submitorder";
        public static ChangeQuickRedirect changeQuickRedirect;


        /**
         * Only isPresent is an int; every other argument, saleChannel included, is a String.
         * NativeData.Input takes saleChannel as an int.
         */
        public static Input buildInput(String arg_skuList, String arg_saleChannel, String arg_flowPond, String arg_lastfrom, String arg_appId, String arg_ua, String arg_cuid, String arg_vc, String arg_vcName, String arg_appType, String arg_payChannel, String arg_ruleId, int arg_isPresent)  {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{arg_skuList, arg_saleChannel, arg_flowPond, arg_lastfrom, arg_appId, arg_ua, arg_cuid, arg_vc, arg_vcName, arg_appType, arg_payChannel, arg_ruleId, arg_isPresent}, null, changeQuickRedirect, true, 17109, new Class[]{String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, Integer.TYPE}, Input.class);
            if (proxyResult.isSupported) {
                return (Input) proxyResult.result;
            }
            return new Input(arg_skuList, arg_saleChannel, arg_flowPond, arg_lastfrom, arg_appId, arg_ua, arg_cuid, arg_vc, arg_vcName, arg_appType, arg_payChannel, arg_ruleId, arg_isPresent);

        }

        /**
         * Sets __aClass to Submitorder, the URL, pid "cube" and method 1, then copies each
         * argument as given.
         */
        private Input(String arg_skuList, String arg_saleChannel, String arg_flowPond, String arg_lastfrom, String arg_appId, String arg_ua, String arg_cuid, String arg_vc, String arg_vcName, String arg_appType, String arg_payChannel, String arg_ruleId, int arg_isPresent) {
            this.__aClass = Submitorder.class;
            this.__url = URL;
            this.__pid = "cube";
            this.__method = 1;

            skuList = arg_skuList;
            saleChannel = arg_saleChannel;
            flowPond = arg_flowPond;
            lastfrom = arg_lastfrom;
            appId = arg_appId;
            ua = arg_ua;
            cuid = arg_cuid;
            vc = arg_vc;
            vcName = arg_vcName;
            appType = arg_appType;
            payChannel = arg_payChannel;
            ruleId = arg_ruleId;
            isPresent = arg_isPresent;

        }
        public String skuList;

        public String saleChannel;

        public String flowPond;

        public String lastfrom;

        public String appId;

        public String ua;

        public String cuid;

        public String vc;

        public String vcName;

        public String appType;

        public String payChannel;

        public String ruleId;

        public int isPresent;



        /**
         * Puts thirteen entries into a new HashMap, with isPresent autoboxed. Null string fields
         * are kept as null values.
         */
        public Map<String, Object> getParams() {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 17107, new Class[0], Map.class);
            if (proxyResult.isSupported) return (Map) proxyResult.result;
            Map<String, Object> params = new HashMap<String, Object>();
            params.put("skuList", this.skuList);
            params.put("saleChannel", this.saleChannel);
            params.put("flowPond", this.flowPond);
            params.put("lastfrom", this.lastfrom);
            params.put("appId", this.appId);
            params.put("ua", this.ua);
            params.put("cuid", this.cuid);
            params.put("vc", this.vc);
            params.put("vcName", this.vcName);
            params.put("appType", this.appType);
            params.put("payChannel", this.payChannel);
            params.put("ruleId", this.ruleId);
            params.put("isPresent", this.isPresent);

            return params;
        }

        /**
         * Writes every field as key=value in declaration order, with no encoding, so ua and cuid
         * appear verbatim. A null value prints as "null".
         */
        public String toString() {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 17108, new Class[0], String.class);
            if (proxyResult.isSupported) return (String) proxyResult.result;
            StringBuilder builder = new StringBuilder();
            builder.append(this.__pid).append(URL).append("?").append("&skuList=").append(this.skuList).append("&saleChannel=").append(this.saleChannel).append("&flowPond=").append(this.flowPond).append("&lastfrom=").append(this.lastfrom).append("&appId=").append(this.appId).append("&ua=").append(this.ua).append("&cuid=").append(this.cuid).append("&vc=").append(this.vc).append("&vcName=").append(this.vcName).append("&appType=").append(this.appType).append("&payChannel=").append(this.payChannel).append("&ruleId=").append(this.ruleId).append("&isPresent=").append(this.isPresent);

            return builder.toString();
        }



    }







}
