/*
 * Describes the relogin call and its reply. The outer class holds the returned zybuss value. The
 * nested Input is made through buildInput, sets __url, __pid, __method and the reply class, and
 * reports no parameters.
 */
package com.baidu.homework.common.net.model.v1;

import com.baidu.homework.base.NetGateway;
import com.baidu.homework.common.net.model.v1.common.InputBase;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * session/submit/relogin返回数据类
 * 请求参数列表：{}
 */
public class SessionReLogin implements Serializable {

    /**
     * 唯一标识符
     */
    public String zybuss = "";

    /**
     * Request for the relogin endpoint; it has no fields of its own, so every instance carries the
     * same settings.
     */
    public static class Input extends InputBase {
        @Override
        public Map<String, Object> getParams() {
            Map<String, Object> keyValues = new HashMap<String, Object>();

            return keyValues;
        }



        private Input() {
            __aClass = SessionReLogin.class;
            __url = "/session/submit/relogin";
            __pid = "saas-passport";
            __method = 1;
        }

		@Override
		public String toString() {

            return NetGateway.getHost(__pid) + "/session/submit/relogin?";
        }
		
        /**
         * 创建SessionReLogin.Input
         */
        public static Input buildInput() {
            Input input = new Input();
            
            return input;
        }
        
    }
    
}
