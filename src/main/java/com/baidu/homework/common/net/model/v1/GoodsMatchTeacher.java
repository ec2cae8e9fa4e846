/*
 * Describes the matchteacher goods request, sent with a query string and a grade using method code
 * 0. Its response holds the query string and a list of items, each pairing a teacherResult string
 * with a name. buildInput(query, grade) is the entry point. getParams keeps the query raw, while
 * toString URL-encodes it.
 */
package com.baidu.homework.common.net.model.v1;

import com.baidu.homework.common.net.model.v1.common.InputBase;
import com.baidu.homework.common.utils.StringUtils;
import com.baidu.homework.livecommon.LiveCommonManager;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GoodsMatchTeacher implements Serializable {

    public List<ListItem> list = new ArrayList<ListItem>();

    /**
     * The response has its own query field, separate from Input.query. Nothing here copies one
     * into the other.
     */
    public String query = "";

    public static class Input extends InputBase {

        public String query;

        public int grade;

        @Override
        public Map<String, Object> getParams() {
            HashMap<String, Object> map = new HashMap<String, Object>();
            map.put("query", query);
            map.put("grade", grade);
            return map;
        }

        private Input(String query, int grade) {
            __url = "/goods/na/course/matchteacher";
            __aClass = GoodsMatchTeacher.class;
            __method = 0;
            this.query = query;
            this.grade = grade;
        }

        @Override
        public String toString() {
            // With grade 5 the string ends in ?&query= followed by the encoded query and then
            // &grade=5. Only the query is encoded.
            return LiveCommonManager.getUserAgent() + __url + "?&query=" + StringUtils.urlEncode(query) + "&grade=" + grade;
        }

        public static Input buildInput(String query, int grade) {
            return new Input(query, grade);
        }

    }

    public static class ListItem implements Serializable {

        public String teacherResult = "";

        public String name = "";
    }

}
