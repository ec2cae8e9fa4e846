/*
 * Hybrid part that submits a form for an activity, taking six strings, a list and a JsCallback.
 */
package app.hybrid;

import androidx.fragment.app.FragmentActivity;

import com.baidu.homework.common.ui.widget.HybridWebView;

import java.util.List;

public interface HybridSubmitter extends HybridLifecycle {
    void submitForm(FragmentActivity fragmentActivity, String str, String str2, String str3, String str4, String str5, String str6, List list, HybridWebView.JsCallback jsCallback);
}
