/*
 * Request for /parent/ajax/feekback carrying ten values: two ints, position and path, then seven
 * strings, then the int npsScore. The response class declares no fields. buildInput, getParams and
 * toString each check the Robust patch proxy first and otherwise run their own body. Argument
 * order is the same in the constructor, buildInput, getParams and toString, so any new field has
 * to be added in all four places.
 */
package com.dradenor.parent.common.net.model.v1;

import android.support.v4.media.UrlValueAppender;

import androidx.activity.d;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.parent.common.net.model.v1.common.InputBase;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class AppFeekBack implements Serializable {

	public static class Input extends InputBase {
		public static ChangeQuickRedirect changeQuickRedirect;

		/**
		 * Stores each argument unchanged; no value is checked, so nulls and any int range pass
		 * straight through to the parameters.
		 */
		private Input(int position, int path, String type, String remark, String img, String schoolId, String paperId, String tid, String sid, int npsScore) {
			__aClass = AppFeekBack.class;
			__url = "/parent/ajax/feekback";
			__method = 1;
			this.position = position;
			this.path = path;
			this.type = type;
			this.remark = remark;
			this.img = img;
			this.schoolId = schoolId;
			this.paperId = paperId;
			this.tid = tid;
			this.sid = sid;
			this.npsScore = npsScore;
		}

		/**
		 * The ints are boxed into the Object array, and Integer.TYPE entries in the Class array
		 * describe them as primitive parameters for the patch lookup.
		 */
		public static Input buildInput(int position, int path, String type, String remark, String img, String schoolId, String paperId, String tid, String sid, int npsScore) {
			PatchProxyResult result = PatchProxy.proxy(new Object[]{position, path, type, remark, img, schoolId, paperId, tid, sid, npsScore}, null, changeQuickRedirect, true, 28706, new Class[]{Integer.TYPE, Integer.TYPE, String.class, String.class, String.class, String.class, String.class, String.class, String.class, Integer.TYPE}, Input.class);
			if (result.isSupported) {
				return (Input) result.result;
			}
			return new Input(position, path, type, remark, img, schoolId, paperId, tid, sid, npsScore);
		}
		/**
		 * position and path are plain ints, and zero is sent as an ordinary value.
		 */
		public int position;
		public int path;
		public String type;
		/**
		 * 文字备注
		 */
		public String remark;
		/**
		 * 上传图片信息
		 */
		public String img;
		/**
		 * 学校ID
		 */
		public String schoolId;
		/**
		 * 试卷ID
		 */
		public String paperId;
		/**
		 * 题目ID
		 */
		public String tid;
		/**
		 * 搜索ID
		 */
		public String sid;
		/**
		 * NPS评分
		 */
		public int npsScore;

		@Override
		public Map<String, Object> getParams() {
			PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28704, new Class[0], Map.class);
			if (result.isSupported) {
				return (Map) result.result;
			}
			// Builds a fresh ten-entry map; the int fields are autoboxed to Integer, and null
			// strings stay as null values.
			HashMap<String, Object> params = new HashMap<String, Object>();
			params.put("position", position);
			params.put("path", path);
			params.put("type", type);
			params.put("remark", remark);
			params.put("img", img);
			params.put("schoolId", schoolId);
			params.put("paperId", paperId);
			params.put("tid", tid);
			params.put("sid", sid);
			params.put("npsScore", npsScore);
			return params;
		}

		@Override
		public String toString() {
			PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28705, new Class[0], String.class);
			if (result.isSupported) {
				return (String) result.result;
			}
			// The two ints are appended directly after their keys.
			StringBuilder sb = new StringBuilder();
			d.n("/parent/ajax/feekback?&position=", sb);
			sb.append(position);
			sb.append("&path=");
			sb.append(path);
			sb.append("&type=");
			// Each string is passed to UrlValueAppender.f together with the key that follows it,
			// so the keys appear in the same order as in getParams.
			UrlValueAppender.f(type, "&remark=", sb);
			UrlValueAppender.f(remark, "&img=", sb);
			UrlValueAppender.f(img, "&schoolId=", sb);
			UrlValueAppender.f(schoolId, "&paperId=", sb);
			UrlValueAppender.f(paperId, "&tid=", sb);
			UrlValueAppender.f(tid, "&sid=", sb);
			UrlValueAppender.f(sid, "&npsScore=", sb);
			// npsScore comes last and is appended as a number, e.g. 9 gives "&npsScore=9".
			return sb.append(npsScore).toString();
		}
	}
}
