/*
 * Static helpers for app-level actions: running a Runnable with its errors reported instead of
 * thrown, leaving to the home screen, reading screen and status bar sizes in pixels, hiding or
 * showing the soft keyboard, and starting APK install or browser intents. Every method except
 * showKeyboard first asks PatchProxy with its own id and the shared changeQuickRedirect. When that
 * result is supported, it is returned in place of the method body. The two keyboard hiders send
 * their hide call through runSafely.
 */
package app.prefs;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.annotation.NonNull;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.File;

import app.AppHolder;
import logger.ErrorReporter;

/**
 * 应用(App)相关工具类
 */
public final class AppUtils {
	/**
	 * Redirect handed to every PatchProxy.proxy call in this class.
	 */
	public static ChangeQuickRedirect changeQuickRedirect;
	
	public static void runSafely(@NonNull Runnable runnable) {
		if (PatchProxy.proxy(new Object[]{runnable}, null, changeQuickRedirect, true, 2069, new Class[]{Runnable.class},
				void.class).isSupported) {
			return;
		}
		// Any Throwable, Errors included, goes to ErrorReporter and is swallowed, so callers get
		// no signal that run() stopped early.
		try {
			runnable.run();
		} catch (Throwable e) {
			ErrorReporter.report(e);
		}
	}
	
	//点击home键
	public static void goHome(Activity activity) {
		if (PatchProxy.proxy(new Object[]{activity}, null, changeQuickRedirect, true, 2072, new Class[]{Context.class},
				void.class).isSupported) {
			return;
		}
		// Opens the launcher as a new task, then kills this app's own process. startActivity comes
		// first so the intent is sent before the process ends, and callers should not expect code
		// after this call to run.
		Intent mHomeIntent = new Intent(Intent.ACTION_MAIN);
		mHomeIntent.addCategory(Intent.CATEGORY_HOME);
		mHomeIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		activity.startActivity(mHomeIntent);
		android.os.Process.killProcess(android.os.Process.myPid());
	}
	
