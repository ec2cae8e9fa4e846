/*
 * Models the /welvirex/record/correctdetail call. The request names a record by sid, with the SDK
 * version and a VIP flag, and the response lists per-question results by index and tag. buildInput
 * is the only way to create an Input; getParams and toString then expose the same three values,
 * each first deferring to PatchProxy when it reports a supported result.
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
 *  【作图拍搜】 订正答案号
 */
public class WelvirexRecordCorrectDetail implements Serializable {
	/**
	 * Request for "/welvirex/record/correctdetail"; vipTag is sent as an int, not as a boolean.
	 */
	public static class Input extends InputBase {
		public static ChangeQuickRedirect changeQuickRedirect;

		private Input(String sid, int sdkVc, int vipTag) {
			this.__aClass = WelvirexRecordCorrectDetail.class;
			this.__url = "/welvirex/record/correctdetail";
			this.__pid = "";
			this.__method = 1;

			this.sid = sid;
			this.sdkVc = sdkVc;
			this.vipTag = vipTag;
		}

		public static Input buildInput(String sid, int sdkVc, int vipTag) {
            PatchProxyResult proxyResult=PatchProxy.proxy(new Object[]{sid,new Integer(sdkVc),new Integer(vipTag)},null,changeQuickRedirect,true,14670,new Class[]{String.class,Integer.TYPE,Integer.TYPE},Input.class);
            if(proxyResult.isSupported){
                return (Input)proxyResult.result;
            }
			return new Input(sid, sdkVc, vipTag);
		}

		public String sid;
		public int sdkVc; 		// 应用版本
		/**
		 * Any int is passed through unchanged; nothing here limits it to 0 or 1.
		 */
		public int vipTag; 		// 是否vip

		@Override
		public Map<String, Object> getParams() {
			PatchProxyResult proxyResult=PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,14668,new Class[0],Map.class);
			if(proxyResult.isSupported){
				return (Map)proxyResult.result;
			}
			// Returns a fresh three-entry HashMap; both ints are boxed to Integer.
			Map<String, Object> params = new HashMap<>();
			params.put("sid", sid);
			params.put("sdkVc", sdkVc);
			params.put("vipTag", vipTag);
			return params;
		}

		@Override
		public String toString() {
			PatchProxyResult proxyResult=PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,14669,new Class[0],String.class);
			if(proxyResult.isSupported){
				return (String)proxyResult.result;
			}
			StringBuilder sb = new StringBuilder();
			// Example: sid "s9", sdkVc 3 and vipTag 1 give the resolved base followed by
			// "/welvirex/record/correctdetail?&sid=s9&sdkVc=3&vipTag=1".
			sb.append(WebViewUrlResolver.resolve(__pid)).append("/welvirex/record/correctdetail").append("?")
			.append("&").append("sid").append("=").append(sid)
			.append("&").append("sdkVc").append("=").append(sdkVc)
			.append("&").append("vipTag").append("=").append(vipTag)
			;
			return sb.toString();
		}
	}
	public static class WelvirexListItem implements Serializable {
		public long index = 0; 		// 题目索引
		/**
		 * The default 0 matches none of the three listed codes, so it can mark an item whose tag
		 * was never set.
		 */
		public int tag = 0; 		// 1正确，2错误，3人工订正
	}
	/**
	 * Starts empty, never null, on a new instance.
	 */
	public List<WelvirexListItem> welvirexList = new ArrayList<>();
}
