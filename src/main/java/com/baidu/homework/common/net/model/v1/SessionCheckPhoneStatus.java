package com.baidu.homework.common.net.model.v1;

import com.baidu.homework.base.NetGateway;
import com.baidu.homework.common.net.model.v1.common.InputBase;
import com.baidu.homework.common.utils.StringUtils;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * 检查手机号状态
 *
 */
public class SessionCheckPhoneStatus implements Serializable {

	/**
	 * A request to check a phone number's status on the saas-passport host using __method 1.
	 */
	public static class Input extends InputBase {

		//用户手机号
		public String phone;

		/**
		 * @param phone
		 * 用户手机号
		 * @return build the Input object
		 */
		public static Input buildInput(String phone) {
			return new Input(phone);
		}

		private Input(String phone) {
			__aClass = SessionCheckPhoneStatus.class;
			__url = "/session/submit/checkphonestatus";
			__pid= "saas-passport";
			__method = 1;

			this.phone = phone;
		}

		@Override
		public String toString() {
			// The phone is url-encoded, so the text ends "?&phone=" followed by the encoded value.
			return NetGateway.getHost(__pid) + "/session/submit/checkphonestatus?" + "&phone=" + StringUtils.urlEncode(phone);
		}

		@Override
		public Map<String, Object> getParams() {
			Map<String, Object> data = new HashMap<String, Object>();

			data.put("phone", phone);


			return data;
		}
	}

	
	//showEntry 註解：long 
    public long showEntry = 0;

    //loginType 註解：int 
    public int loginType = 0;

    /** The antispam check of the phone number: its kind and the page to open for it (CheckPhoneStatusListener). */
    public Antispam antispam = new Antispam();

    public static class Antispam implements Serializable {
        public int spamType = 0;
        public String spamUrl = "";
    }

    /**
     * The constructor resets showEntry and loginType to 0.
     */
    public SessionCheckPhoneStatus() {

		this.showEntry = 0;

		this.loginType = 0;

	}
}
