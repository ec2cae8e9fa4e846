/*
 * Models the upload that submits a page for correction, and the detailed result that comes back.
 * Input is built through buildInput from seven request values; getParams returns them as a map,
 * and toString renders them onto a path taken from a stored preference, falling back to the static
 * URL. The response holds the sid, image info, per-question results with region coordinates and
 * answer items, statistics, page and book info, and several show flags. Every nested object and
 * list starts non-null, and WholePageInfo.bookId is the only field that starts null.
 */
package com.dradenor.calrevan.net.model.v1;

import com.baidu.homework.common.net.model.v1.common.InputBase;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.parent.base.CommonPreference;

import url.WebViewUrlResolver;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.prefs.PreferenceHelper;
import app.prefs.StringUtils;

/**
 *  【作图拍搜】 作图拍搜批改上传
 */
public class WelvirexSubmitCorrectsearch implements Serializable {
	public static class Input extends InputBase {
		public static ChangeQuickRedirect changeQuickRedirect;
		/**
		 * Public and not final, so assigning it changes the default path for every Input built
		 * afterwards and for every later toString fallback.
		 */
		public static String URL = "/welvirex/submit/correctsearch"; 		// 动态url

		/**
		 * sdkVc 应用版本
		 * type 类型，3拍照批改，4手动录入 5排版搜索
		 * sf 结果是否需要拼书
		 * ref 1数学搜题，2壹题库，3找老师
		 * screensize 屏幕宽和高
		 * shumei 数美设备指纹
		 * grade 年级信息
		 */
		private Input(int sdkVc, int type, String sf, int ref, String screensize, String shumei, int grade) {
			this.__aClass = WelvirexSubmitCorrectsearch.class;
			// Fixed at construction; toString later overwrites __url, so the path an Input carries
			// can change after the Input is created.
			this.__url = URL;
			this.__pid = "";
			this.__method = 1;

			this.sdkVc = sdkVc;
			this.type = type;
			this.sf = sf;
			this.ref = ref;
			this.screensize = screensize;
			this.shumei = shumei;
			this.grade = grade;
		}

		public static Input buildInput(int sdkVc, int type, String sf, int ref, String screensize, String shumei, int grade) {
            PatchProxyResult proxyResult=PatchProxy.proxy(new Object[]{new Integer(sdkVc),new Integer(type),sf,new Integer(ref),screensize,shumei,new Integer(grade)},null,changeQuickRedirect,true,14682,new Class[]{Integer.TYPE,Integer.TYPE,String.class,Integer.TYPE,String.class,String.class,Integer.TYPE},Input.class);
            if(proxyResult.isSupported){
                return (Input)proxyResult.result;
            }
			// All seven values pass straight through; screensize and shumei are kept as the
			// strings given, with no format check.
			return new Input(sdkVc, type, sf, ref, screensize, shumei, grade);
		}

		public int sdkVc; 		// 应用版本
		public int type; // 类型，3拍照批改，4手动录入 5排版搜索
		public String sf; // 结果是否需要拼书
		public int ref; // 1数学搜题，2壹题库，3找老师
		public String screensize; // 屏幕宽和高
		public String shumei; // 数美设备指纹
		public int grade; // 年级信息

		@Override
		public Map<String, Object> getParams() {
			PatchProxyResult proxyResult=PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,14680,new Class[0],Map.class);
			if(proxyResult.isSupported){
				return (Map)proxyResult.result;
			}
			// Seven entries in a fresh HashMap; the four ints are boxed to Integer, and string
			// values may be null.
			Map<String, Object> params = new HashMap<>();
			params.put("sdkVc", sdkVc);
			params.put("type", type);
			params.put("sf", sf);
			params.put("ref", ref);
			params.put("screensize", screensize);
			params.put("shumei", shumei);
			params.put("grade", grade);
			return params;
		}

