/*
 * A response model for a history list of records, each with its sid, pid, image, thumbnail,
 * counts, a float score and a creation time, plus paging and totals; it has no request Input.
 */
package com.dradenor.calrevan.net.model.v1;

import com.baidu.homework.common.utils.INoProguard;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 *  【口算拍搜】 作图历史
 */
public class WelvirexRecordPwordsrecordlist implements Serializable, INoProguard {
	public static class ListItem implements Serializable {
		public static class ImgInfo implements Serializable {
			public String url = ""; 		// 图片链接
			public int width = 0; 		// 宽
			public int height = 0; 		// 高
		}
		public String sid = "";
		public String pid = "";
		public ImgInfo imgInfo = new ImgInfo();
		public String thumbnail = ""; 		// 缩率图
		public int errorNum = 0; 		// 错误数
		public int total = 0; 		// 题目总数
		public float score = 0; 		// 正确率
		public long createTime = 0; 		// 创建时间
	}
	public int hasMore = 0;
	public List<ListItem> list = new ArrayList<>();
	/**
	 * A separate list from list, though it holds the same item type; both start empty.
	 */
	public List<ListItem> recordList = new ArrayList<>();
	public String stat = "";
	public int total = 0; 		// 总题目数
}
