/*
 * Models the /welvirex/page/info request and its response, a list of pages, each with its size,
 * ids and marked question regions. Input is made only through buildInput; getParams and toString
 * both expose bookId, pid and sdkVc, and each of these methods returns a PatchProxy result instead
 * when one is reported supported. Every nested list and object in the response tree is
 * initialized, so an instance built with no data has empty lists rather than nulls. Answer items
 * use a type from WelvirexSubmitCorrectsearch, which ties the two response shapes together.
 */
package com.dradenor.calrevan.net.model.v1;

import com.baidu.homework.common.net.model.v1.common.InputBase;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import url.WebViewUrlResolver;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 *  【作图拍搜】 pageInfo
 */
public class WelvirexPageInfo implements Serializable {
	/**
	 * Request parameters for "/welvirex/page/info", posted with the same __method value as the other
	 * inputs here.
	 */
	public static class Input extends InputBase {
		public static ChangeQuickRedirect changeQuickRedirect;

		private Input(String bookId, String pid, int sdkVc) {
			this.__aClass = WelvirexPageInfo.class;
			this.__url = "/welvirex/page/info";
			this.__pid = "";
			this.__method = 1;

			this.bookId = bookId;
			this.pid = pid;
			this.sdkVc = sdkVc;
		}

		public static Input buildInput(String bookId, String pid, int sdkVc) {
            PatchProxyResult proxyResult=PatchProxy.proxy(new Object[]{bookId,pid,new Integer(sdkVc)},null,changeQuickRedirect,true,14667,new Class[]{String.class,String.class,Integer.TYPE},Input.class);
            if(proxyResult.isSupported){
                return (Input)proxyResult.result;
            }
			// bookId and pid are stored as given; nothing here checks them for null or empty.
			return new Input(bookId, pid, sdkVc);
		}

		public String bookId;
		public String pid;
		public int sdkVc; 		// 应用版本

		@Override
		public Map<String, Object> getParams() {
			PatchProxyResult proxyResult=PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,14665,new Class[0],Map.class);
			if(proxyResult.isSupported){
				return (Map)proxyResult.result;
			}
			// The map holds three entries; sdkVc is boxed to Integer, and HashMap keeps no order.
			Map<String, Object> params = new HashMap<>();
			params.put("bookId", bookId);
			params.put("pid", pid);
			params.put("sdkVc", sdkVc);
			return params;
		}

		@Override
		public String toString() {
			PatchProxyResult proxyResult=PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,14666,new Class[0],String.class);
			if(proxyResult.isSupported){
				return (String)proxyResult.result;
			}
			StringBuilder sb = new StringBuilder();
			// Example: bookId "b1", pid "p2" and sdkVc 7 give the resolved base followed by
			// "/welvirex/page/info?&bookId=b1&pid=p2&sdkVc=7".
			sb.append(WebViewUrlResolver.resolve(__pid)).append("/welvirex/page/info").append("?")
			.append("&").append("bookId").append("=").append(bookId)
			.append("&").append("pid").append("=").append(pid)
			.append("&").append("sdkVc").append("=").append(sdkVc)
			;
			return sb.toString();
		}
	}
	public static class PageListItem implements Serializable {
		public static class MarkContent implements Serializable {
			public static class QuestionInfoItem implements Serializable {
				/**
				 * The four corners of a question region, each as an x and y pair of longs; all
				 * start at 0.
				 */
				public static class Coordinate implements Serializable {
					public long topLeftX = 0;
					public long topLeftY = 0;
					public long topRightX = 0;
					public long topRightY = 0;
					public long downLeftX = 0;
					public long downLeftY = 0;
					public long downRightX = 0;
					public long downRightY = 0;
				}
				public Coordinate coordinate = new Coordinate();
				/**
				 * This reuses the answer item type from WelvirexSubmitCorrectsearch, so changing that
				 * class also changes how this response is parsed.
				 */
				public List<WelvirexSubmitCorrectsearch.WholePageInfo.PageDetail.MarkContent.QuestionInfoItem.AnswerListItem> answerList = new ArrayList<>();
			}
			public List<QuestionInfoItem> questionInfo = new ArrayList<>();
		}
		public long pageId = 0; 		// 页码
		public String pid = "";
		public String buildPid = "";
		public long pageNum = 0;
		public long width = 0; 		// 宽度
		public long height = 0; 		// 高度
		/**
		 * Never null on a new instance; the questionInfo list inside it starts empty.
		 */
		public MarkContent markContent = new MarkContent();
	}
	public List<PageListItem> pageList = new ArrayList<>();
}
