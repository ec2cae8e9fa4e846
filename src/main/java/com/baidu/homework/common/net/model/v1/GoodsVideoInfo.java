/*
 * Holds the response of the video course info request and builds that request. The response is one
 * SkuInfo holding a single TeacherInfo and its own SkuStrategyInfo, plus the lastfrom and fr
 * strings, all defaulting to empty or zero. Input sends tagId, blockId and skuIdStr. skuIdStr is a
 * String that the constructor stores as given and that toString URL-encodes.
 */
package com.baidu.homework.common.net.model.v1;

import com.baidu.homework.common.net.model.v1.common.InputBase;
import com.baidu.homework.common.utils.StringUtils;
import com.baidu.homework.livecommon.LiveCommonManager;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class GoodsVideoInfo implements Serializable {

	public SkuInfo skuInfo = new SkuInfo();

	public String lastfrom = "";// 跳转透传字段

	public String fr = "";// 跳转透传字段

	/**
	* 课程信息
	*/
	public static class SkuInfo implements Serializable {

		public String skuDetailUrl = "";// sku详情页链接

		/**
		 * skuId is a long here, while the list responses in this package declare it as an int.
		 */
		public long skuId = 0;// 课程ID

		public String skuName = "";// 课程名

		public String subject = "";// 科目

		public TeacherInfo teacherInfo = new TeacherInfo();

		public SkuStrategyInfo skuStrategyInfo = new SkuStrategyInfo();

	 	/**
	 	* sku的战策数据
	 	*/
		public static class SkuStrategyInfo implements Serializable {

			public int status = 0;// 状态

			public int originPrice = 0;// 原价

			public int price = 0;// 现价

			public int isShowLinePrice = 0;// 是否要展示原价

			public int prePrice = 0;// 预售价

			public String priceUnit = "";// 单位

			public int isShowPreInfo = 0;// 是否显示预售信息

			public String studentCntDesc = "";// 报名人数描述

			public int oriCountDownTime = 0;// 原始倒计时

			public int countDownTime = 0;// 倒计时

			public String preText = "";

			public int timeUnit = 0;

			public String statusContent = "";// 状态文案

		}

	 	/**
	 	* 老师信息
	 	*/
		public static class TeacherInfo implements Serializable {

			public long teacherUid = 0;// 老师id

			public String teacherName = "";// 老师名字

			public String teacherAvatar = "";// 老师头像

		}

	}

	/**
	* 视频课程信息请求参数
	*/
	public static class Input extends InputBase {

		
		/**
		*标签id
		*/
		public int tagId;

		/**
		*模块ID
		*/
		public int blockId;

		/**
		*skuId列表
		*/
		public String skuIdStr;

		/**
		 * Puts three entries into a new map, with skuIdStr stored unchanged.
		 */
		@Override
		public Map<String, Object> getParams() {
			Map<String, Object> params = new HashMap<String, Object>();
			params.put("tagId", tagId);
			params.put("blockId", blockId);
			params.put("skuIdStr", skuIdStr);
			return params;
		}

		/**
		 * Private, and only buildInput calls it. It records this class, the videoinfo path and
		 * method code 1.
		 */
		private Input(int tagId, int blockId, String skuIdStr) {
			__aClass = GoodsVideoInfo.class;
			__url = "/goods/na/course/videoinfo";
			__method = 1;
			this.tagId = tagId;
			this.blockId = blockId;
			this.skuIdStr = skuIdStr;
		}

		/**
		 * For example, buildInput(5, 7, s) gives the user agent, then
		 * "/goods/na/course/videoinfo?&tagId=5&blockId=7&skuIdStr=", then urlEncode of s.
		 */
		@Override
		public String toString(){
			return LiveCommonManager.getUserAgent() + "/goods/na/course/videoinfo?"
			+ "&tagId=" + tagId
			+ "&blockId=" + blockId
			+ "&skuIdStr=" + StringUtils.urlEncode(skuIdStr)
			;
		}

		public static Input buildInput(int tagId,int blockId,String skuIdStr) {
			return new Input(tagId,blockId,skuIdStr);
		}

	}

}
