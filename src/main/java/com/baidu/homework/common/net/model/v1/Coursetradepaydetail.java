/*
 * Describes the /course/trade/paydetail request for one order. Its response holds untyped course,
 * lesson and pack lists plus three int flags. Input.buildInput(orderId) is how callers make a
 * request, because the constructor is private and fixes the path, the response class and method
 * code 1. getParams gives orderId boxed as a Long in a one-entry map, and toString renders a
 * readable form.
 */
package com.baidu.homework.common.net.model.v1;

import com.baidu.homework.common.net.model.v1.common.InputBase;
import com.baidu.homework.livecommon.LiveCommonManager;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Coursetradepaydetail implements Serializable {

    public List<Object> course = new ArrayList<Object>();
	
    public List<Object> lesson = new ArrayList<Object>();
	
    public List<Object> packList = new ArrayList<Object>();
	
    public int imGroupFlag = 0;
	
    public int courseType = 0;
	
    public int needRealName = 0;

    public static class Input extends InputBase {

        public long orderId;

        @Override
        public Map<String, Object> getParams() {
            HashMap<String, Object> map = new HashMap<String, Object>();
            map.put("orderId", orderId);
            return map;
        }

        private Input(long orderId) {
            __url = "/course/trade/paydetail";
            __aClass = Coursetradepaydetail.class;
            __method = 1;
            this.orderId = orderId;
        }

        @Override
        public String toString() {
            // Starts with whatever LiveCommonManager.getUserAgent() returns, then the path. For
            // orderId 42 it ends in /course/trade/paydetail?&orderId=42.
            return LiveCommonManager.getUserAgent() + __url + "?&orderId=" + orderId;
        }

        public static Input buildInput(long orderId) {
            return new Input(orderId);
        }

    }

}
