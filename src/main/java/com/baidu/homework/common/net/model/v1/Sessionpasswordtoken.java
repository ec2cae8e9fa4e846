/*
 * Models the password-token call. buildInput takes a phone and a numeric division, and the
 * constructor stores them with __url and __pid. getParams puts the two under the keys phone and
 * division. No reply fields are declared.
 */
package com.baidu.homework.common.net.model.v1;

import com.baidu.homework.base.NetGateway;
import com.baidu.homework.common.net.model.v1.common.InputBase;
import com.baidu.homework.common.utils.StringUtils;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * session/submit/passwordtoken返回数据类
 * 请求参数列表：{"division": "Clog登录入口", "phone": "手机号"}
 */
public class Sessionpasswordtoken implements Serializable {

    public static class Input extends InputBase {
        @Override
        public Map<String, Object> getParams() {
            Map<String, Object> keyValues = new HashMap<String, Object>();


            keyValues.put("phone", phone);
            // division is boxed into a Long in this map, while toString writes it as plain digits.
            keyValues.put("division", division);


            return keyValues;
        }



        private Input(String phone, long division ) {
            __aClass = Sessionpasswordtoken.class;
            __url = "/session/submit/passwordtoken";
            __pid = "saas-passport";
            __method = 1;

            /**
             * 手机号
             */
            this.phone = phone;

            /**
             * Clog登录入口
             */
            this.division = division;

        }

		@Override
		public String toString() {
		
            // Only phone goes through URL encoding; division is a long and is appended as its
            // decimal digits, so phone 13800000000 and division 2 end the string in
            // ?&phone=13800000000&division=2.
            return NetGateway.getHost(__pid) + "/session/submit/passwordtoken?&phone=" + StringUtils.urlEncode(phone) + "&division=" + division;
        }
		
        /**
         * 创建Sessionpasswordtoken.Input
         *
         * @param phone 手机号
         * @param division Clog登录入口
         */
        public static Input buildInput(String phone, long division) {
            Input input = new Input(phone, division);
            
            return input;
        }

        /**
         * 手机号
         */
        public String phone;


        /**
         * Clog登录入口
         */
        public long division;

	    
    }
    
}
