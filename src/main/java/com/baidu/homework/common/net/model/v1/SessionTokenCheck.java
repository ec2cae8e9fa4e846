/*
 * Models the token check call. Input.buildInput stores the phone, and getParams hands it to the
 * request layer under the key phone. The reply is read into time and veri, which both start at 0.
 */
package com.baidu.homework.common.net.model.v1;

import com.baidu.homework.base.NetGateway;
import com.baidu.homework.common.net.model.v1.common.InputBase;
import com.baidu.homework.common.utils.StringUtils;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * session/submit/tokencheck返回数据类
 * 请求参数列表：{"phone": "手机号"}
 */
public class SessionTokenCheck implements Serializable {

    /**
     * 服务器时间
     */
    public int time = 0;


    /**
     * 是否已校验
     */
    public int veri = 0;


    /**
     * Request holding the single phone parameter; since the field is public, a change after
     * building shows up in both getParams and toString.
     */
    public static class Input extends InputBase {
        @Override
        public Map<String, Object> getParams() {
            Map<String, Object> keyValues = new HashMap<String, Object>();


            keyValues.put("phone", phone);


            return keyValues;
        }



        private Input(String phone ) {
            __aClass = SessionTokenCheck.class;
            __url = "/session/submit/tokencheck";
            __pid = "saas-passport";
            __method = 1;

            /**
             * 手机号
             */
            this.phone = phone;

        }

		@Override
		public String toString() {
		
            // The phone is URL-encoded before it is joined, so a number such as 13800000000 passes
            // through as the same digits.
            return NetGateway.getHost(__pid) + "/session/submit/tokencheck?&phone=" + StringUtils.urlEncode(phone);
        }
		
        /**
         * 创建SessionTokenCheck.Input
         *
         * @param phone 手机号
         */
        public static Input buildInput(String phone) {
            Input input = new Input(phone);
            
            return input;
        }

        /**
         * 手机号
         */
        public String phone;


	    
    }
    
}
