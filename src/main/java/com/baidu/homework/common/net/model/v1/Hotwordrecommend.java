/*
 * Holds the hot word list returned for a grade and app id, and builds that request. Each ListItem
 * pairs an id and its text with a click type, a link and two tracking strings. Input's constructor
 * sets method code 0. toString URL-encodes appId, while getParams stores it as given.
 */
package com.baidu.homework.common.net.model.v1;

import com.baidu.homework.common.net.model.v1.common.InputBase;
import com.baidu.homework.common.utils.StringUtils;
import com.baidu.homework.livecommon.LiveCommonManager;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Hotwordrecommend implements Serializable {

	/**
	 * 热词数据
	 */
	public List<ListItem> list = new ArrayList<ListItem>();

	/**
	 * 热词数据
	 */
	public static class ListItem implements Serializable {

		public int ad_id = 0;// 热词id

		public String name = "";// 热词文案

		/**
		 * _type is an int, kept separate from the String link that it accompanies.
		 */
		public int _type = 0;// 点击类型

		public String link = "";// 跳转链接

		public String fr = "";// 埋点

		public String lastfrom = "";// 埋点

	}

	/**
	* 获取热词推荐
	*/
	public static class Input extends InputBase {

		
		/**
		 *年级id
		 */
		public int grade;

		/**
		*应用id
		*/
		public String appId;

		@Override
		public Map<String, Object> getParams() {
			Map<String, Object> params = new HashMap<String, Object>();
			params.put("grade", grade);
			params.put("appId", appId);
			return params;
		}

		private Input(int grade, String appId) {
			__aClass = Hotwordrecommend.class;
			__url = "/goods/na/course/hotwordrecommend";
			__method = 0;
			this.grade = grade;
			this.appId = appId;
		}

		/**
		 * For example, buildInput(3, id) yields the user agent, then
		 * "/goods/na/course/hotwordrecommend?&grade=3&appId=", then urlEncode of id.
		 */
		@Override
		public String toString(){
			return LiveCommonManager.getUserAgent() + "/goods/na/course/hotwordrecommend?"
			+ "&grade=" + grade
			+ "&appId=" + StringUtils.urlEncode(appId)
			;
		}

		public static Input buildInput(int grade,String appId) {
			return new Input(grade,appId);
		}

	}

}
