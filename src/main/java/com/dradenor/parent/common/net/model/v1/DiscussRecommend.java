/*
 * Describes the topic-recommendation request and its reply, a list of topics each with an id,
 * name, picture, url and int type. Input sends three ints, type, gradeId and identity, in that
 * order through the constructor, getParams and toString.
 */
package com.dradenor.parent.common.net.model.v1;

import com.dradenor.parent.base.Config;
import com.dradenor.parent.common.net.model.v1.common.InputBase;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * 话题
 */
@SuppressWarnings("serial")
public class DiscussRecommend implements Serializable {

    public java.util.List<ListItem> list = new java.util.ArrayList<ListItem>();

    public static class ListItem implements Serializable {

        public int discussId = 0;//话题id
        public String discussName = "";//话题名
        public String pic = "";//话题背景图
        public String url = "";//话题地址
        /**
         * A reply-side field separate from the request's type field. Nothing in this class ties
         * the two together.
         */
        public int mType = 0;//话题类型

    }


    public static class Input extends InputBase {
        public static final String URL = "/parent/discuss/discussrecommend";

        public int type;
        public int gradeId;
        public int identity;

        @Override
        public Map<String, Object> getParams() {
            Map<String, Object> __parameters = new HashMap<String, Object>();
            __parameters.put("type", this.type);
            __parameters.put("gradeId", this.gradeId);
            __parameters.put("identity", this.identity);

            return __parameters;
        }

        /**
         * Takes three positional ints, so mixing up gradeId and identity compiles without
         * complaint.
         */
        private Input(int type, int gradeId, int identity) {
            __aClass = DiscussRecommend.class;
            __url = URL;
            __method = 0x01;

            this.type = type;
            this.gradeId = gradeId;
            this.identity = identity;

        }

        @Override
        public String toString() {
            // For type 0, gradeId 3 and identity 1, this gives
            // "/parent/discuss/discussrecommend?&type=0&gradeId=3&identity=1" after the host.
            return Config.getHost() + URL + "?&type=" + this.type + "&gradeId=" + this.gradeId + "&identity=" + this.identity;
        }

        public static Input buildInput(int type, int gradeId, int identity) {
            return new Input(type, gradeId, identity);
        }
    }
}
