package com.baidu.homework.common.net.model.v1;

import com.baidu.homework.base.NetGateway;
import com.baidu.homework.common.net.model.v1.common.InputBase;
import com.baidu.homework.common.utils.StringUtils;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * session/submit/passwordset返回数据类
 * 请求参数列表：{"division": "Clog登录入口", "oldpassword": "旧密码", "password": "密码", "phone": "手机号", "randtoken": "token", "register": "是否注册"}
 */
public class Sessionpasswordset implements Serializable {

    /**
     * Request for setting a password; it takes six parameters, four strings and two longs.
     */
    public static class Input extends InputBase {
        @Override
        public Map<String, Object> getParams() {
            // The six keys here must match the six names in toString(), in spelling but not in
            // order.
            Map<String, Object> keyValues = new HashMap<String, Object>();


            keyValues.put("phone", phone);
            keyValues.put("password", password);
            keyValues.put("randtoken", randtoken);
            keyValues.put("oldpassword", oldpassword);
            // register and division are longs and are stored boxed; the strings may be null if the
            // caller passed null.
            keyValues.put("register", register);
            keyValues.put("division", division);


            return keyValues;
        }



        /**
         * Argument order matters: phone, password, randtoken, oldpassword, register, division.
         * Swapping password and oldpassword, or register and division, still compiles.
         */
        private Input(String phone, String password, String randtoken, String oldpassword, long register, long division ) {
            __aClass = Sessionpasswordset.class;
            __url = "/session/submit/passwordset";
            __pid = "saas-passport";
            // The same host id as the other session requests.
            __method = 1;

            /**
             * 手机号
             */
            this.phone = phone;

            /**
             * 密码
             */
            this.password = password;

            /**
             * token
             */
            this.randtoken = randtoken;

            /**
             * 旧密码
             */
            this.oldpassword = oldpassword;

            /**
             * 是否注册
             */
            this.register = register;

            /**
             * Clog登录入口
             */
            this.division = division;

        }

		@Override
		public String toString() {
		
            // The four strings are URL-encoded and the two longs are appended as digits, for
            // example register=1 gives "&register=1". Both passwords appear in this string.
            return NetGateway.getHost(__pid) + "/session/submit/passwordset?&phone=" + StringUtils.urlEncode(phone) + "&password=" + StringUtils.urlEncode(password) + "&randtoken=" + StringUtils.urlEncode(randtoken) + "&oldpassword=" + StringUtils.urlEncode(oldpassword) + "&register=" + register + "&division=" + division;
        }
		
        /**
         * 创建Sessionpasswordset.Input
         *
         * @param phone 手机号
         * @param password 密码
         * @param randtoken token
         * @param oldpassword 旧密码
         * @param register 是否注册
         * @param division Clog登录入口
         */
        public static Input buildInput(String phone, String password, String randtoken, String oldpassword, long register, long division) {
            // Passes the six arguments through to the private constructor in the same order.
            Input input = new Input(phone, password, randtoken, oldpassword, register, division);
            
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


        /**
         * token
         */
        public String randtoken;


        /**
         * 旧密码
         */
        public String oldpassword;


        /**
         * 是否注册
         */
        public long register;


        /**
         * Clog登录入口
         */
        public long division;

	    
    }
    
}
