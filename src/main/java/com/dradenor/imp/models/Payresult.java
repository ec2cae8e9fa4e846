/*
 * Describes the pay-result call. Input.buildInput stores ten values, nine strings and one int, for
 * /cube/api/native/payresult, and getParams and toString expose them as a map and as a query-style
 * string. The reply, Payresult, is a flat Serializable object carrying course status, a jump link,
 * service-contact fields and a flag. Every reply field starts as an empty string, zero or false.
 */
package com.dradenor.imp.models;

import com.baidu.homework.common.net.model.v1.common.InputBase;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class Payresult implements Serializable {


    //延学结果
    public long courseDelayStatus = 0;
    //课程id
    public long courseId = 0;


    /**
     * Starts as an empty string, like the other text fields of the reply.
     */
    public String labelAppleId = "";
    //跳转外链
    public String jumpUrl = "";




    //转客服地址
    public String kfLink = "";


    //坐席企业ID
    public String corpId = "";
    //坐席ID
    public String openKfId = "";
    //获客链接
    public String customerAcquisitionLink = "";


    /**
     * A primitive boolean, so it can only be true or false, with false as the default.
     * NativeData.PageActionItem has a field of the same name.
     */
    public boolean isFast = false;

    /**
     * Private constructor, so instances come only from buildInput. The public fields can still be
     * changed afterwards.
     */
    public static class Input extends InputBase {

        public static final String URL = "/cube/api/native/payresult";
        public static ChangeQuickRedirect changeQuickRedirect;


        /**
         * channelId is the only primitive argument. scPathType and delayPathType are Strings here,
         * while NativeData.PageActionItem holds them as long, so a caller taking them from there
         * must turn them into text first.
         */
        public static Input buildInput(String arg_orderIds, String arg_isZero, String arg_skuIds, String arg_scPathType, String arg_delayPathType, String arg_flowPond, String arg_appId, int arg_channelId, String arg_actId, String arg_extData)  {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{arg_orderIds, arg_isZero, arg_skuIds, arg_scPathType, arg_delayPathType, arg_flowPond, arg_appId, arg_channelId, arg_actId, arg_extData}, null, changeQuickRedirect, true, 17088, new Class[]{String.class, String.class, String.class, String.class, String.class, String.class, String.class, Integer.TYPE, String.class, String.class}, Input.class);
            if (proxyResult.isSupported) {
                return (Input) proxyResult.result;
            }
            return new Input(arg_orderIds, arg_isZero, arg_skuIds, arg_scPathType, arg_delayPathType, arg_flowPond, arg_appId, arg_channelId, arg_actId, arg_extData);

        }

        /**
         * Sets __aClass to Payresult, the URL, pid "cube" and method 1 before copying the ten
         * arguments unchanged.
         */
        private Input(String arg_orderIds, String arg_isZero, String arg_skuIds, String arg_scPathType, String arg_delayPathType, String arg_flowPond, String arg_appId, int arg_channelId, String arg_actId, String arg_extData) {
            this.__aClass = Payresult.class;
            this.__url = URL;
            this.__pid = "cube";
            this.__method = 1;

            orderIds = arg_orderIds;
            isZero = arg_isZero;
            skuIds = arg_skuIds;
            scPathType = arg_scPathType;
            delayPathType = arg_delayPathType;
            flowPond = arg_flowPond;
            appId = arg_appId;
            channelId = arg_channelId;
            actId = arg_actId;
            extData = arg_extData;

        }
        public String orderIds;

        public String isZero;

        public String skuIds;

        public String scPathType;

        public String delayPathType;

        public String flowPond;

        public String appId;

        public int channelId;

        public String actId;

        public String extData;



        /**
         * Ten entries in a new HashMap, with channelId autoboxed. The key here is "extData", with
         * a capital D, while NativeData and PageJson use "extdata"; map keys are case-sensitive,
         * so these are different names.
         */
        public Map<String, Object> getParams() {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 17086, new Class[0], Map.class);
            if (proxyResult.isSupported) return (Map) proxyResult.result;
            Map<String, Object> params = new HashMap<String, Object>();
            params.put("orderIds", this.orderIds);
            params.put("isZero", this.isZero);
            params.put("skuIds", this.skuIds);
            params.put("scPathType", this.scPathType);
            params.put("delayPathType", this.delayPathType);
            params.put("flowPond", this.flowPond);
            params.put("appId", this.appId);
            params.put("channelId", this.channelId);
            params.put("actId", this.actId);
            params.put("extData", this.extData);

            return params;
        }

        /**
         * Appends each key=value in the same order as getParams, with no encoding. Example:
         * orderIds "1,2" and isZero "0" start the string as
         * "cube/cube/api/native/payresult?&orderIds=1,2&isZero=0…".
         */
        public String toString() {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 17087, new Class[0], String.class);
            if (proxyResult.isSupported) return (String) proxyResult.result;
            StringBuilder builder = new StringBuilder();
            builder.append(this.__pid).append(URL).append("?").append("&orderIds=").append(this.orderIds).append("&isZero=").append(this.isZero).append("&skuIds=").append(this.skuIds).append("&scPathType=").append(this.scPathType).append("&delayPathType=").append(this.delayPathType).append("&flowPond=").append(this.flowPond).append("&appId=").append(this.appId).append("&channelId=").append(this.channelId).append("&actId=").append(this.actId).append("&extData=").append(this.extData);

            return builder.toString();
        }



    }







}
