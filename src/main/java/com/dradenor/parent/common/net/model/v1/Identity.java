/*
 * Wraps a request to the identity resource endpoint that carries a name, an id and a long ct, and
 * holds the reply as two ints, pass and age. buildInput asks PatchProxy first and otherwise uses
 * the private constructor, which sets __pid to resource alongside the URL, class and method.
 * toString and getParams read the same three fields, so both must change together.
 */
package com.dradenor.parent.common.net.model.v1;

import com.baidu.homework.common.net.model.v1.common.InputBase;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class Identity implements Serializable {

	public int pass = 0;
	public int age = 0;

	/**
	 * Unlike most siblings, this Input extends the InputBase from the com.baidu package, not the
	 * dradenor one.
	 */
	public static class Input extends InputBase {
		public String name;
		public String id;
		public long ct;

		public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * Private, so instances come only from buildInput below.
         */
        private Input(String name, String id, long ct){
            __aClass = Identity.class;
			__url = "/resourceserver/identity";
            __pid = "resource";
            __method = 1;
            this.name = name;
            this.id = id;
            this.ct = ct;
        }

        /**
         * ct is boxed to a Long for PatchProxy and listed as long.class, matching the
         * constructor's parameter types position by position.
         */
        static public Input buildInput(String name, String id, long ct) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{name, id, new Long(ct)}, null, changeQuickRedirect, true, 28760, new Class[]{String.class, String.class, long.class}, Input.class);
            if (result.isSupported) {
                return (Input) result.result;
            }
            return new Input(name, id, ct);
        }

        @Override
		public String toString() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28759, new Class[0], String.class);
            if (result.isSupported) {
                return (String) result.result;
            }
			// Strings are appended unencoded, and a null name or id appears as the text null. For
			// example, buildInput("A", "B", 5) gives
			// resource/resourceserver/identity?&name=A&id=B&ct=5.
			StringBuilder sb = new StringBuilder();
            sb.append(__pid);
			sb.append("/resourceserver/identity");
			sb.append("?");
			sb.append("&name=");
			sb.append(name);
			sb.append("&id=");
			sb.append(id);
			sb.append("&ct=");
			sb.append(ct);
			return sb.toString();
		}

		@Override
		public Map<String, Object> getParams() {
			PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28758, new Class[0], Map.class);
			if (result.isSupported) {
                return (Map<String, Object>) result.result;
            }

			// ct is autoboxed to Long. Null strings are stored as null values, which HashMap
			// permits.
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("name", name);
			map.put("id", id);
			map.put("ct", ct);
			return map;
		}
	}
}
