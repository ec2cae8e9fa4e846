/*
 * Serializable value object for one recognition result of a photo. It holds the status, id, local
 * and server image paths, size, rotation angles and the list of recognized areas with their
 * verdicts. The static builders fill in either the error fields or the success fields and set
 * status to match. All other fields keep Java defaults. AreasRect and ExpAreasItem are
 * Serializable too, so the areas can be serialized with the result.
 */
package com.dradenor.parent.activity.search.core;

import com.baidu.homework.common.net.NetError;

import java.io.Serializable;
import java.util.List;

public class SearchResult implements Serializable{
	
	public static final int EXP_TYPE_RIGHT = 0;//正确
	public static final int EXP_TYPE_UNKNOWN = 1;//未知
	public static final int EXP_TYPE_ERROR = 2;//错误
	
	public static final int ERROR_REASON_OTHER = 0;//其他
	public static final int STATUS_SUCCESS = 0;//成功
	public static final int STATUS_ERROR = 1;//失败

	public int status; //搜索结果：0：成功  1：失败
	public String sid;//搜索结果id
	public String imgPath;//本地原图路径
	public String imgUrl;//服务器上原图路径
	public int width;//宽度
	public int height;//高度
	public int rotateAngle;//拍照旋转角度
	public List<ExpAreasItem> expAreas;//服务器返回的解析结果区域信息
	public int errorReason; //失败原因
	public int rota;//屏幕旋转角度
	public double correctRate;//正确率
	public int curNum;//解析次数
	public int rate;


	public static class AreasRect implements Serializable {
		
		public long left = 0;
		public long top = 0;
		public long right = 0;
		public long bottom = 0;
		
		public AreasRect(long l, long t, long r, long b){
			left = l;
			top = t;
			right = r;
			bottom = b;
		}
		
		/**
		 * Width and height are plain differences and turn negative if right or bottom lies before
		 * left or top. A rect of 10,20,110,70 gives width 100 and height 50.
		 */
		public long getWidth(){
			return right-left;
		}
		
		public long getHeight(){
			return bottom -top;
		}
		
		@Override
		public String toString() {
			return toShortString(new StringBuilder());
		}
		
		/**
		 * Appends to the given builder and returns its whole contents, so any text already in it
		 * comes first. The rect above prints as [10,20][110,70].
		 */
		public String toShortString(StringBuilder stringBuilder){
			stringBuilder.append('[');
			stringBuilder.append(left);
			stringBuilder.append(',');
			stringBuilder.append(top);
			stringBuilder.append("][");
			stringBuilder.append(right);
			stringBuilder.append(',');
			stringBuilder.append(bottom);
			stringBuilder.append(']');
			return stringBuilder.toString();
		}
	}

	public static class ExpAreasItem implements Serializable{
		
		public AreasRect areasRect;//服务器返回的区域信息
		public int expType = EXP_TYPE_RIGHT; //题目类型 0：正确 1：未知 2：错误
		public String errorFormula = "";//错公式
		public String correctFormula = "";//正确公式
	}
	
	public static SearchResult buildErrorResult(int rotaAngle, NetError error ) {
		SearchResult result = new SearchResult();
		result.rota = rotaAngle;
		result.status = STATUS_ERROR;
		// A null error gives reason ERROR_REASON_OTHER, which is 0. The id, paths and expAreas
		// stay null in an error result.
		if (error != null) {
			result.errorReason = error.getErrorCode().code;
		} else {
			result.errorReason = ERROR_REASON_OTHER;
		}
		return result;
	}

	public static SearchResult buildSuccessResult(String sid, String imgPath, String imgUrl, int width, int height, int rotateAngle, List<ExpAreasItem> expAreas,int rota,double correctRate) {
		// This shorter form sets curNum and rate to 0.
		return  buildSuccessResult(sid,imgPath,imgUrl,width,height,rotateAngle,expAreas,rota,correctRate,0,0);
	}

	public static SearchResult buildSuccessResult(String sid, String imgPath, String imgUrl, int width, int height, int rotateAngle, List<ExpAreasItem> expAreas,int rota,double correctRate,int curNum, int rate) {
		SearchResult result = new SearchResult();
		result.status = STATUS_SUCCESS;
		result.sid = sid;
		result.imgPath = imgPath;
		result.imgUrl = imgUrl;
		result.width = width;
		result.height = height;
		result.rotateAngle = rotateAngle;
		result.expAreas = expAreas;
		result.rota = rota;
		result.correctRate = correctRate;
		result.curNum = curNum;
		result.rate = rate;
		return result;
	}
}
