/*
 * Holds the response of the subject course index request and builds that request. The outer class
 * and its static nested classes are Serializable holders with public fields. Those fields start as
 * empty strings, zeros, empty lists or fresh nested objects, so a newly built instance has no null
 * fields. Input carries seven int query values and can only be created through buildInput. Its
 * constructor stores the response class, the path and a method code on the inherited InputBase
 * fields. getParams and toString then expose the same seven values, one as a map and one as a
 * single line of text.
 */
package com.baidu.homework.common.net.model.v1;

import com.baidu.homework.common.net.model.v1.common.InputBase;
import com.baidu.homework.livecommon.LiveCommonManager;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Every collection is created empty and every nested object is created with its own defaults, so a
 * reader can call size() or read nested fields on a new instance without null checks. The
 * List<Object> fields carry no element type, so whoever reads their items must cast them.
 */
public class GoodsNaCourseSubjectIndexV4 implements Serializable {

	public String skuDetailUrl = "";// sku详情页链接

	/**
	 * hasMore describes the page requested through Input's pn and rn values, which sit in the
	 * nested Input class below.
	 */
	public int hasMore = 0;// 判断分页有无更多 0:没有更多 1:有更多

	public int styleType = 0;// 样式类型

	public String jumpUrl = "";// 跳转链接

	public String adTest = "";// 推荐位灰度字段

	/**
	 * 广告数据
	 */
	public AdData adData = new AdData();

	/**
	 * 科目列表
	 */
	public List<CateTagListItem> cateTagList = new ArrayList<CateTagListItem>();

	/**
	 * 分类标签列表
	 */
	public List<SortTagListItem> sortTagList = new ArrayList<SortTagListItem>();

	/**
	 * 底部导航模块排序
	 */
	public List<Object> bottomSortTagList = new ArrayList<Object>();

	/**
	 * 课程卡片列表
	 */
	public List<CardListItem> cardList = new ArrayList<CardListItem>();

	/**
	 * 快捷入口工具条
	 */
	public QuickToolBar quickToolBar = new QuickToolBar();

	/**
	 * 新课程列表
	 */
	public List<CourseListItem> courseList = new ArrayList<CourseListItem>();

	/**
	 * SPU列表
	 */
	public List<SpuListItem> spuList = new ArrayList<SpuListItem>();

	/**
	 * 是否是SPU频道页 0:不是SPU频道页  1:是SPU频道页
	 */
	public int isSpuPage = 0;

	/**
	 * 老师详情页链接
	 */
	public String teacherDetailUrl = "";

	/**
	 * 专辑入口配置
	 */
	public SpecialCourseListForSpu specialCourseListForSpu = new SpecialCourseListForSpu();

	/**
	 * 广告数据
	 */
	public static class AdData implements Serializable {

		/**
		 * 广告id
		 */
		public int adId = 0;

		/**
		 * 广告名称
		 */
		public String name = "";

		/**
		 * 点击类型
		 */
		public int clickType = 0;

		/**
		 * 点击链接
		 */
		public String clickUrl = "";

		/**
		 * 广告条图
		 */
		public String cardImg = "";

		/**
		 * 高的比例
		 */
		public int hightProportion = 0;

		/**
		 * 宽的比例
		 */
		public int widthProportion = 0;

		/**
		 * 来源业务埋点
		 */
		public String lastfrom = "";

		/**
		 * 链路埋点
		 */
		public String fr = "";

	}
	/**
	 * 科目列表
	 */
	public static class CateTagListItem implements Serializable {

		/**
		 * 科目名
		 */
		public String title = "";

		/**
		 * 标签id
		 */
		public int tagId = 0;

	}
	/**
	 * 分类标签列表
	 */
	public static class SortTagListItem implements Serializable {

		/**
		 * 排序名称
		 */
		public String sortName = "";

		/**
		 * 排序type
		 */
		public int sortType = 0;

	}
	/**
	 * 课程卡片列表
	 */
	public static class CardListItem implements Serializable {

		/**
		 * 标签id
		 */
		public int tagId = 0;

		/**
		 * 模块id
		 */
		public int blockId = 0;

		/**
		 * 来源业务埋点
		 */
		public String lastfrom = "";

