/*
 * Submits a homework result and receives submit_id and onTimeSubmitCount. Input carries the
 * homework id, three result strings, a timeCost string and a timeCostMs long. buildInput passes
 * these to the private constructor, which also sets the URL, pid and response class. getParams and
 * toString read the same six fields in the same order.
 */
package com.dradenor.parent.common.net.model.v1;

import com.dradenor.parent.common.net.model.v1.common.InputBase;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * 提交作业结果
 */
public class Submitonline implements Serializable {
	
	/**
	 * Reply fields default to the empty string and 0 rather than null.
	 */
	public String submit_id = "";
	public int onTimeSubmitCount = 0;
	

	public static class Input extends InputBase {

		public String homework_id;
		public String exerciseResult;
		public String shushiResult;
		/**
		 * timeCost and timeCostMs are both sent, and nothing here keeps the two consistent with
		 * each other.
		 */
		public String timeCost;
		public String knowledgeResult;
		public long timeCostMs;

		
        private Input(String homework_id, String exerciseResult, String shushiResult, String timeCost, String knowledgeResult, long timeCostMs){
            __aClass = Submitonline.class;
            __url = "/parenthomework/homework/submitonline";
            __pid = "";
            __method = 1;

            this.homework_id = homework_id;
            this.exerciseResult = exerciseResult;
            this.shushiResult = shushiResult;
            this.timeCost = timeCost;
            this.knowledgeResult = knowledgeResult;
            this.timeCostMs = timeCostMs;
        }

        public static Input buildInput(String homework_id, String exerciseResult, String shushiResult, String timeCost, String knowledgeResult, long timeCostMs){
            return new Input(homework_id,exerciseResult,shushiResult,timeCost,knowledgeResult,timeCostMs);
        }

		@Override
		public Map<String, Object> getParams() {
			// timeCostMs is boxed to Long, and null strings are stored as null values. The keys
			// match the field names exactly, including homework_id.
			HashMap<String, Object> param = new HashMap<String, Object>();
			param.put("homework_id", homework_id);
			param.put("exerciseResult", exerciseResult);
			param.put("shushiResult", shushiResult);
			param.put("timeCost", timeCost);
			param.put("knowledgeResult", knowledgeResult);
			param.put("timeCostMs", timeCostMs);
			return param;
		}
		
		@Override
		public String toString() {
			// For example, homework_id "h1", timeCostMs 1500 and the other strings null give the
			// __pid text followed by
			// "/parenthomework/homework/submitonline?&homework_id=h1&exerciseResult=null&shushiResult=null&timeCost=null&knowledgeResult=null&timeCostMs=1500".
			StringBuilder sb = new StringBuilder();
			sb.append(__pid);
			sb.append("/parenthomework/homework/submitonline");
			sb.append("?");
			sb.append("&homework_id=");
			sb.append(homework_id);
			sb.append("&exerciseResult=");
			sb.append(exerciseResult);
			sb.append("&shushiResult=");
			sb.append(shushiResult);
			sb.append("&timeCost=");
			sb.append(timeCost);
			sb.append("&knowledgeResult=");
			sb.append(knowledgeResult);
			sb.append("&timeCostMs=");
			sb.append(timeCostMs);
			return sb.toString();
		}

        
    }

}
