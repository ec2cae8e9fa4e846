/*
 * Holds the response of the course search request and builds that request. Unlike the other list
 * responses here, its descInfo, teacherInfoList and lessons lists are typed with nested item
 * classes, and teacher ids are longs. Input carries a query String, a formatName int, grade and
 * paging ints. getParams sends the query as given, and toString URL-encodes it. The constructor
 * sets method code 0, where the course list requests use 1.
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

public class GoodsSearchList implements Serializable {

	public String teacherDetailUrl = "";// 老师详情页链接

	public String skuDetailUrl = "";// sku详情页链接

	/**
	 * 老师卡片信息
	 */
	public List<TeacherCardsItem> teacherCards = new ArrayList<TeacherCardsItem>();

	/**
	 * sku列表
	 */
	public List<ListItem> list = new ArrayList<ListItem>();

	public int hasMore = 0;// 判断分页是否有更多 1：有更多  0:没有更多

	/**
	 * 老师卡片信息
	 */
	public static class TeacherCardsItem implements Serializable {

		/**
		 * teacherId is a long, as is teacherUid in TeacherInfoListItem, while skuId in ListItem
		 * stays an int.
		 */
		public long teacherId = 0;// 老师ID

		public String teacherName = "";// 老师姓名

		public String avatar = "";// 老师头像

		public String info = "";// 卡片信息

		public String lastfrom = "";// 来源业务埋点

		public String fr = "";// 链路埋点

	}
	/**
	 * sku列表
	 */
	public static class ListItem implements Serializable {

		public int skuId = 0;// sku id

		public String encodeSkuId = "";// 加密后的skuid

		public String skuName = "";// sku名字

		public String grade = "";// 年级

		public int gradeId = 0;// 年级id

		public String subject = "";// 学科

		public int subjectId = 0;// 学科id

		public String subjectOne = "";// 大学科

		public String onlineTime = "";// 开课时间

		public int isOnline = 0;// 是否线上

		public int lessonCnt = 0;// 课时数量

		public List<Integer> courseIdList = new ArrayList<Integer>();// 课程id

		public String learnSeason = "";// 学季

		public int seasonId = 0;// 学季标识

		public int courseType = 0;// 试听课标识

		public String fr = "";// 频道跳转数据：来源业务埋点

		public String lastfrom = "";// 频道跳转数据：链路埋点

		/**
		 * descInfo holds DescInfoItem entries, each a status int paired with its text, rather than
		 * the untyped Objects used by the other responses.
		 */
		public List<DescInfoItem> descInfo = new ArrayList<DescInfoItem>();

		/**
		 * 老师信息
		 */
		public List<TeacherInfoListItem> teacherInfoList = new ArrayList<TeacherInfoListItem>();

		/**
		 * sku的战策数据
		 */
		public SkuStrategyInfo skuStrategyInfo = new SkuStrategyInfo();

		/**
		 * 小课的课时字段
		 */
		public List<LessonsItem> lessons = new ArrayList<LessonsItem>();

	 	/**
	 	* 描述信息
	 	*/
		public static class DescInfoItem implements Serializable {

			public int status = 0;// 状态

			public String statusText = "";// 状态文案

		}

	 	/**
	 	* 老师信息
	 	*/
		public static class TeacherInfoListItem implements Serializable {

			public long teacherUid = 0;// 老师id

			public String teacherName = "";// 老师名字

			public String teacherAvatar = "";// 老师头像

		}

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
	 	* 小课的课时字段
	 	*/
		public static class LessonsItem implements Serializable {

			public String lessonName = "";// 课时名称

		}

	}

	/**
	* 搜索列表请求参数
	*/
	public static class Input extends InputBase {

		
		/**
		*课程名
		*/
		public String query;

		/**
		*课程类型
		*/
		public int formatName;

		/**
		*年级id
		*/
		public int grade;

		/**
		*请求页数
		*/
		public int pn;

		/**
		*请求数量
		*/
		public int rn;

		/**
		 * Puts five entries into a new map. The query is stored as given, so a null query becomes
		 * a null value.
		 */
		@Override
		public Map<String, Object> getParams() {
			Map<String, Object> params = new HashMap<String, Object>();
			params.put("query", query);
			params.put("formatName", formatName);
			params.put("grade", grade);
			params.put("pn", pn);
			params.put("rn", rn);
			return params;
		}

		/**
		 * Private and reached only through buildInput. It sets this class, the searchlist path and
		 * method code 0 before copying the fields.
		 */
		private Input(String query, int formatName, int grade, int pn, int rn) {
			__aClass = GoodsSearchList.class;
			__url = "/goods/na/course/searchlist";
			__method = 0;
			this.query = query;
			this.formatName = formatName;
			this.grade = grade;
			this.pn = pn;
			this.rn = rn;
		}

		/**
		 * For example, buildInput("math", 1, 3, 1, 20) yields the user agent, then
		 * "/goods/na/course/searchlist?&query=" followed by urlEncode of "math", then
		 * "&formatName=1&grade=3&pn=1&rn=20".
		 */
		@Override
		public String toString(){
			return LiveCommonManager.getUserAgent() + "/goods/na/course/searchlist?"
			+ "&query=" + StringUtils.urlEncode(query)
			+ "&formatName=" + formatName
			+ "&grade=" + grade
			+ "&pn=" + pn
			+ "&rn=" + rn
			;
		}

		/**
		 * The String query comes first, then formatName, grade, pn and rn; these four ints must be
		 * passed in that order because the compiler cannot tell them apart.
		 */
		public static Input buildInput(String query,int formatName,int grade,int pn,int rn) {
			return new Input(query,formatName,grade,pn,rn);
		}

	}

}
