/*
 * Describes one call to the /welvirex/detail/word endpoint. Input carries the request fields, and
 * the outer class is the response, which holds a single json string. A caller gets an Input only
 * through buildInput; getParams then yields the parameter map, and toString renders the same
 * fields as a query string. Each of these three methods first asks PatchProxy, and when it reports
 * the call as supported, returns that result in place of its own body.
 */
package com.dradenor.calrevan.net.model.v1;

import com.baidu.homework.common.net.model.v1.common.InputBase;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import url.WebViewUrlResolver;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 *  【作图拍搜】 订正结果上报
 */
public class WelvirexDetailWord implements Serializable {
	/**
	 * Request parameters for the "/welvirex/detail/word" call; the enclosing class is the response
	 * type, recorded in __aClass.
	 */
	public static class Input extends InputBase {
		/**
		 * Shared by all Input instances and handed to each PatchProxy.proxy call below.
		 */
		public static ChangeQuickRedirect changeQuickRedirect;

		private Input(String appId, int sdkVc, String answerList, String sid) {
			this.__aClass = WelvirexDetailWord.class;
			this.__url = "/welvirex/detail/word";
			this.__pid = "";
			this.__method = 1;

			this.appId = appId;
			this.sdkVc = sdkVc;
			this.answerList = answerList;
			this.sid = sid;
		}

		public static Input buildInput(String appId, int sdkVc, String answerList, String sid) {
            PatchProxyResult proxyResult=PatchProxy.proxy(new Object[]{appId,new Integer(sdkVc),answerList,sid},null,changeQuickRedirect,true,14664,new Class[]{String.class,Integer.TYPE,String.class,String.class},Input.class);
            if(proxyResult.isSupported){
                return (Input)proxyResult.result;
            }
			// The constructor is private, so this is the only way to create an Input; arguments
			// are stored unchecked, null strings included.
			return new Input(appId, sdkVc, answerList, sid);
		}

		public String appId; 		// 应用id
		public int sdkVc; 		// 应用版本
		public String answerList; 		// 作答
		public String sid; 		// 订正记录sid

		@Override
		public Map<String, Object> getParams() {
			PatchProxyResult proxyResult=PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,14662,new Class[0],Map.class);
			if(proxyResult.isSupported){
				return (Map)proxyResult.result;
			}
			// A new HashMap on each call, so key order is not kept and null values are stored as
			// null; sdkVc is boxed to Integer.
			Map<String, Object> params = new HashMap<>();
			params.put("appId", appId);
			params.put("sdkVc", sdkVc);
			params.put("answerList", answerList);
			params.put("sid", sid);
			return params;
		}

		@Override
		public String toString() {
			PatchProxyResult proxyResult=PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,14663,new Class[0],String.class);
			if(proxyResult.isSupported){
				return (String)proxyResult.result;
			}
			StringBuilder sb = new StringBuilder();
			// Example: appId "a", sdkVc 5, answerList "x" and sid "s" give the resolved base
			// followed by "/welvirex/detail/word?&appId=a&sdkVc=5&answerList=x&sid=s"; a null
			// field prints as "null".
			sb.append(WebViewUrlResolver.resolve(__pid)).append("/welvirex/detail/word").append("?")
			.append("&").append("appId").append("=").append(appId)
			.append("&").append("sdkVc").append("=").append(sdkVc)
			.append("&").append("answerList").append("=").append(answerList)
			.append("&").append("sid").append("=").append(sid)
			;
			return sb.toString();
		}
	}
	/**
	 * Defaults to the empty string rather than null.
	 */
	public String json = "";
}
