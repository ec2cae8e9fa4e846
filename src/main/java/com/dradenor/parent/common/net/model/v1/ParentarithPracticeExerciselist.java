/*
 * Carries one page of practice sheets and the request for that page. Each ExerciseListItem
 * summarizes a sheet with its ids, an example text and image, its score, counts, time and kinds.
 * hasMore tells whether another page exists. Input sends pn and rn as strings, both through
 * getParams and in the query string that toString builds after Config.getHost().
 */
package com.dradenor.parent.common.net.model.v1;

import com.baidu.homework.common.utils.u;
import com.dradenor.parent.base.Config;
import com.dradenor.parent.common.net.model.v1.common.InputBase;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ParentarithPracticeExerciselist implements Serializable {

	/*
	 * 试卷列表
	 */
	public List<ExerciseListItem> exerciseList = new ArrayList<ExerciseListItem>();
	/**
	 * exampleImage is created up front, so reading its width, height or url on a new item needs no
	 * null check.
	 */
	public static class ExerciseListItem implements Serializable { 
		public String exerciseId = "";
		
		public String sectionId = "";
		
		/*
		 * 示例文本
		 */
		public String exampleStr = "";
		
		/*
		 * 知识点名称
		 */
		public String sectionName = "";
		
		/*
		 * 示例图片
		 */
		public ExampleImage exampleImage = new ExampleImage();
		public static class ExampleImage implements Serializable { 
			/*
			 * 图片宽
			 */
			public int width = 0;
			
			/*
			 * 图片高
			 */
			public int height = 0;
			
			/*
			 * 图片url
			 */
			public String url = "";
			
		}
		
		/*
		 * 考试成绩
		 */
		public String score = "";
		
		/*
		 * 错题数
		 */
		public int wrongAmount = 0;
		
		/*
		 * 正确数
		 */
		public int correctAmount = 0;
		
		/*
		 * 试题总数
		 */
		public int totalAmount = 0;
		
		/*
		 * 耗时 毫秒
		 */
		public int timeCost = 0;
		
		/*
		 * 练习时间
		 */
		public String exerciseTime = "";
		
		/*
		 * 练习类型 0:口算练习 1:数式练习 2:笔算练习 3:多位数竖式练习
		 */
		public int exerciseType = 0;
		
		/*
		 * 数据类型【0：整卡  1：选做卡】
		 */
		public int dataType = 0;
		
	}
	/*
	 * 是否还有更多【0：没有更多数据  1: 还有更多】
	 */
	public int hasMore = 0;
	
	public static class Input extends InputBase{
		public static final String URL = "/parentarith/practice/exerciselist";
		
		/**
		 * pn and rn are strings here and go through u.b in toString, while Proareashcool.Input
		 * holds its pn and rn as ints.
		 */
		public String pn = "";
		
		public String rn = "";
		
		@Override
		public Map<String, Object> getParams(){
			Map<String, Object> params = new HashMap<String, Object>();
			
			params.put("pn", pn);
			params.put("rn", rn);
			return params;
		}
		
		private Input(String pn, String rn) {
			
			__aClass = ParentarithPracticeExerciselist.class;
			
			__url = URL;
			__method = 0;
			
			this.pn = pn;
			this.rn = rn;
		}
		
		@Override
		public String toString(){
			// With pn "1" and rn "20" this yields Config.getHost() +
			// "/parentarith/practice/exerciselist?&pn=" + u.b("1") + "&rn=" + u.b("20").
			return Config.getHost() + URL  + "?" + "&" + "pn" + "=" + u.b(this.pn) + "&" + "rn" + "=" + u.b(this.rn);
		}
		
		public static Input buildInput( String pn,  String rn) {
			return new Input( pn,  rn);
			
		}
	}
	
}
