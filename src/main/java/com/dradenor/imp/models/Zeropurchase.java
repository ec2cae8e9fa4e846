/*
 * Describes the zero-purchase call. Input.buildInput stores five strings for
 * /purchase/api/zeropurchase, and getParams and toString expose them as a map and as a query-style
 * string. Unlike the other Inputs here, it uses the pid "sell". The reply, Zeropurchase, carries
 * one long orderId that starts at 0.
 */
package com.dradenor.imp.models;

import com.baidu.homework.common.net.model.v1.common.InputBase;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class Zeropurchase implements Serializable {


    //生成订单
    public long orderId = 0;

    public static class Input extends InputBase {

        public static final String URL = "/purchase/api/zeropurchase";
        public static ChangeQuickRedirect changeQuickRedirect;


        /**
         * All five arguments are Strings, skuId included. NativeData.Input takes skuId as a long,
         * so a caller must convert it.
         */
        public static Input buildInput(String arg_skuId, String arg_cuid, String arg_saleChannelId, String arg_lastfrom, String arg_flowPond)  {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{arg_skuId, arg_cuid, arg_saleChannelId, arg_lastfrom, arg_flowPond}, null, changeQuickRedirect, true, 17126, new Class[]{String.class, String.class, String.class, String.class, String.class}, Input.class);
            if (proxyResult.isSupported) {
                return (Input) proxyResult.result;
            }
            return new Input(arg_skuId, arg_cuid, arg_saleChannelId, arg_lastfrom, arg_flowPond);

        }

        private Input(String arg_skuId, String arg_cuid, String arg_saleChannelId, String arg_lastfrom, String arg_flowPond) {
            this.__aClass = Zeropurchase.class;
            this.__url = URL;
            // "sell" rather than "cube". It is the first part of toString's output, so logs of
            // this request start with "sell".
            this.__pid = "sell";
            this.__method = 1;

            skuId = arg_skuId;
            cuid = arg_cuid;
            saleChannelId = arg_saleChannelId;
            lastfrom = arg_lastfrom;
            flowPond = arg_flowPond;

        }
        public String skuId;

        public String cuid;

        public String saleChannelId;

        public String lastfrom;

        public String flowPond;



        /**
         * A new HashMap with five string entries; the key here is saleChannelId, not saleChannel.
         */
        public Map<String, Object> getParams() {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 17124, new Class[0], Map.class);
            if (proxyResult.isSupported) return (Map) proxyResult.result;
            Map<String, Object> params = new HashMap<String, Object>();
            params.put("skuId", this.skuId);
            params.put("cuid", this.cuid);
            params.put("saleChannelId", this.saleChannelId);
            params.put("lastfrom", this.lastfrom);
            params.put("flowPond", this.flowPond);

            return params;
        }

        /**
         * Example: skuId "5" and cuid "c", with the rest null, give
         * "sell/purchase/api/zeropurchase?&skuId=5&cuid=c&saleChannelId=null&lastfrom=null&flowPond=null".
         */
        public String toString() {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 17125, new Class[0], String.class);
            if (proxyResult.isSupported) return (String) proxyResult.result;
            StringBuilder builder = new StringBuilder();
            builder.append(this.__pid).append(URL).append("?").append("&skuId=").append(this.skuId).append("&cuid=").append(this.cuid).append("&saleChannelId=").append(this.saleChannelId).append("&lastfrom=").append(this.lastfrom).append("&flowPond=").append(this.flowPond);

            return builder.toString();
        }



    }







}
