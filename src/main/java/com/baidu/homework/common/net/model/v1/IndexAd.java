/*
 * Holds one advertisement slot returned for a grade and login state, and builds that request.
 * Besides the image, title and jump data, the response keeps several lists of third-party URLs for
 * clicks, activations, conversions, registrations, impressions and shares. Each list is created
 * empty, so a new instance can be iterated without null checks. Input sends grade and
 * isRegisterUser to the indexadv4 path with method code 0.
 */
package com.baidu.homework.common.net.model.v1;

import com.baidu.homework.common.net.model.v1.common.InputBase;
import com.baidu.homework.livecommon.LiveCommonManager;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class IndexAd implements Serializable {

	public String adUrl = "";// 点击后跳转的url地址

	public String adImg = "";// 图片URL

	public String adTitle = "";// 广告title

	public int tagId = 0;// 标签ID

	public int blockId = 0;// 模块id

	public String lastfrom = "";// 跳转埋点

	public String fr = "";// 跳转埋点

	public int urlType = 0;// 跳转类型

	public int adMaxNum = 0;// 支持循环广告个数

	public List<String> thirdclickurl = new ArrayList<String>();// 第三方的点击URL集合（数组）

	/**
	 * 分享点击信息
	 */
	public Shareclick shareclick = new Shareclick();

	public List<String> rdposturl = new ArrayList<String>();// 第三方的激活URL集合（数组）

	public List<String> ctposturl = new ArrayList<String>();// 第三方的支持深度转化的URL集合（数组）

	public List<String> rqposturl = new ArrayList<String>();// 第三方的注册URL集合（数组）

	public List<String> thirdadurl = new ArrayList<String>();// 第三方的广告展示URL集合（数组）

	/**
	 * projectName, pvid and ykFrom are plain Strings that default to "".
	 */
	public String projectName = "";

	public String pvid = "";

	public String ykFrom = "";

	/**
	 * 分享点击信息
	 */
	public static class Shareclick implements Serializable {

		public List<String> sharecmposturl = new ArrayList<String>();// 第三方的分享点击URL集合（数组）

		public List<String> shareposturl = new ArrayList<String>();// 第三方的分享URL集合（数组）

	}

	/**
	* 获取广告位信息
	*/
	public static class Input extends InputBase {

		
		/**
		*年级id
		*/
		public int grade;

		/**
		*是否是已经登录的用户  1：登录用户 0：未登录用户
		*/
		public int isRegisterUser;

		/**
		 * Puts two int entries into a new map. Neither value needs encoding, and toString likewise
		 * appends both ints directly.
		 */
		@Override
		public Map<String, Object> getParams() {
			Map<String, Object> params = new HashMap<String, Object>();
			params.put("grade", grade);
			params.put("isRegisterUser", isRegisterUser);
			return params;
		}

		private Input(int grade, int isRegisterUser) {
			__aClass = IndexAd.class;
			__url = "/goods/na/course/indexadv4";
			__method = 0;
			this.grade = grade;
			this.isRegisterUser = isRegisterUser;
		}

		@Override
		public String toString(){
			return LiveCommonManager.getUserAgent() + "/goods/na/course/indexadv4?"
			+ "&grade=" + grade
			+ "&isRegisterUser=" + isRegisterUser
			;
		}

		/**
		 * Both arguments are ints, so swapping grade and isRegisterUser would still compile; grade
		 * must come first.
		 */
		public static Input buildInput(int grade,int isRegisterUser) {
			return new Input(grade,isRegisterUser);
		}

	}

}
