/*
 * Reads device and app identity: manufacturer and model checks against Build fields, the app name
 * and channels through ChannelUtils, and a coarse screen-size bucket from display metrics. Each
 * method first asks PatchProxy and returns a supported result in place of its body. getAppName and
 * getSystemChannel ask a second time, with the application context, before calling ChannelUtils.
 */
package app.prefs;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import androidx.annotation.NonNull;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import app.AppHolder;
import app.privacy.ChannelUtils;
import util.DensityUtils;

/**
 * 设备信息相关
 */
public final class DeviceInfo {
	public static ChangeQuickRedirect changeQuickRedirect;
	
	/**
	 * 根据设备厂商代码，判断当前设备是否为该设备
	 */
	public static boolean isManufacturer(String manufacturer) {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{manufacturer}, null, changeQuickRedirect, true,
				1701, new Class[]{String.class}, boolean.class);
		if (proxyResult.isSupported) {
			return (Boolean) proxyResult.result;
		}
		// An empty or null MANUFACTURER falls back to BRAND. The comparison ignores case, and a
		// null argument throws NullPointerException.
		String man = Build.MANUFACTURER;
		if (TextUtils.isEmpty(man)) {
			man = Build.BRAND;
		}
		return manufacturer.equalsIgnoreCase(man);
	}
	
	public static boolean isModel(String model) {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{model}, null, changeQuickRedirect, true, 1702,
				new Class[]{String.class}, boolean.class);
		if (proxyResult.isSupported) {
			return (Boolean) proxyResult.result;
		}
		// A null MODEL gives false. Otherwise the match ignores case, so a null argument also
		// gives false.
		String temp = Build.MODEL;
		if (temp == null) {
			return false;
		}
		
		return temp.equalsIgnoreCase(model);
	}
	
	public static String getAppName() {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 1703,
				new Class[0], String.class);
		if (proxyResult.isSupported) {
			return (String) proxyResult.result;
		}
		// Uses the application held by AppHolder, which must be set before this is called.
		Context context = AppHolder.application;
		PatchProxyResult nameResult = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 1704,
				new Class[]{Context.class}, String.class);
		if (nameResult.isSupported) {
			return (String) nameResult.result;
		}
		return ChannelUtils.getOperatorName(context, context.getString(2131820845));
	}
	
	//应用渠道
	@NonNull
	public static String getAppChannel(@NonNull Context context) {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 1706,
				new Class[]{Context.class}, String.class);
		if (proxyResult.isSupported) {
			return (String) proxyResult.result;
		}
		return ChannelUtils.getOperatorCodeOrDefault(context, "0");
	}
	
	public static String getSystemChannel() {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 1698,
				new Class[0], String.class);
		if (proxyResult.isSupported) {
			return (String) proxyResult.result;
		}
		Context context = AppHolder.application;
		PatchProxyResult channelResult = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 1699,
				new Class[]{Context.class}, String.class);
		if (channelResult.isSupported) {
			return (String) channelResult.result;
		}
		return ChannelUtils.getSimOperator(context);
	}
	
	/**
	 * 获取设备的屏幕档次
	 * 0:其他
	 * 1:最小边不小于600dp
	 * 2:最小边不超过240px
	 */
	public static int getDensityBucket() {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 1700,
				new Class[0], int.class);
		if (proxyResult.isSupported) {
			return (Integer) proxyResult.result;
		}
		// The smaller screen side in pixels decides the bucket. It is 1 when that side's dp value
		// from DensityUtils.px2dp is at least 600, otherwise 2 when the side is at most 240 raw
		// pixels, otherwise 0. smallerWidthDp holds pixels; only smallestWidthDp is converted. For
		// example, a 240x320 screen has a smaller side of 240 px and returns 2 unless that
		// converts to 600 dp or more.
		DisplayMetrics dm = DensityUtils.getDisplayMetrics();
		int width = dm.widthPixels;
		int height = dm.heightPixels;
		int smallerWidthDp = Math.min(width, height);
		int smallestWidthDp = DensityUtils.px2dp(smallerWidthDp);
		if (smallestWidthDp >= 600) {
			return 1;
		}
		if (smallerWidthDp <= 240) {
			return 2;
		}
		return 0;
	}
	
	
}
