/*
 * Holds three totals (questions, wrong answers and correct answers) and an Input for the
 * statistics call, which takes no parameters. getParams therefore returns an empty map, and
 * toString stops right after the question mark.
 */
package com.dradenor.parent.common.net.model.v1;

import com.dradenor.parent.base.Config;
import com.dradenor.parent.common.net.model.v1.common.InputBase;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class ParentarithPracticeExercisestatistics implements Serializable {

	/*
	 * 总题目数
	 */
	public int questionAmount = 0;
	
	/*
	 * 错题个数
	 */
	public int wrongAmount = 0;
	
	/*
	 * 正确题个数
	 */
	public int correctAmount = 0;
	
	public static class Input extends InputBase{
		public static final String URL = "/parentarith/practice/exercisestatistics";
		
		@Override
		public Map<String, Object> getParams(){
			// A new empty map is made on each call, because the request carries no parameters.
			Map<String, Object> params = new HashMap<String, Object>();
			 
			return params;
		}
		
		private Input() {
			
			__aClass = ParentarithPracticeExercisestatistics.class;
			
			__url = URL;
			__method = 0;
			
		}
		
		@Override
		public String toString(){
			// With nothing to append, the result is Config.getHost() +
			// "/parentarith/practice/exercisestatistics?".
			return Config.getHost() + URL  + "?";
		}
		
		public static Input buildInput() {
			return new Input();
			
		}
	}
	
}
