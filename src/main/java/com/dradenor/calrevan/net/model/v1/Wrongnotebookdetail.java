package com.dradenor.calrevan.net.model.v1;

import java.io.Serializable;

/**
 *  【错题本】 获取单条错题解析信息
 */
public class Wrongnotebookdetail implements Serializable {
	public String html = ""; 		// 解析页URL
	public String json = ""; 		// 解析数据json
	/**
	 * When gzip is 1, json must be decompressed before it is parsed.
	 */
	public int gzip = 0; 		// 解析数据是否经过压缩 0，不压缩，1压缩
}
