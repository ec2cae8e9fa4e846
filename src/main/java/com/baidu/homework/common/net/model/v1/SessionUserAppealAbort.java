/*
 * Defines the appeal-abort call, which sends no parameters and declares no reply fields;
 * buildInput makes an Input that sets __url, __pid, __method and SessionUserAppealAbort as the
 * reply class.
 */
package com.baidu.homework.common.net.model.v1;

import com.baidu.homework.base.NetGateway;
import com.baidu.homework.common.net.model.v1.common.InputBase;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * session/user/appealabort返回数据类
 * 请求参数列表：{}
 */
public class SessionUserAppealAbort implements Serializable {

    public static class Input extends InputBase {
        @Override
        public Map<String, Object> getParams() {
            // A new empty map is made on each call, so nothing put into one request's map carries
            // over to the next.
            Map<String, Object> keyValues = new HashMap<String, Object>();

            return keyValues;
        }



        private Input() {
            __aClass = SessionUserAppealAbort.class;
            __url = "/session/user/appealabort";
            __pid = "saas-passport";
            __method = 1;
        }

		@Override
		public String toString() {

            return NetGateway.getHost(__pid) + "/session/user/appealabort?";
        }
		
        /**
         * 创建SessionUserAppealAbort.Input
         */
        public static Input buildInput() {
            Input input = new Input();
            
            return input;
        }
        
    }
    
}
