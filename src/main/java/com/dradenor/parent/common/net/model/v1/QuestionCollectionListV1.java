/*
 * Requests one page of the user's collected questions and models the paged reply. Input holds the
 * page number pn and the page size rn, and records this class, the path and a method code in the
 * InputBase fields. getParams sends both numbers, and toString renders them as a URL. The reply
 * holds a list of ListItem entries, each with a nested AnswerUser, plus a hasMore flag that
 * callers can read to decide whether to ask for the next page.
 */
package com.dradenor.parent.common.net.model.v1;

import com.dradenor.parent.base.Config;
import com.dradenor.parent.common.net.model.v1.common.InputBase;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class QuestionCollectionListV1 implements Serializable {
    
    /**
     * 收藏列表
     */
    public List<ListItem> list = new ArrayList<ListItem>();
    
    /**
     * 是否还有下一页
     */
    public boolean hasMore = false;

    /**
     * 收藏列表
     */
    public static class ListItem implements Serializable {

        /**
         * 试题id
         */
        public String qid = "";

        /**
         * 已加工的description
         */
        public String title = "";

        /**
         * 已加工的规范答案
         */
        public String answerDesc = "";

        /**
         * 试题图片
         */
        public String img = "";

        /**
         * 答题用户信息
         */
        public AnswerUser answerUser = new AnswerUser();

        /**
         * 用户预览
         */
        public int pageView = 0;

        /**
         * 点赞数
         */
        public int favorNum = 0;

        /**
         * 详情页地址
         */
        public String detailUrl = "";

        /**
         * 答题用户信息
         */
        public static class AnswerUser implements Serializable {

            /**
             * 答题用户id
             */
            public int uid = 0;

            /**
             * 答题用户name
             */
            public String name = "";

            /**
             * 答题用户头像
             */
            public String avatar = "";

            /**
             * 标签
             */
            public String tag = "";

            /**
             * 标签字体颜色
             */
            public String color = "";

        }

    }

    /**
     * /parent/user/questioncollectionlist Input
     */
    public static class Input extends InputBase {

        public static final String URL = "/parent/user/questioncollectionlist";
        /**
         * 请求的页码
         */
        public int pn;
        /**
         * 请求的个数
         */
        public int rn;

        /**
         * Both values are boxed to Integer and sent as given; nothing checks their range, so zero
         * or negative values are passed through unchanged.
         */
        @Override
        public Map<String, Object> getParams() {
            Map<String, Object> params = new HashMap<String, Object>();
            params.put("pn", this.pn);
            params.put("rn", this.rn);
            return params;
        }

        /**
         * Private, so buildInput is the only entry point from outside this class.
         */
        private Input(int pn, int rn) {
            __aClass = QuestionCollectionListV1.class;
            __url = URL;
            __method = 1;
            this.pn = pn;
            this.rn = rn;
        }

        @Override
        public String toString() {
            // No encoding is needed because both values are ints, so pn 1 with rn 20 gives the
            // host followed by "/parent/user/questioncollectionlist?&pn=1&rn=20".
            return Config.getHost() + URL + "?" + "&pn=" + this.pn + "&rn=" + this.rn;
        }

        /**
         * Does no validation; pn and rn reach the request exactly as passed.
         */
        public static Input buildInput(int pn, int rn) {
            return new Input(pn, rn);
        }
    }

}
