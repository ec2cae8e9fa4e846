/*
 * Holds the response of the filtered course list request and builds that request. The response
 * carries two course collections: list, made of typed ListItem entries, and courseList, whose
 * skuList holds plain Objects. Beside them are paging, toolbar and SPU data, all created empty so
 * a new instance has no null fields. Input takes seven ints and two Strings, filterData and
 * conditionData. getParams passes those Strings as given, while toString URL-encodes them.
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

public class GoodsNaGetCourseListV3 implements Serializable {

	public String teacherDetailUrl = "";// 老师详情页链接

	public int hasMore = 0;// 是否还有更多 1:有更多 0:没有更多

	/**
	 * 课程列表
	 */
	public List<ListItem> list = new ArrayList<ListItem>();

	/**
	 * 快捷入口工具条
	 */
	public QuickToolBar quickToolBar = new QuickToolBar();

	public int isSpuPage = 0;// 是否是SPU频道页 0:不是SPU频道页  1:是SPU频道页

	public List<SpuListItem> spuList = new ArrayList<SpuListItem>();// SPU列表

	/**
	 * This skuDetailUrl belongs to the response as a whole; ListItem declares its own skuDetailUrl
	 * for each item as well.
	 */
	public String skuDetailUrl = "";// sku详情页链接

	/**
	 * 课程列表
	 */
	public CourseList courseList = new CourseList();

	/**
	 * 课程列表
	 */
	public static class CourseList implements Serializable {

		/**
		 * title starts as "". CourseList is a different type from ListItem, and its skuList
		 * elements are plain Objects that readers must cast.
		 */
		public String title = "";

		public List<Object> skuList = new ArrayList<Object>();// 课程列表

	}
	/**
	 * 课程列表
	 */
	public static class ListItem implements Serializable {

		public int skuId = 0;// sku的id

		public String encodeSkuId = "";// 加密后的skuid

		public String skuName = "";// sku的名称

		public String spuDetail = "";// spu描述

		public String grade = "";// 年级

		public int gradeId = 0;// 年级id

		public String subject = "";// 学科

		public int subjectId = 0;// 学科id

		public String skuDetailUrl = "";// sku详情页链接

		public String subjectOne = "";// 大学科

		public String onlineTime = "";// 开课时间

		public int isOnline = 0;// 是否线上

		public int lessonCnt = 0;// 课时数量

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
		 * 老师信息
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

			public String preText = "";

			public int timeUnit = 0;

			public String statusContent = "";// 状态文案

		}

	}
	/**
	 * 快捷入口工具条
	 */
	public static class QuickToolBar implements Serializable {

		public int isShow = 0;// 是否显示

		public String imgUrl = "";// 图片链接

		public String jumpUrl = "";// 跳转链接

		public String lastfrom = "";// 来源业务埋点

		public String fr = "";// 链路埋点

	}
	/**
	 * spu列表
	 */
	public static class SpuListItem implements Serializable {

		public String title = "";// spu区块title

		public int blockId = 0;// 模块id

		public List<Object> spuListInfo = new ArrayList<Object>();// spu信息

	}

	/**
	* 筛选课程列表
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
		*筛选数据
		*/
		public String filterData;

		/**
		*排序type
		*/
		public int sortType;

		/**
		*请求页数
		*/
		public int pn;

		/**
		*请求条数
		*/
		public int rn;

		/**
		*年级
		*/
		public int grade;

		/**
		*学科
		*/
		public int subject;

		/**
		*自定义数据
		*/
		public String conditionData;

		/**
		 * Puts all nine values into a new map under their field names. filterData and
		 * conditionData go in unchanged, and a null String is stored as a null value because
		 * HashMap accepts null values.
		 */
		@Override
		public Map<String, Object> getParams() {
			Map<String, Object> params = new HashMap<String, Object>();
			params.put("tagId", tagId);
			params.put("blockId", blockId);
			params.put("filterData", filterData);
			params.put("sortType", sortType);
			params.put("pn", pn);
			params.put("rn", rn);
			params.put("grade", grade);
			params.put("subject", subject);
			params.put("conditionData", conditionData);
			return params;
		}

		/**
		 * Private, and called only from buildInput. It records this class, the getcourselistv3
		 * path and method code 1 on the inherited fields before copying the arguments.
		 */
		private Input(int tagId, int blockId, String filterData, int sortType, int pn, int rn, int grade, int subject, String conditionData) {
			__aClass = GoodsNaGetCourseListV3.class;
			__url = "/goods/na/course/getcourselistv3";
			__method = 1;
			this.tagId = tagId;
			this.blockId = blockId;
			this.filterData = filterData;
			this.sortType = sortType;
			this.pn = pn;
			this.rn = rn;
			this.grade = grade;
			this.subject = subject;
			this.conditionData = conditionData;
		}

		/**
		 * Joins the user agent, the path and the nine values, each after an ampersand. The two
		 * String values pass through StringUtils.urlEncode, while the ints are appended directly.
		 */
		@Override
		public String toString(){
			return LiveCommonManager.getUserAgent() + "/goods/na/course/getcourselistv3?"
			+ "&tagId=" + tagId
			+ "&blockId=" + blockId
			+ "&filterData=" + StringUtils.urlEncode(filterData)
			+ "&sortType=" + sortType
			+ "&pn=" + pn
			+ "&rn=" + rn
			+ "&grade=" + grade
			+ "&subject=" + subject
			+ "&conditionData=" + StringUtils.urlEncode(conditionData)
			;
		}

		/**
		 * The argument order differs from GoodsNaCourseSubjectIndexV4.Input.buildInput. Here tagId
		 * and blockId come first, and grade and subject follow rn, so each of the seven ints must
		 * be placed by position with care.
		 */
		public static Input buildInput(int tagId,int blockId,String filterData,int sortType,int pn,int rn,int grade,
		int subject,String conditionData ) {
			return new Input(tagId,blockId,filterData,sortType,pn,rn,grade,subject,conditionData);
		}

	}

}
