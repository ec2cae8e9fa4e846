/*
 * Defines the share request for one question and the reply it expects. Input stores a question id
 * and a share source, and fills the InputBase fields with this response class, the path and a
 * method code. getParams hands those two values to the network layer, and toString renders them as
 * a readable URL. The reply carries a share link and, in WechatApp, the mini-program share fields.
 * Because the constructor is private, code outside this class gets an Input only through
 * buildInput.
 */
package com.dradenor.parent.common.net.model.v1;

import com.baidu.homework.common.utils.StringUtils;
import com.dradenor.parent.base.Config;
import com.dradenor.parent.common.net.model.v1.common.InputBase;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class PicFuseShare implements Serializable {
    
    /**
     * 分享链接
     */
    public String shareUrl = "";
    
    /**
     * 小程序分享参数
     */
    public WechatApp wechatApp = new WechatApp();

    /**
     * 小程序分享参数
     */
    public static class WechatApp implements Serializable {

        /**
         * 分享标题
         */
        public String title = "";

        /**
         * 分享描述
         */
        public String description = "";

        /**
         * 分享图片链接
         */
        public String imageUrl = "";

        /**
         * 链接地址
         */
        public String webpageUrl = "";

        /**
         * 小程序原始ID
         */
        public String userName = "";

        /**
         * 小程序页面路径
         */
        public String path = "";

        /**
         * 小程序版本
         */
        public int verType = 0;

        /**
         * 点击后是否带上分享票据
         */
        public int withShareTicket = 0;

    }

    /**
     * /parentsearch/record/picfuseshare Input
     */
    public static class Input extends InputBase {

        public static final String URL = "/parentsearch/record/picfuseshare";
        /**
         * 题目id
         */
        public String tid;
        /**
         * 分享源
         */
        public int source;

        /**
         * source is boxed to an Integer and tid is stored as given; a null tid goes into the map
         * as a null value, since HashMap accepts null values.
         */
        @Override
        public Map<String, Object> getParams() {
            Map<String, Object> params = new HashMap<String, Object>();
            params.put("tid", this.tid);
            params.put("source", this.source);
            return params;
        }

        /**
         * Private, so buildInput is the only way to obtain an Input from outside this class.
         */
        private Input(String tid, int source) {
            __aClass = PicFuseShare.class;
            __url = URL;
            __method = 1;
            this.tid = tid;
            this.source = source;
        }

        @Override
        public String toString() {
            // tid is URL-encoded and source is appended as a decimal, so tid "123" with source 2
            // gives the host followed by "/parentsearch/record/picfuseshare?&tid=123&source=2".
            return Config.getHost() + URL + "?" + "&tid=" + StringUtils.urlEncode(tid) + "&source=" + this.source;
        }

        public static Input buildInput(String tid, int source) {
            return new Input(tid, source);
        }
    }

}
