/*
 * Request for /parenthomework/class/mylist that takes no arguments, and the response model for the
 * class list it returns. Each list entry holds numeric ids and codes as long values plus school,
 * class and teacher names. Input sets an empty __pid and method 1. getParams returns an empty map,
 * and toString prefixes the path with FunctionItem.getPrefix(__pid).
 */
package com.dradenor.parent.common.net.model.v1;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.parent.common.net.model.v1.common.InputBase;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import config.FunctionItem;

public class Classmylist implements Serializable {

	/**
	 * 列表数据
	 */
	public List<ListItem> list = new ArrayList<ListItem>();
	/**
	 * One class entry; every numeric field is a long starting at zero, and every string starts
	 * empty.
	 */
	public static class ListItem implements Serializable{

		public long class_id = 0;
		public long class_code = 0;
		public long school_id = 0;
		public long grade_id = 0;
		public long class_no = 0;
		public String school_name = "";
		/**
		 * 班级名称
		 */
		public String class_name = "";
		/**
		 * 班级人数
		 */
		public long student_num = 0;
		/**
		 * 老师姓名
		 */
		public String teacher_name = "";
		/**
		 * 班级类型
		 */
		public long class_type = 0;
	}

	public static class Input extends InputBase {
		public static ChangeQuickRedirect changeQuickRedirect;

		/**
		 * There are no request values to store, so only the InputBase fields are set.
		 */
		private Input() {
			__aClass = Classmylist.class;
			__url = "/parenthomework/class/mylist";
			__pid = "";
			__method = 1;
		}

		/**
		 * Takes no arguments, so the patch proxy gets an empty Object array and Class array.
		 */
		public static Input buildInput() {
			PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 28721, new Class[0], Input.class);
			if (result.isSupported) {
				return (Input) result.result;
			}
			return new Input();
		}

		@Override
		public Map<String, Object> getParams() {
			PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28719, new Class[0], Map.class);
			if (result.isSupported) {
				return (Map) result.result;
			}
			// Always returns a new, empty map, because this request sends no parameters.
			HashMap<String, Object> params = new HashMap<String, Object>();
			return params;
		}

		@Override
		public String toString() {
			PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28720, new Class[0], String.class);
			if (result.isSupported) {
				return (String) result.result;
			}
			StringBuilder sb = new StringBuilder();
			// The path ends with a bare "?" because there are no query values to add.
			sb.append(FunctionItem.getPrefix(__pid)).append("/parenthomework/class/mylist?");
			return sb.toString();
		}
	}
}
