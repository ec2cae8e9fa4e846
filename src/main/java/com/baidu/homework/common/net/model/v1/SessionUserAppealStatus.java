/*
 * Describes the appeal-status call: an Input with no parameters is built through buildInput, and
 * the reply fills appealId, appealStatus and denyReason, whose defaults are empty text and 0.
 */
package com.baidu.homework.common.net.model.v1;

import com.baidu.homework.base.NetGateway;
import com.baidu.homework.common.net.model.v1.common.InputBase;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * session/user/appealstatus返回数据类
 * 请求参数列表：{}
 */
public class SessionUserAppealStatus implements Serializable {

    /**
     * 申诉ID
     */
    public String appealId = "";


    /**
     * 申诉状态，1 处理中，2 拒绝，3 通过
     */
    public int appealStatus = 0;


    /**
     * 拒绝理由
     */
    public String denyReason = "";


    /**
     * Request with no fields; the constructor is private, so outside this class buildInput is the
     * way to make one.
     */
    public static class Input extends InputBase {
        @Override
        public Map<String, Object> getParams() {
            Map<String, Object> keyValues = new HashMap<String, Object>();

            return keyValues;
        }



        private Input() {
            __aClass = SessionUserAppealStatus.class;
            __url = "/session/user/appealstatus";
            __pid = "saas-passport";
            __method = 1;
        }

		@Override
		public String toString() {

            // With no parameters, the built string ends in a bare question mark after the path.
            return NetGateway.getHost(__pid) + "/session/user/appealstatus?";
        }
		
        /**
         * 创建SessionUserAppealStatus.Input
         */
        public static Input buildInput() {
            Input input = new Input();
            
            return input;
        }
        
    }
    
}