		/**
		 * 链路埋点
		 */
		public String fr = "";

		/**
		 * 课程名
		 */
		public String title = "";

		/**
		 * 特殊标签
		 */
		public CardTagInfo cardTagInfo = new CardTagInfo();

		/**
		 * 老师信息
		 */
		public List<Object> teacherInfoList = new ArrayList<Object>();

		/**
		 * 上课时间
		 */
		public String dateTime = "";

		/**
		 * 子标题字段
		 */
		public List<Object> subTitleList = new ArrayList<Object>();

		/**
		 * 报名人数描述
		 */
		public String studentCntDesc = "";

		/**
		 * 课程价格描述
		 */
		public String priceDesc = "";

		/**
		 * 课时描述
		 */
		public String courseNumDesc = "";

		/**
		 * 课程状态
		 */
		public int courseType = 0;

		/**
		 * 自定义数据
		 */
		public String conditionData = "";

		/**
		 * 课程标签
		 */
		public String cardDesc = "";

		/**
		 * cardTagName starts as "", so an instance whose name is never assigned reads as an empty
		 * string rather than null; it is kept apart from the int cardTagId below.
		 */
		public String cardTagName = "";

		/**
		 * 卡片标签id
		 */
		public int cardTagId = 0;

		/**
		 * 价格
		 */
		public String price = "";

		/**
		 * 价格单位
		 */
		public String priceUnit = "";

		/**
		 * priceTailText, price and priceUnit are all Strings in CardListItem, while the prices in
		 * the SkuStrategyInfo classes are ints, so values cannot be moved between the two without
		 * conversion.
		 */
		public String priceTailText = "";

		/**
		 * 热门标签链接
		 */
		public String hotTagUrl = "";

	 	/**
	 	* 特殊标签
	 	*/
		public static class CardTagInfo implements Serializable {

			/**
			 * 特殊标签图标
			 */
			public String iconUrl = "";

			/**
			 * 特殊标签链接
			 */
			public String cardTagUrl = "";

		}

	}
	/**
	 * 快捷入口工具条
	 */
	public static class QuickToolBar implements Serializable {

		/**
		 * 是否显示
		 */
		public int isShow = 0;

		/**
		 * 图片链接
		 */
		public String imgUrl = "";

		/**
		 * 跳转链接
		 */
		public String jumpUrl = "";

		/**
		 * 来源业务埋点
		 */
		public String lastfrom = "";

		/**
		 * 链路埋点
		 */
		public String fr = "";

	}
	/**
	 * 新课程列表
	 */
	public static class CourseListItem implements Serializable {

		/**
		 * sku的id
		 */
		public int skuId = 0;

		/**
		 * 加密后的skuid
		 */
		public String encodeSkuId = "";

		/**
		 * sku的名称
		 */
		public String skuName = "";

		/**
		 * 年级
		 */
		public String grade = "";

		/**
		 * 年级id
		 */
		public int gradeId = 0;

		/**
		 * 学科
		 */
		public String subject = "";

		/**
		 * 学科id
		 */
		public int subjectId = 0;

		/**
		 * 大学科
		 */
		public String subjectOne = "";

		/**
		 * 开课时间
		 */
		public String onlineTime = "";

		/**
		 * 是否线上
		 */
		public int isOnline = 0;

		/**
		 * 课时数量
		 */
		public int lessonCnt = 0;

		/**
		 * 课程id
		 */
		public List<Integer> courseIdList = new ArrayList<Integer>();

		/**
		 * 学季
		 */
		public String learnSeason = "";

		/**
		 * 学季id
		 */
		public int seasonId = 0;

		/**
		 * 试听课标识
		 */
		public int courseType = 0;

		/**
		 * 频道跳转数据：来源业务埋点
		 */
		public String fr = "";

		/**
		 * 频道跳转数据：链路埋点
		 */
		public String lastfrom = "";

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
		 * sku详情页链接
		 */
		public String skuDetailUrl = "";

		/**
		 * 模块id
		 */
		public int blockId = 0;

	 	/**
	 	* sku的战策数据
	 	*/
		public static class SkuStrategyInfo implements Serializable {

			/**
			 * 状态
			 */
			public int status = 0;

