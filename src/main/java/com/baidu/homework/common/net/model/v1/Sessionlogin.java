/*
 * Models the login call. buildInput takes phone and password, and the private constructor stores
 * them beside __url, __pid, __method and the reply class. getParams reads those fields when the
 * request is sent, and toString reads them when it is printed. The reply is read into zybuss.
 */
package com.baidu.homework.common.net.model.v1;

import com.baidu.homework.base.NetGateway;
import com.baidu.homework.common.net.model.v1.common.InputBase;
import com.baidu.homework.common.utils.StringUtils;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * session/submit/login返回数据类
 * 请求参数列表：{"password": "密码", "phone": "手机号"}
 */
public class Sessionlogin implements Serializable {

    /**
     * 唯一标识符
     */
    public String zybuss = "";

    /**
     * Request for login; phone and password are public and are not checked for null or emptiness
     * here.
     */
    public static class Input extends InputBase {
        @Override
        public Map<String, Object> getParams() {
            Map<String, Object> keyValues = new HashMap<String, Object>();


            keyValues.put("phone", phone);
            keyValues.put("password", password);


            return keyValues;
        }



        private Input(String phone, String password ) {
            __aClass = Sessionlogin.class;
            __url = "/session/submit/login";
            __pid = "saas-passport";
            __method = 1;

            /**
             * 手机号
             */
            this.phone = phone;

            /**
             * 密码
             */
            this.password = password;

        }

		@Override
		public String toString() {
		
            // Each value is URL-encoded before it is joined, so characters such as & or = in the
            // password cannot split the query.
            return NetGateway.getHost(__pid) + "/session/submit/login?&phone=" + StringUtils.urlEncode(phone) + "&password=" + StringUtils.urlEncode(password);
        }
		
        /**
         * 创建Sessionlogin.Input
         *
         * @param phone 手机号
         * @param password 密码
         */
        public static Input buildInput(String phone, String password) {
            Input input = new Input(phone, password);
            
            return input;
        }

        /**
         * 手机号
         */
        public String phone;


        /**
         * 密码
         */
        public String password;

	    
    }
    
}
