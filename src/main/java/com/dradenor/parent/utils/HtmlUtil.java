/*
 * Parses an HTML string into a Spanned, using legacy mode from API 24 and the one-argument form
 * below it.
 */
package com.dradenor.parent.utils;

import android.os.Build;
import android.text.Html;
import android.text.Spanned;

public final class HtmlUtil {

	public static final HtmlUtil INSTANCE = new HtmlUtil();

	private HtmlUtil() {
	}

	public static final Spanned fromHtml(String str) {
		Spanned result;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
			result = Html.fromHtml(str, Html.FROM_HTML_MODE_LEGACY);
		} else {
			result = Html.fromHtml(str);
		}
		return result;
	}
}