			/**
			 * 原价
			 */
			public int originPrice = 0;

			/**
			 * 现价
			 */
			public int price = 0;

			/**
			 * 是否要展示原价
			 */
			public int isShowLinePrice = 0;

			/**
			 * 预售价
			 */
			public int prePrice = 0;

			/**
			 * 单位
			 */
			public String priceUnit = "";

			/**
			 * 是否显示预售信息
			 */
			public int isShowPreInfo = 0;

			/**
			 * 报名人数描述
			 */
			public String studentCntDesc = "";

			/**
			 * 原始倒计时
			 */
			public int oriCountDownTime = 0;

			/**
			 * 倒计时
			 */
			public int countDownTime = 0;

			/**
			 * This SkuStrategyInfo is nested in CourseListItem.
			 * SpecialCourseListForSpu.CourseListInfoItem declares its own class with the same
			 * field names. The two are distinct types, so a value of one cannot be assigned to a
			 * field of the other.
			 */
			public String preText = "";

			/**
			 * timeUnit is an int that defaults to 0, like the countdown fields beside it.
			 */
			public int timeUnit = 0;

			/**
			 * 状态文案
			 */
			public String statusContent = "";

		}

	}
	/**
	 * SPU列表
	 */
	public static class SpuListItem implements Serializable {

		/**
		 * spu区块title
		 */
		public String title = "";

		/**
		 * 模块id
		 */
		public int blockId = 0;

		/**
		 * spu信息
		 */
		public List<Object> spuListInfo = new ArrayList<Object>();

	}
	/**
	 * 专辑入口配置
	 */
	public static class SpecialCourseListForSpu implements Serializable {

		/**
		 * title starts as "", so an instance whose title is never assigned yields an empty string;
		 * courseListInfo holds items whose fields repeat those of CourseListItem.
		 */
		public String title = "";

		/**
		 * 课程列表
		 */
		public List<CourseListInfoItem> courseListInfo = new ArrayList<CourseListInfoItem>();

	 	/**
	 	* 课程列表
	 	*/
		public static class CourseListInfoItem implements Serializable {

			/**
			 * sku的id
			 */
			public int skuId = 0;

			/**
			 * 描述信息
			 */
			public List<Object> descInfo = new ArrayList<Object>();

			/**
			 * 加密后的skuid
			 */
			public String encodeSkuId = "";

			/**
			 * sku的名称
			 */
			public String skuName = "";

			/**
			 * 年级
			 */
			public String grade = "";

			/**
			 * 年级id
			 */
			public int gradeId = 0;

			/**
			 * 学科
			 */
			public String subject = "";

			/**
			 * 学科id
			 */
			public int subjectId = 0;

			/**
			 * 大学科
			 */
			public String subjectOne = "";

			/**
			 * 开课时间
			 */
			public String onlineTime = "";

			/**
			 * 是否线上
			 */
			public int isOnline = 0;

			/**
			 * 课时数量
			 */
			public int lessonCnt = 0;

			/**
			 * 课程id
			 */
			public List<Integer> courseIdList = new ArrayList<Integer>();

			/**
			 * 学季
			 */
			public String learnSeason = "";

			/**
			 * 学季id
			 */
			public int seasonId = 0;

			/**
			 * 试听课标识
			 */
			public int courseType = 0;

			/**
			 * 频道跳转数据：来源业务埋点
			 */
			public String fr = "";

			/**
			 * 频道跳转数据：链路埋点
			 */
			public String lastfrom = "";

			/**
			 * 师资信息
			 */
			public List<Object> teacherInfoList = new ArrayList<Object>();

			/**
			 * sku的战策数据
			 */
			public SkuStrategyInfo skuStrategyInfo = new SkuStrategyInfo();

			/**
			 * sku详情页链接
			 */
			public String skuDetailUrl = "";

			/**
			 * 模块id
			 */
			public int blockId = 0;

		 	/**
		 	* sku的战策数据
		 	*/
			public static class SkuStrategyInfo implements Serializable {

				/**
				 * 状态
				 */
				public int status = 0;

				/**
				 * 原价
				 */
				public int originPrice = 0;

				/**
				 * 现价
				 */
				public int price = 0;

