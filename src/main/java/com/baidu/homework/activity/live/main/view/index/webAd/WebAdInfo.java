/*
 * Values a web ad view reads to set its height, layout params, inner visibility and the HTML or
 * URL it loads.
 */
package com.baidu.homework.activity.live.main.view.index.webAd;

import android.widget.LinearLayout;

public interface WebAdInfo<T> {

    int getAdHeight();

    int getAdVisibility();

    LinearLayout.LayoutParams getAdLayoutParams();

    String getWebHtml();

    String getWebUrl();

}
