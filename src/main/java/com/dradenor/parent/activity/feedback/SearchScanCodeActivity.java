/*
 * Shows a barcode scanning screen built on a ScanCodeLayout, with a top prompt, a torch toggle and
 * input buttons. Resume, pause and destroy are forwarded to the layout so it follows the activity
 * lifecycle. When launched with INPUT_SOURCE set to SOURCE_WEB, the input buttons end the activity
 * with RESULT_OK and an isbn_scan_result extra holding a small JSON string from buildResultJson.
 */
package com.dradenor.parent.activity.feedback;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.parent.R;
import com.dradenor.parent.activity.base.BaseActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class SearchScanCodeActivity extends BaseActivity implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    public ScanCodeLayout scanCodeLayout;
    public View inputButton;
    public View torchButton;
    /**
     * onCreate overwrites this default with getStringExtra, so it is null when the launching
     * intent carries no INPUT_SOURCE; TextUtils.equals treats null as unequal, and the web result
     * path is then skipped.
     */
    public String inputSource = "";
    public static final String INPUT_SOURCE = "INPUT_SOURCE";


    /**
     * Values for the selection field of the returned JSON: 2 is sent for btn_manual_input and 3
     * for input_btn.
     */
    private static final int ERROR_INPUT = 2;
    private static final int ERROR_TEACHER_UNBIND = 3;

    public static Intent createIntent(final Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 20300, new Class[]{Context.class}, Intent.class);
        if (result.isSupported) {
            return (Intent) result.result;
        }
        Intent showIntent = new Intent(context, SearchScanCodeActivity.class);
        // CLEAR_TOP brings an existing instance in the task to the top by finishing the activities
        // above it, instead of stacking a second scanner.
        showIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        return showIntent;
    }

    public static Intent createIntentAction(final Context context, final String params) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, params}, null, changeQuickRedirect, true, 20301, new Class[]{Context.class, String.class}, Intent.class);
        if (result.isSupported) {
            return (Intent) result.result;
        }
        // Puts params under the INPUT_SOURCE key, which onCreate reads back; that string decides
        // whether the input buttons return a result.
        return android.support.v4.media.b.f(context, SearchScanCodeActivity.class, INPUT_SOURCE, params);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 20302, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan_code);
        inputSource = getIntent().getStringExtra(INPUT_SOURCE);
        initView();
    }

    private void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20303, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        scanCodeLayout = findViewById(R.id.scan_code_layout);
        scanCodeLayout.setCameraOpenListener(new CameraOpenCallback());
        scanCodeLayout.setScanCodeListener(new ScanCodeCallback(this));
        scanCodeLayout.setIsbnInputListener(this);
        scanCodeLayout.setTopText("扫描书背后条形码");

        torchButton = findViewById(R.id.btn_scan_light);
        inputButton = findViewById(R.id.input_btn);
        torchButton.setOnClickListener(this);
        inputButton.setOnClickListener(this);

    }

    @Override
    public final void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20307, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onResume();
        if (scanCodeLayout != null) {
            scanCodeLayout.resume();
        }
    }

    @Override
    public final void onPause() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20308, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onPause();
        // The icon is reset to the unlit image on every pause and stays so until the torch button
        // is pressed again.
        if (torchButton != null) {
            ((ImageView) torchButton).setImageResource(R.drawable.btn_scan_floodlight_off);
        }
        if (scanCodeLayout != null) {
            scanCodeLayout.pause();
        }
    }

    @Override
    public final void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20309, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDestroy();
        if (scanCodeLayout != null) {
            scanCodeLayout.destroy();
            // Removes a pending retryScanRunnable so it cannot call retryScan on a destroyed
            // layout.
            scanCodeLayout.removeCallbacks(retryScanRunnable);
        }
    }

    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 20304, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        switch (v.getId()) {
        case R.id.btn_scan_light:
            if (scanCodeLayout != null) {
                // The icon follows the boolean returned by setTorch rather than toggling locally,
                // so it shows the state the layout reports.
                boolean isTorchOn = scanCodeLayout.setTorch();
                ((ImageView) torchButton).setImageResource(isTorchOn ? R.drawable.btn_scan_floodlight_on : R.drawable.btn_scan_floodlight_off);
            }
            break;
        case R.id.btn_manual_input:
            // Outside the SOURCE_WEB source this button does nothing here.
            if (TextUtils.equals(inputSource, "SOURCE_WEB")) {
                Intent intent = new Intent();
                intent.putExtra("isbn_scan_result", buildResultJson(ERROR_INPUT,""));
                setResult(RESULT_OK, intent);
                finish();
            }
            break;
        case R.id.input_btn:
             if (TextUtils.equals(inputSource, "SOURCE_WEB")) {
                Intent intent = new Intent();
                intent.putExtra("isbn_scan_result", buildResultJson(ERROR_TEACHER_UNBIND , ""));
                setResult(RESULT_OK, intent);
                finish();
            }
            break;
        }
    }

    /**
     * Example: buildResultJson(2, "") returns {"selection":2,"result":""}. If put throws a
     * JSONException, an empty string is returned instead of partial JSON.
     */
    public final String buildResultJson(int selection, String result) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{selection, result}, this, changeQuickRedirect, false, 20305, new Class[]{Integer.TYPE, String.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        JSONObject scanJsonObj = new JSONObject();
        try {
            scanJsonObj.put("selection", selection);
            scanJsonObj.put("result", result);
        } catch (JSONException e) {
            e.printStackTrace();
            return "";
        }
        return scanJsonObj.toString();
    }

    /**
     * onDestroy removes this runnable from scanCodeLayout's queue, so it has to be posted through
     * scanCodeLayout for that removal to take effect.
     */
    public final Runnable retryScanRunnable = new Runnable() {
        public static ChangeQuickRedirect changeQuickRedirect;
        public void run() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20311, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            scanCodeLayout.retryScan();
        }
    };


}
