/*
 * Describes the activity list response and the request that fetches it. Each ListItem nests
 * objects for jump parameters, share text and extra display data. Input, built only through
 * buildInput, records the response class and path in init and exposes position, gradeId and
 * identity both as a parameter map and as a query string.
 */
package com.dradenor.parent.common.net.model.v1;

import com.dradenor.parent.base.Config;
import com.dradenor.parent.common.net.model.v1.common.InputBase;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 活动信息
 */
public class ActivityInfo implements java.io.Serializable {

    public List<ListItem> list = new ArrayList<>();

    public static class ListItem implements java.io.Serializable {
        public int bid = 0;
        public String title = "";
        public String img = "";
        public int jumpType = 0;
        /**
         * Nested objects are created eagerly, so reading wxaJumpParams, shareInfo or extData on a
         * new item needs no null check.
         */
        public WxaJumpParams wxaJumpParams = new WxaJumpParams();
        public String detailUrl = "";
        public ShareInfo shareInfo = new ShareInfo();
        public ExtData extData = new ExtData();


        public static class WxaJumpParams implements java.io.Serializable {
            public int innerId = 0;
            public String oriId = "";
            public String path = "";
            public int verType = 0;
        }


        public static class ShareInfo implements java.io.Serializable {
            public String shareImgUrl = "";
            public String shareTitle = "";
            public String shareSubTitle = "";
        }


        public static class ExtData implements java.io.Serializable {
            public String backgroudColor = "";
        }
    }

    public static class Input extends InputBase {

        /**
         * Private, so buildInput is the only way to create one from outside; init sets the request
         * metadata, then the three fields are copied in.
         */
        private Input(int position, int gradeId, int identity) {
            init();
            this.position = position;
            this.gradeId = gradeId;
            this.identity = identity;
        }

        /**
         * 接口URI
         */
        public static final String URL = "/parent/activity/activityinfo";

        /**
         * 设置返回类型、接口地址和请求方式
         */
        private void init() {
            // init writes its own path literal rather than reading URL, so changing the endpoint
            // means editing URL, this line and toString together.
            this.__aClass = ActivityInfo.class;
            this.__url = "/parent/activity/activityinfo";
            this.__method = 1;
        }

        /**
         * 获取参数
         */
        @Override
        public Map<String, Object> getParams() {
            // The keys here match the query names in toString; a new field must be added to both.
            Map<String, Object> params = new HashMap<String, Object>();
            params.put("position", position);
            params.put("gradeId", gradeId);
            params.put("identity", identity);
            return params;
        }

        /**
         * 带参数的请求地址
         */
        @Override
        public String toString() {

            // For example, position 1, gradeId 3 and identity 2 give the host followed by
            // /parent/activity/activityinfo?&position=1&gradeId=3&identity=2.
            return Config.getHost() + "/parent/activity/activityinfo?&position=" + position + "&gradeId=" + gradeId + "&identity=" + identity;
        }

        /**
         * 位置
         */
        public int position;

        /**
         * 年级id
         */
        public int gradeId;

        /**
         * 身份
         */
        public int identity;

        /**
         * 构造input对象
         *
         * @param position 位置
         * @param gradeId  年级id
         * @param identity 身份
         */
        public static Input buildInput(int position, int gradeId, int identity) {
            return new Input(position, gradeId, identity);
        }
    }
}
