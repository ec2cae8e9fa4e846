/*
 * Describes the topic-detail request, which sends one int discussId, and its reply, a single
 * DiscussItem created up front.
 */
package com.dradenor.parent.common.net.model.v1;

import com.dradenor.parent.base.Config;
import com.dradenor.parent.common.net.model.v1.common.InputBase;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * 话题详情
 */
@SuppressWarnings("serial")
public class DiscussInfo implements Serializable {

    /**
     * Created with the outer object, so discussItem.discussName reads as an empty string rather
     * than failing on a new instance.
     */
    public DiscussItem discussItem = new DiscussItem();

    public static class DiscussItem implements Serializable {

        public int discussId = 0;//话题id
        public String discussName = "";//话题名字
        public String pic = "";//图片
        public int followedNum = 0;//关注数
        /**
         * Unlike the int hasFavor fields elsewhere in this package, this follow state is a real
         * boolean, false by default.
         */
        public boolean isFollow = false;//是否已关注
        public int level = 0;//级别

    }


    public static class Input extends InputBase {
        public static final String URL = "/parent/discuss/discussinfo";

        public int discussId;

        @Override
        public Map<String, Object> getParams() {
            Map<String, Object> __parameters = new HashMap<String, Object>();
            __parameters.put("discussId", this.discussId);

            return __parameters;
        }

        private Input(int discussId) {
            __aClass = DiscussInfo.class;
            __url = URL;
            __method = 0x01;

            this.discussId = discussId;

        }

        @Override
        public String toString() {
            // For discussId 15, this yields "/parent/discuss/discussinfo?&discussId=15" after the
            // host.
            return Config.getHost() + URL + "?&discussId=" + this.discussId;
        }

        public static Input buildInput(int discussId) {
            return new Input(discussId);
        }
    }
}
