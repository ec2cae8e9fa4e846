/*
 * Model and request for one chapter of arithmetic mistakes. The response nests sections, each
 * holding its own count and question list, under an overall question_count. Input is a plain
 * builder with no patch hooks: buildInput calls the private constructor, which registers the
 * response class, the shared URL constant and method 1. getParams sends grade, book and chapter.
 * toString gives the full host address with the same three values passed through
 * StringUtils.urlEncode.
 */
package com.dradenor.parent.common.net.model.v1;

import com.baidu.homework.common.utils.StringUtils;
import com.dradenor.parent.base.ServerHost;
import com.dradenor.parent.common.net.model.v1.common.InputBase;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Arithmistakeofchapter implements Serializable {

	/**
	 * 课程分类错题列表
	 */
	public List<Section_listItem> section_list = new ArrayList<Section_listItem>();
	/**
	 * 错题题目总数
	 */
	public int question_count = 0;
	/**
	 * One section of mistakes; its question_count is a separate field from question_list and is
	 * not computed from the list size.
	 */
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
		 * One mistaken question; multiAnswer sits beside answer, and both start empty.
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

	/**
	 * Asks for one chapter's mistakes; chapter is the send_value of the mistake notebook's row.
	 */
	public static class Input extends InputBase {
		/**
		 * Shared by the constructor and toString, so the request path and the printed address
		 * cannot drift apart.
		 */
		public static final String URL = "/parentarith/arithmetic/mistakeofchapter";

		@Override
		public Map<String, Object> getParams() {
			// A new map on each call with the three string keys; null arguments become null
			// values.
			Map<String, Object> params = new HashMap<String, Object>();
			params.put("grade", grade);
			params.put("book", book);
			params.put("chapter", chapter);
			return params;
		}

		public String grade;
		public String book;
		public String chapter;

		/**
		 * Leaves __pid untouched, and toString does not use it either.
		 */
		private Input(String grade, String book, String chapter) {
			__aClass = Arithmistakeofchapter.class;
			__url = URL;
			__method = 1;
			this.grade = grade;
			this.book = book;
			this.chapter = chapter;
		}

		@Override
		public String toString() {
			// Starts with ServerHost.getHost() and keeps a leading "&" after "?", giving host +
			// URL + "?&grade=…&book=…&chapter=…".
			StringBuilder sb = new StringBuilder().append(ServerHost.getHost()).append(URL).append("?");
			sb.append("&grade=" + StringUtils.urlEncode(grade) + "");
			sb.append("&book=" + StringUtils.urlEncode(book) + "");
			sb.append("&chapter=" + StringUtils.urlEncode(chapter) + "");
			return sb.toString();
		}

		/**
		 * No patch check here; it always returns a new Input.
		 */
		public static Input buildInput(String grade, String book, String chapter) {
			return new Input(grade, book, chapter);
		}
	}
}
