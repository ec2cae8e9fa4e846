/*
 * Param inherits every field of PluginShareData and adds none; Result returns message, result and
 * shareType.
 */
package com.syronix.action.model;

import com.syronix.action.data.PluginShareData;

public class HYCore_shareModel {
    public static class Result {
        public String message;
        //0:不分享， 1:分享，但没选分享渠道
        public long result;
        //分享的类型
        public long shareType;

    }

    public static class Param extends PluginShareData {

    }
}
