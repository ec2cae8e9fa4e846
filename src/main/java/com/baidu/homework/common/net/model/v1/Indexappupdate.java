/*
 * Holds version update data for a grade and builds that request. appUpdateInfo is an untyped
 * List<Object> that starts empty, so readers must check and cast each element themselves. Input
 * sends only grade, to the indexappupdatev4 path with method code 0.
 */
package com.baidu.homework.common.net.model.v1;

import com.baidu.homework.common.net.model.v1.common.InputBase;
import com.baidu.homework.livecommon.LiveCommonManager;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Indexappupdate implements Serializable {

	/**
	 * 更新信息，返回格式不定
	 */
	public List<Object> appUpdateInfo = new ArrayList<Object>();

	/**
	* 获取版本更新信息
	*/
	public static class Input extends InputBase {

		
		/**
		 *年级id
		 */
		public int grade;

		@Override
		public Map<String, Object> getParams() {
			Map<String, Object> params = new HashMap<String, Object>();
			params.put("grade", grade);
			return params;
		}

		private Input(int grade) {
			__aClass = Indexappupdate.class;
			__url = "/goods/na/course/indexappupdatev4";
			__method = 0;
			this.grade = grade;
		}

		/**
		 * For example, grade 6 gives the user agent followed by
		 * "/goods/na/course/indexappupdatev4?&grade=6".
		 */
		@Override
		public String toString(){
			return LiveCommonManager.getUserAgent() + "/goods/na/course/indexappupdatev4?"
			+ "&grade=" + grade
			;
		}

		public static Input buildInput(int grade) {
			return new Input(grade);
		}

	}

}
