/*
 * Time helpers built around a stored offset between the local clock and a server clock.
 * syncServerTime records local minus server time under LibPreference.KEY_LOCAL_TIME_OFFSET, and
 * getServerTimeMillis subtracts that offset from the current local time. The other methods format
 * or compare millisecond timestamps in the default time zone. Each method except
 * getDateStringFromMsec first asks PatchProxy and returns a supported result in place of its body.
 */
package app.prefs;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.lib.LibPreference;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.apache.http.impl.cookie.DateUtils;

import util.ResUtils;

public final class TimeUtils {
	public static ChangeQuickRedirect changeQuickRedirect;
	
	public static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd");
	private static final SimpleDateFormat TIME_FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm");
	
	/**
	 * 同步服务器时间，与本地时间做差，计算时差，取时差。
	 *
	 * @param serverTime 服务器的时间
	 */
	public static void syncServerTime(String serverTime) {
		if (PatchProxy.proxy(new Object[]{serverTime}, null, changeQuickRedirect, true, 1667,
				new Class[]{String.class}, void.class).isSupported) {
			return;
		}
		if (serverTime == null) {
			return;
		}
		try {
			// Parsed with Apache DateUtils, which accepts HTTP date header formats. An unparseable
			// string, like any other throw here, is swallowed and the earlier offset stays stored;
			// a supported hook also skips storing.
			long timestamp = DateUtils.parseDate(serverTime).getTime();
			if (!PatchProxy.proxy(new Object[]{timestamp}, null, changeQuickRedirect, true, 1648,
					new Class[]{long.class}, void.class).isSupported) {
				long offset = System.currentTimeMillis() - timestamp;
				PreferenceHelper.putLong(LibPreference.KEY_LOCAL_TIME_OFFSET, offset);
			}
		} catch (Throwable e) {
		}
	}
	
	public static long getServerTimeMillis() {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 1650,
				new Class[0], long.class);
		if (proxyResult.isSupported) {
			return (Long) proxyResult.result;
		}
		// Example: if a sync saw server time 990,000 while local time was 1,000,000, the stored
		// offset is 10,000. A later local time of 1,005,000 then gives 995,000.
		long offset = PreferenceHelper.getLong(LibPreference.KEY_LOCAL_TIME_OFFSET);
		return System.currentTimeMillis() - offset;
	}
	
	public static String formatDate(long time) {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{time}, null, changeQuickRedirect, true, 1665,
				new Class[]{long.class}, String.class);
		if (proxyResult.isSupported) {
			return (String) proxyResult.result;
		}
		PatchProxyResult formatResult = PatchProxy.proxy(new Object[]{time}, null, changeQuickRedirect, true, 1664,
				new Class[]{long.class}, String.class);
		String date;
		if (formatResult.isSupported) {
			date = (String) formatResult.result;
		} else {
			date = new SimpleDateFormat(ResUtils.getString(2131820705)).format(new Date(time));
		}
		if (TextUtils.isEmpty(date)) {
			return "";
		}
		// Only the part before the first comma is returned. Text without a comma comes back whole,
		// and an empty format result gives the empty string.
		String[] list = date.split(",");
		return list[0];
	}
	
	public static boolean isSameDay(long date1, long date2) {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{date1, date2}, null, changeQuickRedirect, true,
				1651, new Class[]{long.class, long.class}, boolean.class);
		if (proxyResult.isSupported) {
			return (Boolean) proxyResult.result;
		}
		// Compares year and day of year in the default time zone. Two times hours apart on the
		// same calendar date match, and the same date in different years does not.
		Calendar cal = Calendar.getInstance();
		cal.setTimeInMillis(date1);
		int d1day = cal.get(Calendar.DAY_OF_YEAR);
		int d1year = cal.get(Calendar.YEAR);
		cal.setTimeInMillis(date2);
		return cal.get(Calendar.DAY_OF_YEAR) == d1day && cal.get(Calendar.YEAR) == d1year;
	}
	
	public static String formatDay(long time) {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{time}, null, changeQuickRedirect, true, 1660,
				new Class[]{long.class}, String.class);
		if (proxyResult.isSupported) {
			return (String) proxyResult.result;
		}
		// The output has no time part, so any two times on the same date format alike.
		// getDateStringFromMsec reaches this through formatDay, so a patch here applies to it too.
		Date date = new Date(time);
		return DATE_FORMAT.format(date);
	}

	/** The day of a time as yyyy-MM-dd (the ad drop rules' business date). */
	public static String getDateStringFromMsec(long time) {
		return formatDay(time);
	}
}