		@Override
		public String toString() {
			PatchProxyResult proxyResult=PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,14681,new Class[0],String.class);
			if(proxyResult.isSupported){
				return (String)proxyResult.result;
			}
			// a configured url overrides the default path
			String url = PreferenceHelper.getString(CommonPreference.KEY_PIGAISUBMITCORRECTSEARCH_URL);
			// When StringUtils.isEmpty reports the stored value empty, the static URL is used,
			// read at this call rather than at construction.
			if(StringUtils.isEmpty(url)) {
				url = URL;
			}
			// Writing __url here means that calling toString updates the path the Input holds, so
			// a preference set after construction reaches __url only once toString has run.
			__url = url;
			StringBuilder sb = new StringBuilder();
			// Example: with no stored url, and sdkVc 9, type 3, sf "1", ref 1, screensize
			// "1080x1920", shumei "d" and grade 5, the result is the resolved base followed by
			// "/welvirex/submit/correctsearch?&sdkVc=9&type=3&sf=1&ref=1&screensize=1080x1920&shumei=d&grade=5".
			sb.append(WebViewUrlResolver.resolve(__pid)).append(url).append("?")
			.append("&").append("sdkVc").append("=").append(sdkVc)
			.append("&").append("type").append("=").append(type)
			.append("&").append("sf").append("=").append(sf)
			.append("&").append("ref").append("=").append(ref)
			.append("&").append("screensize").append("=").append(screensize)
			.append("&").append("shumei").append("=").append(shumei)
			.append("&").append("grade").append("=").append(grade)
			;
			return sb.toString();
		}
	}
	public String sid = "";
	public static class ImageInfo implements Serializable {
		public String url = ""; 		// 图片链接
		public int width = 0; 		// 宽
		public int height = 0; 		// 高
	}
	public ImageInfo imageInfo = new ImageInfo();
	public int rotateAngle = 0; 		// 图片旋转角度
	public int isHandWring = 0; 		// 是否手写，0是印刷，1是手写
	public static class WelvirexListItem implements Serializable {
		/**
		 * Declares its corners in a different order from the other coordinate classes, but holds
		 * the same eight long values, all starting at 0.
		 */
		public static class Coordinate implements Serializable {
			public long topLeftX = 0;
			public long topLeftY = 0;
			public long downLeftX = 0;
			public long downLeftY = 0;
			public long downRightX = 0;
			public long downRightY = 0;
			public long topRightX = 0;
			public long topRightY = 0;
		}
		public Coordinate coordinate = new Coordinate();
		/**
		 * Has the same eight corner fields as Coordinate but is a separate type, so one cannot be
		 * assigned to the other.
		 */
		public static class ScreenshotCoordinate implements Serializable {
			public long topLeftX = 0;
			public long topLeftY = 0;
			public long downLeftX = 0;
			public long downLeftY = 0;
			public long downRightX = 0;
			public long downRightY = 0;
			public long topRightX = 0;
			public long topRightY = 0;
		}
		public ScreenshotCoordinate screenshotCoordinate = new ScreenshotCoordinate();
		public int index = 0; 		// 题目索引
		/**
		 * The default 0 is the no-mark style, so an item whose style is never set stays unmarked.
		 */
		public int style = 0; 		// 批改样式，0-不标，1-对，2-半对，3-错，4-人工订正，5-未标点，6-全部错
		public int expType = 0; 		// 0:公式识别，1:公式结果批改，2:单词纠错，3:口算拍搜
		public String errorFormula = ""; 		// 错误公式识别
		public String correctFormula = ""; 		// 正确公式识别
		public String question = ""; 		// 题干
		public int type = 0; 		// 类型
		public List<AnswerListItem> answerList = new ArrayList<>();
		public String calRightAnswer = ""; 		// 正确结果
		public int isShow = 0; 		// 该提是否展示 2分享页id
		public int rotate = 0; 		// 图片旋转角度
		public int isHandWring = 0; 		// 印刷还是手写，0印刷，1手写
		public static class AnswerListItem implements Serializable {
			public String id = "";
			public int type = 0;
			public int w = 0;
			public int h = 0;
			public String text = "";
			/**
			 * Each inner list holds untyped Objects whose shape is not fixed here, so readers must
			 * cast and check each element.
			 */
			public List<ArrayList<Object>> togetherInfo = new ArrayList<>();
		}
	}
	public List<WelvirexListItem> welvirexList = new ArrayList<>();
	public static class StatisticsInfo implements Serializable {
		public int correctNum = 0; 		// 正确数
		public int errorNum = 0; 		// 错误数
		/**
		 * Held as sent; nothing here computes it from correctNum and errorNum.
		 */
		public double correctRate = 0.0; 		// 正确率
		public int isShow = 0; 		// 0不展示，1展示
	}
	public StatisticsInfo statisticsInfo = new StatisticsInfo();
	public int courseId = 0; 		// 课程id
	public String pageId = ""; 		// 管理页码
	public String titlebarContent = ""; 		// 标题栏内容
	public static class ArithBookInfo implements Serializable {
		public int isShow = 0; 		// 0隐藏，1展示
	}
	public ArithBookInfo arithBookInfo = new ArithBookInfo();
	public static class HumanCorrectInfo implements Serializable {
		public int isShow = 0; 		// 是否展示。 1展示
		public String title = ""; 		// 标题
	}
	public HumanCorrectInfo humanCorrectInfo = new HumanCorrectInfo();
	/**
	 * The nested PageDetail.MarkContent.QuestionInfoItem.AnswerListItem is also used by
	 * WelvirexPageInfo.
	 */
	public static class WholePageInfo implements Serializable {
		public static class PageDetail implements Serializable {
			public static class MarkContent implements Serializable {
				public static class QuestionInfoItem implements Serializable {
					public static class Coordinate implements Serializable {
						public long topLeftX = 0;
						public long topLeftY = 0;
						public long topRightX = 0;
						public long topRightY = 0;
						public long downLeftX = 0;
						public long downLeftY = 0;
						public long downRightX = 0;
						public long downRightY = 0;
					}
					public Coordinate coordinate = new Coordinate();
					/**
					 * Unlike WelvirexListItem.AnswerListItem, this type has no text field, so the
					 * two answer item types are not interchangeable.
					 */
					public static class AnswerListItem implements Serializable {
						public int type = 0; 		// 0 印刷体 1手写体
						public String id = "";
						public int w = 0;
						public int h = 0;
						public List<ArrayList<Object>> togetherInfo = new ArrayList<>();
					}
					public List<AnswerListItem> answerList = new ArrayList<>();
				}
				public List<QuestionInfoItem> questionInfo = new ArrayList<>();
			}
			public MarkContent markContent = new MarkContent();
			public long pageWidth = 0;
			public long pageHeight = 0;
			public long pageSort = 0;
		}
		public PageDetail pageDetail = new PageDetail();
		public String title = "";
		public String pid = "";
		public String buildPid = "";
		public int jumpPage = 0;
		public int isShowTitle = 0; 		// 0不展示，1展示
		/**
		 * The only String in WholePageInfo with no initializer, so it stays null when no value is
		 * set.
		 */
		public String bookId; 	// 书本id
		/**
		 * Held as a long, unlike the int show flags around it.
		 */
		public long showSubmitBook = 0; 	// 书本id是否可提交
		public String submitBookTitle = ""; 	// 正在提交书本名字
		public int showPageCount = 0; 	// 0不展示，1展示
	}
	public WholePageInfo wholePageInfo = new WholePageInfo();
	public static class NpsInfo implements Serializable {
		public int isShow = 0; 		// 0不展示，1展示
		/**
		 * Held as a string, although the listed locations are numeric codes.
		 */
		public String location = ""; 		// 展示位置,"1在一题一讲展示，2在批改页展示"
	}
	public NpsInfo npsInfo = new NpsInfo();
	public String validatedInfo = ""; 		// 渲染文案
}
