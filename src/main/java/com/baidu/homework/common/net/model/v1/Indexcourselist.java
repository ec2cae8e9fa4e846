/*
 * Holds the home page course list for a grade and builds that request. Each ListItem describes one
 * sku: grade, subject, season and lesson data, untyped descInfo and teacherInfoList lists, and a
 * nested SkuStrategyInfo with int prices and countdown values. Every field starts empty or zero.
 * Input sends only grade, to the indexcourselistv4 path with method code 0.
 */
package com.baidu.homework.common.net.model.v1;

import com.baidu.homework.common.net.model.v1.common.InputBase;
import com.baidu.homework.livecommon.LiveCommonManager;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Indexcourselist implements Serializable {

	/**
	 * The sku detail link sits on the response itself, not on each ListItem, whereas
	 * GoodsNaGetCourseListV3.ListItem also carries one per item.
	 */
	public String skuDetailUrl = "";// sku详情页链接

	/**
	 * 课程列表
	 */
	public List<ListItem> list = new ArrayList<ListItem>();

	/**
	 * 课程列表
	 */
	public static class ListItem implements Serializable {

		public int skuId = 0;// sku的id

		public String encodeSkuId = "";// 加密后的skuid

		public String skuName = "";// sku的名称

		public String grade = "";// 年级

		public int gradeId = 0;// 年级id

		public String subject = "";// 学科

		public int subjectId = 0;// 学科id

		public String subjectOne = "";// 大学科

		public String onlineTime = "";// 开课时间

		public int isOnline = 0;// 是否线上

		public int lessonCnt = 0;// 课时数量

		/**
		 * courseIdList holds boxed Integers, so each element read back is an Integer object rather
		 * than a primitive int.
		 */
		public List<Integer> courseIdList = new ArrayList<Integer>();// 课程id

		public String learnSeason = "";// 学季

		public int seasonId = 0;// 学季id

		public int courseType = 0;// 试听课标识

		public String fr = "";// 频道跳转数据：来源业务埋点

		public String lastfrom = "";// 频道跳转数据：链路埋点

		/**
		 * 描述信息
		 */
		public List<Object> descInfo = new ArrayList<Object>();

		/**
		 * 师资信息
		 */
		public List<Object> teacherInfoList = new ArrayList<Object>();

		/**
		 * sku的战策数据
		 */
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

			/**
			 * preText and timeUnit default to "" and 0, like the rest of this SkuStrategyInfo.
			 */
			public String preText = "";

			public int timeUnit = 0;

			public String statusContent = "";// 状态文案

		}

	}

	/**
	* 获取首页课程列表
	*/
	public static class Input extends InputBase {

		
		/**
		*年级
		*/
		public int grade;

		@Override
		public Map<String, Object> getParams() {
			Map<String, Object> params = new HashMap<String, Object>();
			params.put("grade", grade);
			return params;
		}

		/**
		 * Private, so only buildInput creates an Input; it stores this class, the path and method
		 * code 0 on the inherited fields.
		 */
		private Input(int grade) {
			__aClass = Indexcourselist.class;
			__url = "/goods/na/course/indexcourselistv4";
			__method = 0;
			this.grade = grade;
		}

		/**
		 * For example, grade 3 gives the user agent followed by
		 * "/goods/na/course/indexcourselistv4?&grade=3".
		 */
		@Override
		public String toString(){
			return LiveCommonManager.getUserAgent() + "/goods/na/course/indexcourselistv4?"
			+ "&grade=" + grade
			;
		}

		public static Input buildInput(int grade) {
			return new Input(grade);
		}

	}

}
