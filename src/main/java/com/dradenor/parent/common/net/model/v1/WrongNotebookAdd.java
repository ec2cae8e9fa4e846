/*
 * Wraps the request that adds a wrong-notebook entry: the static factory fills an Input whose
 * constructor fixes the response class, endpoint path and method code. Its getParams map supplies
 * the four request parameters, and the single wid field holds the response value, empty until
 * filled.
 */
package com.dradenor.parent.common.net.model.v1;

import com.baidu.homework.common.utils.UrlUtils;
import com.dradenor.parent.base.ApiHost;
import com.dradenor.parent.common.net.model.v1.common.InputBase;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class WrongNotebookAdd implements Serializable  {
	
	public String wid = "";
	
	public static class Input extends InputBase{
		public String sid;
		public String tid;
		public int addType;
		public int type;
		
		/**
		 * The boxed ints go in as Integer values and null sid or tid strings go in unchanged.
		 */
		@Override
		public Map<String, Object> getParams() {
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("sid", sid);
			map.put("tid", tid);
			map.put("addType", addType);
			map.put("type", type);
			return map;
		}
		
		/**
		 * Private, so buildInput is the only way to create an Input.
		 */
		private Input(String sid, String tid, int addType, int type) {
			this.__aClass = WrongNotebookAdd.class;
			this.__url = "/parent/notebook/addwrong";
			this.__method = 1;
			this.sid = sid;
			this.tid = tid;
			this.addType = addType;
			this.type = type;
		}
		
		/**
		 * Builds a URL string from the current host, the path, the URL-encoded sid and tid, and
		 * the two ints appended as plain numbers.
		 */
		@Override
		public String toString() {
			return ApiHost.getHost()+this.__url + "?" + "&sid=" + UrlUtils.encode(this.sid) + "&tid=" + UrlUtils.encode(this.tid) + "&addType=" + this.addType + "&type=" + this.type ;
		}
		
		public static WrongNotebookAdd.Input buildInput(String sid, String tid, int addType, int type) {
			return new WrongNotebookAdd.Input(sid, tid, addType, type);
		}
		
	}
	
}
