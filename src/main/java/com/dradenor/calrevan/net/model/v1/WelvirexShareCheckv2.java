/*
 * Models the /welvirex/share/checkv2 call, whose response reports an audit code and a description.
 * Input is created only through buildInput and exposes sdkVc and sid through getParams and
 * toString. Each of those methods first returns a PatchProxy result when that result is reported
 * supported.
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
 *  【作图拍搜】 检查分享
 */
public class WelvirexShareCheckv2 implements Serializable {
	/**
	 * Request for "/welvirex/share/checkv2", carrying only the SDK version and a record sid.
	 */
	public static class Input extends InputBase {
		public static ChangeQuickRedirect changeQuickRedirect;

		private Input(int sdkVc, String sid) {
			this.__aClass = WelvirexShareCheckv2.class;
			this.__url = "/welvirex/share/checkv2";
			this.__pid = "";
			this.__method = 1;

			this.sdkVc = sdkVc;
			this.sid = sid;
		}

		public static Input buildInput(int sdkVc, String sid) {
            PatchProxyResult proxyResult=PatchProxy.proxy(new Object[]{new Integer(sdkVc),sid},null,changeQuickRedirect,true,14679,new Class[]{Integer.TYPE,String.class},Input.class);
            if(proxyResult.isSupported){
                return (Input)proxyResult.result;
            }
			// sid is stored as given; a null sid reaches the map as a null value and appears in
			// the string as "null".
			return new Input(sdkVc, sid);
		}

		public int sdkVc; 		// sdk版本
		public String sid;

		@Override
		public Map<String, Object> getParams() {
			PatchProxyResult proxyResult=PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,14677,new Class[0],Map.class);
			if(proxyResult.isSupported){
				return (Map)proxyResult.result;
			}
			// A two-entry HashMap; sdkVc is boxed to Integer.
			Map<String, Object> params = new HashMap<>();
			params.put("sdkVc", sdkVc);
			params.put("sid", sid);
			return params;
		}

		@Override
		public String toString() {
			PatchProxyResult proxyResult=PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,14678,new Class[0],String.class);
			if(proxyResult.isSupported){
				return (String)proxyResult.result;
			}
			StringBuilder sb = new StringBuilder();
			// Example: sdkVc 12 and sid "r1" give the resolved base followed by
			// "/welvirex/share/checkv2?&sdkVc=12&sid=r1".
			sb.append(WebViewUrlResolver.resolve(__pid)).append("/welvirex/share/checkv2").append("?")
			.append("&").append("sdkVc").append("=").append(sdkVc)
			.append("&").append("sid").append("=").append(sid)
			;
			return sb.toString();
		}
	}
	/**
	 * Starts at 0, the listed pass value, so an instance with no audit data reads as passed.
	 */
	public int auditCode = 0; 		// 审核结果，0通过，90不通过
	public String auditResult = ""; 		// 审核描述
}
