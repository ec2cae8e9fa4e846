/*
 * Describes the getapprouterurl course request, which sends one data string and gets back a single
 * jump URL for the course index. Unlike most requests in this package, it sets method code 0.
 * buildInput makes the Input. getParams hands back the raw string in a map, and toString shows it
 * URL-encoded after the user agent prefix.
 */
package com.baidu.homework.common.net.model.v1;

import com.baidu.homework.common.net.model.v1.common.InputBase;
import com.baidu.homework.common.utils.StringUtils;
import com.baidu.homework.livecommon.LiveCommonManager;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class Getapprouterurl implements Serializable {

    public String jmpUrlForCourseIndex = "";

    public static class Input extends InputBase {

        public String data;

        @Override
        public Map<String, Object> getParams() {
            HashMap<String, Object> map = new HashMap<String, Object>();
            map.put("data", data);
            return map;
        }

        private Input(String data) {
            __url = "/course/course/getapprouterurl";
            __aClass = Getapprouterurl.class;
            __method = 0;
            this.data = data;
        }

        @Override
        public String toString() {
            // Only this rendering encodes data, so the string here and the map value differ
            // whenever data holds characters that need escaping.
            return LiveCommonManager.getUserAgent() + __url + "?&data=" + StringUtils.urlEncode(data);
        }

        public static Input buildInput(String data) {
            return new Input(data);
        }

    }

}
