package com.baidu.homework.common.net.model.v1;

import com.baidu.homework.common.net.model.v1.common.InputBase;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * One-pass login: the operator's token for the phone number is exchanged for a session (zybuss);
 * isNewUser is 1 for a user registered by this login.
 */
public class Onepasslogin implements Serializable {

    public String zybuss = "";
    public int isNewUser = 0;
    public long uid = 0;

    public static class Input extends InputBase {
        public String phone;
        public String jToken;
        public String operatorType = "";
        public String accessToken = "";
        public String onepassSvc;
        public String cuid = "";
        public long yongsterStatus;
        public String fr = "";

        private Input(String phone, String jToken, String onepassSvc) {
            this.__aClass = Onepasslogin.class;
            this.__url = "/session/submit/onepasslogin";
            this.__pid = "saas-passport";
            this.__method = 1;
            this.phone = phone;
            this.jToken = jToken;
            this.onepassSvc = onepassSvc;
        }

        /** The login with the token of the phone's one-pass service, and where it started (fr). */
        public static Input buildInput(String phone, String jToken, String onepassSvc, String fr) {
            Input input = new Input(phone, jToken, onepassSvc);
            input.fr = fr;
            return input;
        }

        /**
         * The login with an operator's quick-login token (the operator type, its access token and
         * service), the device's cuid and the youngster-mode status.
         */
        public static Input buildInput(String phone, String jToken, String operatorType, String accessToken,
                String onepassSvc, String cuid, long yongsterStatus) {
            Input input = new Input(phone, jToken, onepassSvc);
            input.operatorType = operatorType;
            input.accessToken = accessToken;
            input.cuid = cuid;
            input.yongsterStatus = yongsterStatus;
            return input;
        }

        @Override
        public Map<String, Object> getParams() {
            Map<String, Object> params = new HashMap<String, Object>();
            params.put("phone", this.phone);
            params.put("jToken", this.jToken);
            params.put("operatorType", this.operatorType);
            params.put("accessToken", this.accessToken);
            params.put("onepassSvc", this.onepassSvc);
            params.put("cuid", this.cuid);
            params.put("yongsterStatus", this.yongsterStatus);
            params.put("fr", this.fr);
            return params;
        }

        @Override
        public String toString() {
            return com.baidu.homework.base.NetGateway.getHost(this.__pid) + "/session/submit/onepasslogin?&phone="
                    + this.phone + "&jToken=" + this.jToken + "&operatorType=" + this.operatorType
                    + "&accessToken=" + this.accessToken + "&onepassSvc=" + this.onepassSvc + "&cuid=" + this.cuid
                    + "&yongsterStatus=" + this.yongsterStatus + "&fr=" + this.fr;
        }
    }
}
