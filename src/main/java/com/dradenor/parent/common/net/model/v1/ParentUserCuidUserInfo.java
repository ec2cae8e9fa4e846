/*
 * Models the /parent/user/cuiduserinfo request, which takes no arguments, and its response. The
 * response holds one user record with grade, semester and per-subject book ids, names and covers.
 * Among the request models here, it is the one that sets method code 0 instead of 1.
 */
package com.dradenor.parent.common.net.model.v1;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.parent.common.net.model.v1.common.InputBase;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class ParentUserCuidUserInfo implements Serializable {

	public static class Input extends InputBase {
		public static ChangeQuickRedirect changeQuickRedirect;

		private Input(){
			__aClass = ParentUserCuidUserInfo.class;
			__url = "/parent/user/cuiduserinfo";
			__pid = "";
			// Method code 0 here, where the other request models in these files set 1; no argument
			// fields follow.
			__method = 0;
		}

		public static Input buildInput() {
			PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 28860, new Class[0], Input.class);
			if (patchProxyResult.isSupported) {
				return (Input) patchProxyResult.result;
			}
			return new Input();
		}

		@Override
		public String toString() {
			PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28859, new Class[0], String.class);
			if (patchProxyResult.isSupported) {
				return (String) patchProxyResult.result;
			}
			// With no arguments and an empty __pid, the result is just /parent/user/cuiduserinfo?.
			StringBuilder sb = new StringBuilder();
			sb.append(__pid).append("/parent/user/cuiduserinfo?");
			return sb.toString();
		}

		@Override
		public Map<String, Object> getParams() {
			PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28858, new Class[0], Map.class);
			if (patchProxyResult.isSupported) {
				return (Map) patchProxyResult.result;
			}
			// A new empty map on each call, since the request has no parameters.
			return new HashMap<>();
		}
	}
	/**
	 * user starts as a new User whose BookInfo is also pre-created, so a field such as
	 * user.bookInfo.mathBook reads as 0 on a fresh instance instead of failing on null.
	 */
	public User user = new User();

	public static class User implements Serializable {
		public int identity = 0;
		public int gradeId = 0;
		public String gradeName = "";
		public int semester = 0;
		public String semesterName = "";
		public BookInfo bookInfo = new BookInfo();

		/**
		 * Book data is flat per subject here, as id, name and cover, unlike the grade panel models
		 * that nest books in lists under semesters.
		 */
		public static class BookInfo implements Serializable {
			public int ywBook = 0;
			public String ywBookName = "";
			public String ywBookCover = "";
			public int mathBook = 0;
			public String mathBookName = "";
			public String mathBookCover = "";
			public int englishBook = 0;
			public String englishBookName = "";
			public String englishBookCover = "";
		}

	}

}
