package com.dradenor.parent.common.net.model.v1;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Mistake questions grouped by course section; the top-level question_count is a separate server
 * value.
 */
public class Arithmistakeofchapter implements Serializable {

	/**
	 * 课程分类错题列表
	 */
	public List<Section_listItem> section_list = new ArrayList<Section_listItem>();
	/**
	 * 错题题目总数
	 */
	public int question_count = 0;
	public static class Section_listItem implements Serializable{

		/**
		 * 课程分类名称
		 */
		public String section_name = "";
		/**
		 * 错题题目数
		 */
		public int question_count = 0;
		/**
		 * 错题题目list
		 */
		public List<Question_listItem> question_list = new ArrayList<Question_listItem>();
		/**
		 * One mistaken question; strokes_num holds one integer per stroke count entry.
		 */
		public static class Question_listItem implements Serializable{

			/**
			 * 题目tid
			 */
			public String tid = "";
			/**
			 * 题目问题文本
			 */
			public String question = "";
			/**
			 * 题目正确答案
			 */
			public String answer = "";
			/**
			 * Holds alternative answers alongside the single answer field.
			 */
			public String multiAnswer = "";
			/**
			 * 题目笔画数
			 */
			public List<Integer> strokes_num = new ArrayList<Integer>();
			/**
			 * 题目分类
			 */
			public int question_type = 0;
		}
	}
}