	public static Point getScreenSize(Activity activity) {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{activity}, null, changeQuickRedirect, true, 2064,
				new Class[]{Activity.class}, Point.class);
		if (proxyResult.isSupported) {
			return (Point) proxyResult.result;
		}
		// Default display size in pixels, with x as width and y as height, as Display.getSize
		// reports it.
		Display display = activity.getWindowManager().getDefaultDisplay();
		Point screenSize = new Point();
		display.getSize(screenSize);
		return screenSize;
	}
	
	/**
	 * 获取屏幕高度
	 *
	 * @param activity context
	 * @return px
	 */
	public static int getScreenHeight(Activity activity) {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{activity}, null, changeQuickRedirect, true, 2062,
				new Class[]{Activity.class}, int.class);
		if (proxyResult.isSupported) {
			return (Integer) proxyResult.result;
		}
		DisplayMetrics metric = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(metric);
		return metric.heightPixels;
	}
	
	/**
	 * 获取屏幕宽度
	 *
	 * @param activity context
	 * @return px
	 */
	public static int getScreenWidth(Activity activity) {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{activity}, null, changeQuickRedirect, true, 2063,
				new Class[]{Activity.class}, int.class);
		if (proxyResult.isSupported) {
			return (Integer) proxyResult.result;
		}
		DisplayMetrics metric = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(metric);
		return metric.widthPixels;
	}
	
	/**
	 * 获取系统状态栏高度
	 */
	public static int getStatusBarHeight() {
		int result = 0;
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 2077,
				new Class[0], int.class);
		if (proxyResult.isSupported) {
			return (Integer) proxyResult.result;
		}
		// Looks up the platform's status_bar_height dimen in the android package. getIdentifier
		// gives 0 when it is missing, and then the method returns 0.
		int resourceId = AppHolder.application.getResources().getIdentifier("status_bar_height", "dimen", "android");
		if (resourceId > 0) {
			result = AppHolder.application.getResources().getDimensionPixelSize(resourceId);
		}
		return result;
	}
	
	//隐藏键盘
	public static void hideKeyboard(final Activity activity) {
		if (PatchProxy.proxy(new Object[]{activity}, null, changeQuickRedirect, true, 2068,
				new Class[]{Activity.class}, void.class).isSupported) {
			return;
		}
		if (activity == null) {
			return;
		}

		final InputMethodManager imm = (InputMethodManager) activity.getSystemService(android.content.Context.INPUT_METHOD_SERVICE);
		// Uses the focused view's window token, or the decor view's token when nothing is focused.
		// The runnable reads getCurrentFocus again when it runs, so any throw from that read or
		// from the hide call is reported by runSafely.
		if (activity.getCurrentFocus() != null) {
			runSafely(new Runnable() {
				@Override
				public void run() {
					imm.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
				}
			});
		} else if (activity.getWindow() != null && activity.getWindow().getDecorView() != null) {
			runSafely(new Runnable() {
				@Override
				public void run() {
					imm.hideSoftInputFromWindow(activity.getWindow().getDecorView().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
				}
			});
		}
	}
	
	/**
	 * Like hideKeyboard but without the decor view fallback: with no focused view it does nothing.
	 */
	public static void hideKeyboardIfFocused(final Activity activity) {
		if (PatchProxy.proxy(new Object[]{activity}, null, changeQuickRedirect, true, 2066,
				new Class[]{Activity.class}, void.class).isSupported) {
			return;
		}
		if (activity == null) {
			return;
		}

		final InputMethodManager imm = (InputMethodManager) activity.getSystemService(
				android.content.Context.INPUT_METHOD_SERVICE);
		if (activity.getCurrentFocus() != null) {
			runSafely(new Runnable() {
				@Override
				public void run() {
					imm.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(),
							InputMethodManager.HIDE_NOT_ALWAYS);
				}
			});
		}
	}
	
	public static void requestFocusAndHideKeyboard(Activity activity, EditText focusView) {
		if (PatchProxy.proxy(new Object[]{activity, focusView}, null, changeQuickRedirect, true, 2067,
				new Class[]{Activity.class, View.class}, void.class).isSupported) {
			return;
		}
		// Focusing the field first lets hideKeyboardIfFocused use the field's window token when
		// the request succeeds. focusView must be non-null, while a null activity skips only the
		// hiding.
		focusView.requestFocus();
		hideKeyboardIfFocused(activity);
	}
	
	/** Focuses the field and raises the soft keyboard for it (the opposite of requestFocusAndHideKeyboard). */
	public static void showKeyboard(Activity activity, EditText focusView) {
		if (activity == null || focusView == null) {
			return;
		}
		// Unlike the rest of the class, this method has no PatchProxy hook. SHOW_IMPLICIT makes it
		// an implicit request rather than a forced one.
		focusView.requestFocus();
		InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
		if (imm != null) {
			imm.showSoftInput(focusView, InputMethodManager.SHOW_IMPLICIT);
		}
	}

	/**
	 * 安装APK
	 */
	public static boolean installApk(Context context, File file) {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, file}, null, changeQuickRedirect, true,
				2071, new Class[]{Context.class, File.class}, boolean.class);
		if (proxyResult.isSupported) {
			return (Boolean) proxyResult.result;
		}
		// Any throw, such as from getting the Uri or starting the installer, is printed and gives
		// false. True only means the install screen was asked to start.
		try {
			Intent intent = new Intent(Intent.ACTION_INSTALL_PACKAGE);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			// The intent gets the read grant that the installer needs for the content Uri.
			final Uri uri = FileCleaner.getFileUriWithGrant(context, file, intent);
			intent.setDataAndType(uri, "application/vnd.android.package-archive");
			context.startActivity(intent);
			return true;
		} catch (Throwable e) {
			e.printStackTrace();
			return false;
		}
	}
	
	/**
	 * 跳转到外部浏览器
	 *
	 * @param url      目标网页
	 * @param activity 当前Activity
	 */
	public static boolean openUrl(String url, Activity activity) {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{url, activity}, null, changeQuickRedirect, true,
				2070, new Class[]{String.class, Activity.class}, boolean.class);
		if (proxyResult.isSupported) {
			return (Boolean) proxyResult.result;
		}
		// Gives false when starting the intent throws an Exception, such as when no app handles
		// the Uri.
		try {
			Intent intent = new Intent();
			intent.setAction(Intent.ACTION_VIEW);
			intent.setData(Uri.parse(url));
			activity.startActivity(intent);
		} catch (Exception e) {
			return false;
		}
		return true;
	}
}
