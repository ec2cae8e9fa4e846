/*
 * Describes a request to /napi/ajax/picture that takes no parameters and uses method code 1, plus
 * the picture record it maps to: a string pid, int width and height, and a url, all empty or zero
 * until filled.
 */
package com.baidu.homework.common.net.model.v1;

import com.baidu.homework.common.net.model.v1.common.InputBase;
import com.baidu.homework.livecommon.LiveCommonManager;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * picture 获取图片配置信息
 *
 */
public class Picture implements Serializable {

	public static class Input extends InputBase {


		/**
		 * build the Input object
		 */
		public static Input buildInput() {
			return new Input();
		}

		private Input() {
			__aClass = Picture.class;
			__url = "/napi/ajax/picture";
			__method = 1;

		}

		/**
		 * Ends with a bare question mark because there are no parameters to append.
		 */
		@Override
		public String toString() {
			return LiveCommonManager.getUserAgent() + "/napi/ajax/picture?";
		}

		/**
		 * Returns a new empty map on each call, since the request sends nothing.
		 */
		@Override
		public Map<String, Object> getParams() {
			Map<String, Object> data = new HashMap<String, Object>();


			return data;
		}
	}

	
	//id 註解：string 
    public String pid = "";

    //width 註解：int 
    public int width = 0;

    //height 註解：int 
    public int height = 0;

    //url 註解：string 
    public String url = "";

    public Picture() {

		this.pid = "";

		this.width = 0;

		this.height = 0;

		this.url = "";

	}
}