				/**
				 * 是否要展示原价
				 */
				public int isShowLinePrice = 0;

				/**
				 * 预售价
				 */
				public int prePrice = 0;

				/**
				 * 单位
				 */
				public String priceUnit = "";

				/**
				 * 是否显示预售信息
				 */
				public int isShowPreInfo = 0;

				/**
				 * 报名人数描述
				 */
				public String studentCntDesc = "";

				/**
				 * 原始倒计时
				 */
				public int oriCountDownTime = 0;

				/**
				 * 倒计时
				 */
				public int countDownTime = 0;

				/**
				 * preText defaults to "", matching the same-named field in
				 * CourseListItem.SkuStrategyInfo, even though the enclosing classes differ.
				 */
				public String preText = "";

				/**
				 * timeUnit defaults to 0, as in every other SkuStrategyInfo in this document.
				 */
				public int timeUnit = 0;

				/**
				 * 状态文案
				 */
				public String statusContent = "";

			}

		}

	}

	/**
	* 请求参数
	*/
	public static class Input extends InputBase {

		
		/**
		 *年级
		 */
		public int grade;

		/**
		*学科
		*/
		public int subject;

		/**
		*科目标签
		*/
		public int tagId;

		/**
		*排序type
		*/
		public int sortType;

		/**
		*排序Way
		*/
		public int sortWay;

		/**
		*请求页数
		*/
		public int pn;

		/**
		*请求条数
		*/
		public int rn;

		/**
		 * Builds a fresh HashMap on every call, holding the seven values the constructor stored,
		 * keyed by their field names. A HashMap has no fixed iteration order, so nothing should
		 * rely on the order of the keys.
		 */
		@Override
		public Map<String, Object> getParams() {
			// Because each call creates a new map, a caller that edits the returned map does not
			// change this Input or later calls.
			Map<String, Object> params = new HashMap<String, Object>();
			params.put("grade", grade);
			params.put("subject", subject);
			params.put("tagId", tagId);
			params.put("sortType", sortType);
			params.put("sortWay", sortWay);
			params.put("pn", pn);
			params.put("rn", rn);
			return params;
		}

		/**
		 * Private, so buildInput is the only way to create an Input. Besides copying the seven
		 * arguments, it fills the inherited fields that link this request to its response class
		 * and path.
		 */
		private Input(int grade, int subject, int tagId, int sortType, int sortWay, int pn, int rn) {
			__aClass = GoodsNaCourseSubjectIndexV4.class;
			__url = "/goods/na/course/subjectcourseindexv4";
			// Method code 1 is also used by the course list and video info requests, while the
			// search, hot word and index requests use 0.
			__method = 1;
			this.grade = grade;
			this.subject = subject;
			this.tagId = tagId;
			this.sortType = sortType;
			this.sortWay = sortWay;
			this.pn = pn;
			this.rn = rn;
		}

		/**
		 * Builds one line of text from the user agent, the path and the seven values, each value
		 * preceded by an ampersand. For example, buildInput(3, 2, 5, 1, 0, 1, 20) gives the user
		 * agent followed by
		 * "/goods/na/course/subjectcourseindexv4?&grade=3&subject=2&tagId=5&sortType=1&sortWay=0&pn=1&rn=20".
		 */
		@Override
		public String toString(){
			// Nothing here is URL-encoded because every value is an int, unlike the other
			// requests, which pass their String fields through StringUtils.urlEncode.
			return LiveCommonManager.getUserAgent() + "/goods/na/course/subjectcourseindexv4?"
			+ "&grade=" + grade
			+ "&subject=" + subject
			+ "&tagId=" + tagId
			+ "&sortType=" + sortType
			+ "&sortWay=" + sortWay
			+ "&pn=" + pn
			+ "&rn=" + rn
			;
		}

		/**
		 * The arguments are passed through in declaration order. Swapping two ints such as pn and
		 * rn still compiles, so call sites must keep the order grade, subject, tagId, sortType,
		 * sortWay, pn, rn.
		 */
		public static Input buildInput(int grade,int subject,int tagId,int sortType,int sortWay,int pn,int rn) {
			return new Input(grade,subject,tagId,sortType,sortWay,pn,rn);
		}

	}

}
