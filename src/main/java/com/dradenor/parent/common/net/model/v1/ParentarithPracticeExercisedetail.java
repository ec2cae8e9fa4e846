/*
 * Models the detail of one arithmetic practice sheet, and the request that fetches it by
 * exerciseId. The reply nests one Detail with score, counts and time cost, plus three separate
 * question lists. The first holds plain questions with images. The second holds vertical-form
 * questions laid out as rows of cells. The third holds knowledge-point questions with options,
 * audio and parsing. Input puts exerciseId both into getParams and into toString, which starts
 * with g.a(__pid), and every nested object and list is created as soon as its parent is.
 */
package com.dradenor.parent.common.net.model.v1;

import com.baidu.homework.b.g;
import com.baidu.homework.common.utils.u;
import com.dradenor.parent.common.net.model.v1.common.InputBase;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ParentarithPracticeExercisedetail implements Serializable {

	/**
	 * Created eagerly, so detail is non-null on a new instance even before any data is filled in.
	 */
	public Detail detail = new Detail();
	/**
	 * The three lists below are independent of each other. Each holds its own kind of question,
	 * with its own tid, type and isCorrect.
	 */
	public static class Detail implements Serializable { 
		/*
		 * 知识点
		 */
		public String sectionName = "";
		
		public String sectionId = "";
		
		/*
		 * 分数
		 */
		public String score = "";
		
		/*
		 * 正确率
		 */
		public String correctRate = "";
		
		/*
		 * 总题量
		 */
		public int totalAmount = 0;
		
		/*
		 * 正确题数
		 */
		public int correctAmount = 0;
		
		/*
		 * 错题题数
		 */
		public int wrongAmount = 0;
		
		/*
		 * 耗时
		 */
		public int timeCost = 0;
		
		/*
		 * 数据类型【0：整卡  1：选做卡】
		 */
		public int dataType = 0;
		
		/*
		 * 口算题列表
		 */
		public List<QuestionListItem> questionList = new ArrayList<QuestionListItem>();
		/**
		 * One plain question. Its imageList pairs each image url with a position held as a string.
		 */
		public static class QuestionListItem implements Serializable { 
			/*
			 * tid
			 */
			public String tid = "";
			
			/*
			 * 题目
			 */
			public String question = "";
			
			/*
			 * 正确答案
			 */
			public String answer = "";
			
			/*
			 * 用户答案
			 */
			public String userAnswer = "";
			
			/*
			 * 题类型
			 */
			public int type = 0;
			
			/*
			 * 对错情况【0：正确  1：错误】
			 */
			public int isCorrect = 0;
			
			/*
			 * 图片列表
			 */
			public List<ImageListItem> imageList = new ArrayList<ImageListItem>();
			public static class ImageListItem implements Serializable { 
				/*
				 * url
				 */
				public String url = "";
				
				/*
				 * 位置
				 */
				public String pos = "";
				
			}
			
		}
		
		/*
		 * 竖式题列表
		 */
		public List<ShushiListItem> shushiList = new ArrayList<ShushiListItem>();
		/**
		 * A vertical-form question. The question text sits in question, while the grid the user
		 * filled in lives in rows, and each row holds a list of cells.
		 */
		public static class ShushiListItem implements Serializable { 
			/*
			 * tid
			 */
			public String tid = "";
			
			/*
			 * 原题
			 */
			public String question = "";
			
			/*
			 * 正确答案
			 */
			public String answer = "";
			
			/*
			 * 题类型
			 */
			public int type = 0;
			
			/*
			 * 对错情况【0：正确  1：错误】
			 */
			public int isCorrect = 0;
			
			/*
			 * 格子列表
			 */
			public List<RowsItem> rows = new ArrayList<RowsItem>();
			/**
			 * One grid row. rowType is an int that tells rows apart, and cols runs across the row,
			 * with each cell carrying its content, the user's entry and an image url.
			 */
			public static class RowsItem implements Serializable { 
				/*
				 * 行类型
				 */
				public int rowType = 0;
				
				/*
				 * 列数据列表
				 */
				public List<ColsItem> cols = new ArrayList<ColsItem>();
				public static class ColsItem implements Serializable { 
					/*
					 * 内容
					 */
					public String content = "";
					
					/*
					 * 用户答案
					 */
					public String userAnswer = "";
					
					/*
					 * 图片url
					 */
					public String imageUrl = "";
					
				}
				
			}
			
		}
		
		/*
		 * 知识点列表
		 */
		public List<KnowledgeListItem> knowledgeList = new ArrayList<KnowledgeListItem>();
		/**
		 * A knowledge-point question. Unlike QuestionListItem it has no image list; it carries
		 * options and voiceUrl as single strings, and flags such as latexType, arrangeType and
		 * contentType as ints.
		 */
		public static class KnowledgeListItem implements Serializable { 
			/*
			 * tid
			 */
			public String tid = "";
			
			/*
			 * 题目
			 */
			public String question = "";
			
			/*
			 * 正确答案
			 */
			public String answer = "";
			
			/*
			 * 用户答案
			 */
			public String userAnswer = "";
			
			/*
			 * 题类型
			 */
			public int type = 0;
			
			/*
			 * 语音地址
			 */
			public String voiceUrl = "";
			
			/*
			 * 选择题选项
			 */
			public String options = "";
			
			/*
			 * 解析
			 */
			public String parsing = "";
			
			/*
			 * 1 latex公式转换为非latex公式，0 latex公式不转换
			 */
			public int latexType = 0;
			
			/*
			 * 用户答案行数
			 */
			public int arrangeType = 0;
			
			/*
			 * 0正确,1错误
			 */
			public int isCorrect = 0;
			
			/*
			 * 内容类型
			 */
			public int contentType = 0;
			
		}
		
	}
	
	/**
	 * Request for this reply. exerciseId is its only parameter.
	 */
	public static class Input extends InputBase{
		public static final String URL = "/parentarith/practice/exercisedetail";
		
		/*
		 * 试卷id
		 */
		public String exerciseId = "";
		
		@Override
		public Map<String, Object> getParams(){
			Map<String, Object> params = new HashMap<String, Object>();
			
			params.put("exerciseId", exerciseId);
			return params;
		}
		
		/**
		 * Sets the inherited fields before the id. __pid is set to an empty string, which toString
		 * later passes to g.a.
		 */
		private Input(String exerciseId) {
			
			__aClass = ParentarithPracticeExercisedetail.class;
			
			__url = URL;
			__pid = "";
			__method = 0;
			
			this.exerciseId = exerciseId;
		}
		
		/**
		 * For exerciseId "42" this yields g.a("") +
		 * "/parentarith/practice/exercisedetail?&exerciseId=" + u.b("42"). Keep the key in step
		 * with getParams.
		 */
		@Override
		public String toString(){
			return g.a(__pid) + URL  + "?" + "&" + "exerciseId" + "=" + u.b(this.exerciseId);
		}
		
		public static Input buildInput( String exerciseId) {
			return new Input( exerciseId);
			
		}
	}
	
}
