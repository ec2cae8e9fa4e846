/*
 * Brand, ROM and form-factor checks: brand tests on a lowercased Build.BRAND, Flyme version tests
 * against HostProvider.systemChannel, and a Flyme test by board name and then by
 * HostProvider.osVersion. There are also a manufacturer test, a model test, display metrics,
 * diagonal size in inches and a cached tablet flag. Most methods first ask PatchProxy and return a
 * supported result in place of their body; isVivo has no such hook. isTablet keeps its answer in
 * the static tablet and tabletChecked fields, so after the first completed call it returns the
 * stored value.
 */
package app.prefs;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

@SuppressLint("PrivateApi")
public class DeviceUtils2 {
	public static ChangeQuickRedirect changeQuickRedirect;
	
	public static boolean isHuawei() {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 1685,
				new Class[0], boolean.class);
		if (proxyResult.isSupported) {
			return (Boolean) proxyResult.result;
		}
		// These are substring matches, so any brand containing either word counts.
		return BRAND_LOWER.contains("huawei") || BRAND_LOWER.contains("honor");
	}

	public static boolean isVivo() {
		return BRAND_LOWER.contains("vivo");
	}
	
	public static boolean isFlymeV5() {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 1675,
				new Class[0], boolean.class);
		if (proxyResult.isSupported) {
			return (Boolean) proxyResult.result;
		}
		// Exact, case-sensitive match on the channel string. A null systemChannel gives false
		// because the literal is the receiver. isFlymeV6 to isFlymeV9 differ only in the literal.
		return "v5".equals(HostProvider.systemChannel);
	}
	
	public static boolean isFlymeV6() {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 1676,
				new Class[0], boolean.class);
		if (proxyResult.isSupported) {
			return (Boolean) proxyResult.result;
		}
		return "v6".equals(HostProvider.systemChannel);
	}
	
	public static boolean isFlymeV7() {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 1677,
				new Class[0], boolean.class);
		if (proxyResult.isSupported) {
			return (Boolean) proxyResult.result;
		}
		return "v7".equals(HostProvider.systemChannel);
	}
	
	public static boolean isFlymeV8() {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 1678,
				new Class[0], boolean.class);
		if (proxyResult.isSupported) {
			return (Boolean) proxyResult.result;
		}
		return "v8".equals(HostProvider.systemChannel);
	}
	
	public static boolean isFlymeV9() {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 1679,
				new Class[0], boolean.class);
		if (proxyResult.isSupported) {
			return (Boolean) proxyResult.result;
		}
		return "v9".equals(HostProvider.systemChannel);
	}
	
	/**
	 * Board names that isFlyme matches exactly. Both cases are listed because the comparison is
	 * case-sensitive.
	 */
	public static final String[] MEIZU_BOARDS = {"m9", "M9", "mx", "MX"};
	
	public static boolean isFlyme() {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 1681,
				new Class[0], boolean.class);
		if (proxyResult.isSupported) {
			return (Boolean) proxyResult.result;
		}
		// 先按主板名判断魅族机型
		boolean m9 = false;
		// A supported hook here replaces only the board check. Otherwise Build.BOARD is compared
		// with each entry, and a null board matches nothing.
		PatchProxyResult boardResult = PatchProxy.proxy(new Object[]{MEIZU_BOARDS}, null, changeQuickRedirect, true,
				1693, new Class[]{String[].class}, boolean.class);
		if (boardResult.isSupported) {
			m9 = (Boolean) boardResult.result;
		} else {
			String board = Build.BOARD;
			if (board != null) {
				for (int i = 0; i < MEIZU_BOARDS.length; ++i) {
					if (board.equals(MEIZU_BOARDS[i])) {
						m9 = true;
						break;
					}
				}
			}
		}
		if (m9) {
			return true;
		}
		PatchProxyResult flymeResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 1673,
				new Class[0], boolean.class);
		if (flymeResult.isSupported) {
			return (Boolean) flymeResult.result;
		}
		// Reached only when no board matched. osVersion must be non-empty and contain lowercase
		// "flyme", since contains is case-sensitive.
		String osVersion = HostProvider.osVersion;
		return !TextUtils.isEmpty(osVersion) && osVersion.contains("flyme");
	}
	
	/**
	 * Lowercased once at class initialization with the default locale, and shared by isHuawei and
	 * isVivo.
	 */
	public static final String BRAND_LOWER = Build.BRAND.toLowerCase();
	/**
	 * Cache for isTablet: tabletChecked says whether tablet holds a computed answer.
	 */
	public static boolean tabletChecked = false;
	public static boolean tablet = false;
	
	public static DisplayMetrics getDisplayMetrics(@NonNull Context context) {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 1670,
				new Class[]{Context.class}, DisplayMetrics.class);
		if (proxyResult.isSupported) {
			return (DisplayMetrics) proxyResult.result;
		}
		// With no WindowManager or no default display, the metrics stay as constructed, with every
		// field 0. The unhooked path never returns null.
		WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		DisplayMetrics displayMetrics = new DisplayMetrics();
		if (windowManager != null) {
			Display display = windowManager.getDefaultDisplay();
			if (display != null) {
				display.getMetrics(displayMetrics);
			}
		}
		return displayMetrics;
	}
	
	public static double getScreenInches(@NonNull DisplayMetrics displayMetrics) {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{displayMetrics}, null, changeQuickRedirect, true,
				1671, new Class[]{DisplayMetrics.class}, double.class);
		if (proxyResult.isSupported) {
			return (Double) proxyResult.result;
		}
		// Diagonal inches from each axis's physical dpi, truncated rather than rounded to two
		// decimals. Example: 1080x1920 at 400 dpi both ways gives 2.7 and 4.8 inches, and
		// sqrt(7.29 + 23.04) = 5.507. That times 100, cast to int, is 550, so the result is 5.5.
		// All-zero metrics give 0/0 = NaN, which the int cast turns into 0, so the result is 0.0.
		double x = Math.pow(displayMetrics.widthPixels / displayMetrics.xdpi, 2);
		double y = Math.pow(displayMetrics.heightPixels / displayMetrics.ydpi, 2);
		return 1.0 * (int) (Math.sqrt(x + y) * 100) / 100;
	}
	
	public static boolean sHuaweiChecked = false;
	public static boolean sMeizuChecked = false;
	
	public static boolean isTablet(Context context) {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 1672,
				new Class[]{Context.class}, boolean.class);
		if (proxyResult.isSupported) {
			return (Boolean) proxyResult.result;
		}
		// Returns the answer from the first completed call, even for a different context or after
		// a configuration change.
		if (tabletChecked) {
			return tablet;
		}
		PatchProxyResult layoutResult = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 1669,
				new Class[]{Context.class}, boolean.class);
		if (layoutResult.isSupported) {
			tablet = (Boolean) layoutResult.result;
		} else {
			// Large and xlarge screen layouts count as tablet because their size values are at or
			// above SCREENLAYOUT_SIZE_LARGE; small, normal and undefined do not.
			int screenLayout = context.getResources().getConfiguration().screenLayout;
			tablet = (screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK)
					>= Configuration.SCREENLAYOUT_SIZE_LARGE;
		}
		tabletChecked = true;
		return tablet;
	}
	
	public static boolean isXiaomi() {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 1682,
				new Class[0], boolean.class);
		if (proxyResult.isSupported) {
			return (Boolean) proxyResult.result;
		}
		// Exact match on the lowercased manufacturer, unlike the substring brand checks above.
		return Build.MANUFACTURER.toLowerCase().equals("xiaomi");
	}
	public static boolean isZteDevice() {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 1688,
				new Class[0], boolean.class);
		if (proxyResult.isSupported) {
			return (Boolean) proxyResult.result;
		}
		String model = Build.MODEL;
		return model != null && model.toLowerCase().contains("zte c2016");
	}
}
