/*
 * A plain response model for the correction record list: a page of record items with paging and
 * VIP flags, and no request Input. Every field except total has an explicit default; total falls
 * back to 0 as an int.
 */
package com.dradenor.calrevan.net.model.v1;

import com.baidu.homework.common.utils.INoProguard;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 *  【作图拍搜】 批改记录列表
 */
public class WelvirexRecordList implements Serializable, INoProguard {
	public static class ListItem implements Serializable {
		public static class ImgInfo implements Serializable {
			public String url = ""; 		// web url
			public int width = 0; 		// 宽
			public int height = 0; 		// 高
		}
		public ImgInfo imgInfo = new ImgInfo();
		public int total = 0; 		// 题目总数
		public int errorNum = 0; 		// 错误数
		public String sid = "";
		public int ratote = 0; 		// rotateAngle
		public String titlebarContent = ""; 		// 标题，没有为空串
		public String thumbnail = ""; 		// 缩略图
		public long recordTime = 0; 		// 日期时间戳
		public int ocrContentVersion = 1; 		// 1作图拍搜，2口算拍搜
	}
	/**
	 * list and recordList are separate lists of the same item type; nothing here copies one into
	 * the other, and both start empty.
	 */
	public List<ListItem> list = new ArrayList<>();
	public List<ListItem> recordList = new ArrayList<>();
	public String stat = "";
	public int hasMore = 0;
	public int isArithBook = 0; 		// 是否订正练习
	public int vipStatus = 0; 		// vipstatus 0非vip，1vip
	public int total; 		// 总题目数
}
