/*
 * Requests unread counts for one int type and holds the reply: ntNum and isHumanCorrectNoticeShow
 * as ints, myAsk and supportQuestionType as longs. buildInput checks PatchProxy and otherwise uses
 * the private constructor, which sets no __pid. toString and getParams both carry the single type
 * parameter.
 */
package com.dradenor.parent.common.net.model.v1;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.parent.common.net.model.v1.common.InputBase;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class MessageUnreadNum implements Serializable {

	public int ntNum = 0;
	public int isHumanCorrectNoticeShow = 0;
	/**
	 * Declared long while the fields above are int, so keep the types when mapping reply values.
	 */
	public long myAsk = 0L;
	public long supportQuestionType = 0L;

	public static class Input extends InputBase {
		public int type;

		public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * Private, reachable only through buildInput.
         */
        private Input(int type){
            __aClass = MessageUnreadNum.class;
			__url = "/parent/message/unreadnum";
            __method = 1;
            this.type = type;
        }

        static public Input buildInput(int type) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(type)}, null, changeQuickRedirect, true, 28779, new Class[]{int.class}, Input.class);
            if (result.isSupported) {
                return (Input) result.result;
            }
            return new Input(type);
        }

        @Override
		public String toString() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28778, new Class[0], String.class);
            if (result.isSupported) {
                return (String) result.result;
            }
			// For example, buildInput(2) gives /parent/message/unreadnum?&type=2.
			StringBuilder sb = new StringBuilder();
			sb.append("/parent/message/unreadnum");
			sb.append("?");
			sb.append("&type=");
			sb.append(type);
			return sb.toString();
		}

		@Override
		public Map<String, Object> getParams() {
			PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28777, new Class[0], Map.class);
			if (result.isSupported) {
                return (Map<String, Object>) result.result;
            }

			// A one-entry map, and type is autoboxed to Integer.
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("type", type);
			return map;
		}
	}
}
