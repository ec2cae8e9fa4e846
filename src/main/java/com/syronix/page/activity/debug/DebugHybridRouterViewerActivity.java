/*
 * Debug screen that shows the hybrid router viewer page in a full-screen web view, with the site's
 * cookies removed while the screen is open. The cookies list is the state shared across the steps:
 * onCreate fills it, expires every named cookie and then loads the page, and onDestroy writes the
 * saved items back and empties the list.
 */
package com.syronix.page.activity.debug;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.baidu.homework.activity.base.ZybBaseActivity;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.syronix.common.web.CookieManagerHelper;
import com.syronix.common.web.WebView;

import java.util.ArrayList;

public class DebugHybridRouterViewerActivity extends ZybBaseActivity {

    public static ChangeQuickRedirect changeQuickRedirect;
    public WebView webView;
    /**
     * Cookie strings saved in onCreate; restoreCookie relies on them and empties the list
     * afterwards.
     */
    public ArrayList<String> cookies;

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 9573, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        webView = new com.syronix.common.web.WebView(this);
        webView.setBackgroundColor(Color.WHITE);

        // JavaScript must be enabled for the routeData script that RouterWebViewClient evaluates
        // after each load.
        webView.getSettings().setJavaScriptEnabled(true);

        webView.setWebViewClient(new RouterWebViewClient());

        setContentView(webView, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Saving comes before clearing; otherwise the list would capture cookies that were already
        // expired and nothing could be restored.
        initCookiesList();
        switchCookie();
        webView.loadUrl("https://hybrid.sample-domain.example/static/router/viewer");
    }

    private void initCookiesList() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9575, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        cookies = new ArrayList<>();
        CookieManagerHelper helper = CookieManagerHelper.getInstance();
        String zybDomainCookie = helper.getCookie2(".sample-domain.example");
        // Empty or absent cookie strings are not saved, so with an empty list switchCookie and
        // restoreCookie only flush.
        if (!TextUtils.isEmpty(zybDomainCookie)) {
            cookies.add(zybDomainCookie);
        }
        String bdsDomainCookie = helper.getCookie2("sample-domain.example");
        if (!TextUtils.isEmpty(bdsDomainCookie)) {
            cookies.add(bdsDomainCookie);
        }
    }

    private void switchCookie() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9576, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        CookieManagerHelper helper = CookieManagerHelper.getInstance();

        for (int i = 0; i < cookies.size(); i++) {
            String cookieString = cookies.get(i);
            // For example, "a=1; b=2" splits into "a=1" and " b=2", and the trimmed names a and b
            // are each reset to an empty value that expired in 1970.
            String[] items = cookieString.split(";");
            for (String item : items) {
                String[] nameAndValue = item.split("=", 2);
                if (nameAndValue.length > 0) {
                    String cookieName = nameAndValue[0].trim();
                    // 用过期时间清除该cookie
                    helper.setCookie2(".sample-domain.example", cookieName + "=; Expires=Thu, 01 Jan 1970 00:00:00 GMT; Path=/");
                }
            }
        }
        // The expirations are flushed here, before onCreate goes on to call loadUrl.
        helper.flush();
    }

    @Override
    public final void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9574, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDestroy();
        // The saved cookies are written back before the web view is destroyed, so leaving the
        // screen undoes switchCookie.
        restoreCookie();
        webView.destroy();
    }

    private void restoreCookie() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9577, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        CookieManagerHelper helper = CookieManagerHelper.getInstance();

        for (int i = 0; i < cookies.size(); i++) {
            String cookieString = cookies.get(i);
            String[] items = cookieString.split(";");
            for (String item : items) {
                // Each item is written back as its own cookie on the dotted domain, with its
                // leading space kept.
                helper.setCookie2(".sample-domain.example", item);
            }
        }
        helper.flush();
        // After the list is cleared, a repeated restore writes nothing.
        cookies.clear();
    }


}
