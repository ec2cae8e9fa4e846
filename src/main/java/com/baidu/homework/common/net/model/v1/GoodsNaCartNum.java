/*
 * Describes the cartnum goods request, which takes no parameters and returns one int cart count.
 * buildInput() makes the Input with method code 0.
 */
package com.baidu.homework.common.net.model.v1;

import com.baidu.homework.common.net.model.v1.common.InputBase;
import com.baidu.homework.livecommon.LiveCommonManager;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class GoodsNaCartNum implements Serializable {

    public int cartNum = 0;

    public static class Input extends InputBase {

        @Override
        public Map<String, Object> getParams() {
            // Returns a fresh empty map on each call, since the request has nothing to send.
            HashMap<String, Object> map = new HashMap<String, Object>();
            return map;
        }

        private Input() {
            __url = "/goods/na/course/cartnum";
            __aClass = GoodsNaCartNum.class;
            __method = 0;
        }

        @Override
        public String toString() {
            // Ends with a bare ? because there are no parameters to append.
            return LiveCommonManager.getUserAgent() + __url + "?";
        }

        public static Input buildInput() {
            return new Input();
        }

    }

}
