/*
 * Opens a PDF print screen from a URL passed in an Intent and tells the parent PrintPdfActivity
 * whether a URL is present. The static createIntent builds the launch Intent through the
 * companion. isValidIntent later reads the same extras back into fields, and setPdfCallback passes
 * those fields to the loading callback. Each method first asks PatchProxy whether a redirect is
 * registered for it; if the result is supported, it returns that result and skips its own body.
 * The lifecycle overrides only wrap the superclass calls with trace marks.
 */
package com.dradenor.parent.activity.print;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import com.bytedance.apm.agent.v2.instrumentation.ActivityAgent;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public final class CommonPrintPdfActivity extends PrintPdfActivity {
    /**
     * Redirect table that every PatchProxy.proxy call in this class consults, with each call
     * passing its own numeric id alongside it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Single shared instance; the static createIntent delegates to it, so Java callers need no
     * instance.
     */
    public static final Companion companion = new Companion(null);
    /**
     * Set by isValidIntent from INPUT_PDF_SIZE, and 0 when that extra is absent.
     */
    private int pdfSize;
    /**
     * Starts empty, so setPdfCallback reports no result if isValidIntent has not stored a URL.
     */
    private String pdfUrl = "";
    private String pdfLink = "";

    /**
     * Static entry point: returns the redirected Intent if PatchProxy supplies one, otherwise the
     * Intent built by the companion.
     */
    public static final Intent createIntent(Context context, String pdfUrl, int pdfSize, String pdfName) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, pdfUrl, Integer.valueOf(pdfSize), pdfName}, null, changeQuickRedirect, true, 21209, new Class[]{Context.class, String.class, Integer.TYPE, String.class}, Intent.class);
        if (result.isSupported) {
            return (Intent) result.result;
        }
        return companion.createIntent(context, pdfUrl, pdfSize, pdfName);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 21210, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        // The true and false trace marks come before and after the superclass call, so the call
        // runs between them.
        ActivityAgent.onTrace("com.dradenor.parent.activity.print.CommonPrintPdfActivity", "onCreate", true);
        super.onCreate(savedInstanceState);
        ActivityAgent.onTrace("com.dradenor.parent.activity.print.CommonPrintPdfActivity", "onCreate", false);
    }

    @Override
    public void onStart() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21211, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        ActivityAgent.onTrace("com.dradenor.parent.activity.print.CommonPrintPdfActivity", "onStart", true);
        super.onStart();
        ActivityAgent.onTrace("com.dradenor.parent.activity.print.CommonPrintPdfActivity", "onStart", false);
    }

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21212, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        ActivityAgent.onTrace("com.dradenor.parent.activity.print.CommonPrintPdfActivity", "onResume", true);
        super.onResume();
        ActivityAgent.onTrace("com.dradenor.parent.activity.print.CommonPrintPdfActivity", "onResume", false);
    }

    @Override
    public void onRestart() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21213, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        ActivityAgent.onTrace("com.dradenor.parent.activity.print.CommonPrintPdfActivity", "onRestart", true);
        super.onRestart();
        ActivityAgent.onTrace("com.dradenor.parent.activity.print.CommonPrintPdfActivity", "onRestart", false);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // The boolean is boxed as a Byte of 1 or 0, while the declared parameter type stays
        // boolean.
        if (PatchProxy.proxy(new Object[]{new Byte(hasFocus ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 21214, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        ActivityAgent.onTrace("com.dradenor.parent.activity.print.CommonPrintPdfActivity", "onWindowFocusChanged", true);
        super.onWindowFocusChanged(hasFocus);
    }

    @Override
    public boolean isValidIntent() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21208, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        // Returns true for any non-null Intent, even one with no extras. A missing URL becomes an
        // empty string and a missing size becomes 0, so setPdfCallback is the step that reports
        // failure.
        Intent intent = getIntent();
        boolean valid = false;
        if (intent != null) {
            String stringExtra = intent.getStringExtra("INPUT_PDF_URL");
            String url = stringExtra;
            if (stringExtra == null) {
                url = "";
            }
            this.pdfUrl = url;
            this.pdfSize = intent.getIntExtra("INPUT_PDF_SIZE", 0);
            String linkExtra = intent.getStringExtra("INPUT_PDF_URL");
            String link = linkExtra;
            if (linkExtra == null) {
                link = "";
            }
            this.pdfLink = link;
            valid = true;
        }
        return valid;
    }

    @Override
    public void setPdfCallback(PrintPdfActivity.PdfLoadCallback callBack) {
        if (PatchProxy.proxy(new Object[]{callBack}, this, changeQuickRedirect, false, 21207, new Class[]{PrintPdfActivity.PdfLoadCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        // Throws for a null callback before any animation starts.
        Intrinsics.checkNotNullParameter(callBack, "callBack");
        startLoadingAnimations();
        // Success is true exactly when pdfUrl is non-empty; for example, an Intent without
        // INPUT_PDF_URL yields onPdfResult(false, size, "").
        callBack.onPdfResult(this.pdfUrl.length() > 0, this.pdfSize, this.pdfUrl);
    }

    /**
     * Holds the Intent factory; the marker constructor exists only to call the private one.
     */
    public static final class Companion {
        public static ChangeQuickRedirect changeQuickRedirect;

        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        public final Intent createIntent(Context context, String pdfUrl, int pdfSize, String pdfName) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{context, pdfUrl, Integer.valueOf(pdfSize), pdfName}, this, changeQuickRedirect, false, 21215, new Class[]{Context.class, String.class, Integer.TYPE, String.class}, Intent.class);
            if (result.isSupported) {
                return (Intent) result.result;
            }
            // The three reference arguments are checked for null before the Intent is built;
            // pdfSize is a primitive and needs no check.
            Intrinsics.checkNotNullParameter(context, "context");
            Intrinsics.checkNotNullParameter(pdfUrl, "pdfUrl");
            Intrinsics.checkNotNullParameter(pdfName, "pdfName");
            Intent intent = new Intent(context, CommonPrintPdfActivity.class);
            intent.putExtra("INPUT_PDF_URL", pdfUrl);
            intent.putExtra("INPUT_PDF_SIZE", pdfSize);
            intent.putExtra("INPUT_PDF_NAME", pdfName);
            return intent;
        }
    }
}
