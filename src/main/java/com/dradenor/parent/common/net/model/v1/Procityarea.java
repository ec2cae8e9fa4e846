/*
 * Loads the choices for the school filters: areas, grades and attribute identities, each a list of
 * name and int id pairs. Input has no parameters, so getParams returns an empty map and toString
 * stops after the question mark.
 */
package com.dradenor.parent.common.net.model.v1;

import com.dradenor.parent.base.Config;
import com.dradenor.parent.common.net.model.v1.common.InputBase;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Procityarea implements Serializable {

	/*
	 * 区县列表
	 */
	public List<AreaListItem> areaList = new ArrayList<AreaListItem>();
	/**
	 * areaId is an int, the same type that Proareashcool.Input and ProSearchSugSchool.Input use
	 * for their areaId.
	 */
	public static class AreaListItem implements Serializable { 
		/*
		 * 区县名称
		 */
		public String areaName = "";
		
		/*
		 * 区县id
		 */
		public int areaId = 0;
		
	}
	
	/*
	 * 年级列表
	 */
	public List<GradeListItem> gradeList = new ArrayList<GradeListItem>();
	/**
	 * gradeId is an int, the same type as Proareashcool.Input.gradeId.
	 */
	public static class GradeListItem implements Serializable { 
		/*
		 * 年级名称
		 */
		public String gradeName = "";
		
		/*
		 * 年级id
		 */
		public int gradeId = 0;
		
	}
	
	/*
	 * 属性列表
	 */
	public List<AttIdentityListItem> attIdentityList = new ArrayList<AttIdentityListItem>();
	/**
	 * attIdentityId is an int, the same type as Proareashcool.Input.attIdentity.
	 */
	public static class AttIdentityListItem implements Serializable { 
		/*
		 * 属性名称
		 */
		public String attIdentityName = "";
		
		/*
		 * 属性id
		 */
		public int attIdentityId = 0;
		
	}
	
	public static class Input extends InputBase{
		public static final String URL = "/parent/promotion/procityarea";
		
		@Override
		public Map<String, Object> getParams(){
			Map<String, Object> params = new HashMap<String, Object>();
			 
			return params;
		}
		
		/**
		 * __method is set to 1 here, whereas ParentarithPracticeExercisestatistics, also without
		 * parameters, sets 0.
		 */
		private Input() {
			
			__aClass = Procityarea.class;
			
			__url = URL;
			__method = 1;
			
		}
		
		@Override
		public String toString(){
			// The result is Config.getHost() + "/parent/promotion/procityarea?".
			return Config.getHost() + URL  + "?";
		}
		
		public static Input buildInput() {
			return new Input();
			
		}
	}
	
}
