/*
 * Interprets the network response to a compliance check. onResponse casts the response to
 * ComplianceFilter and hands it to handleResponse. A filter value of 0 or 1 goes to the result
 * callback, and any other outcome goes to the failure callback as a string code. Each entry point
 * first lets an installed patch take over and returns early if it does.
 */
package ad.compliance;

import com.baidu.homework.common.net.NetRequest;
import com.homework.alrato.model.ComplianceFilter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class ComplianceResponseHandler extends NetRequest.ResponseListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final ComplianceInvoker resultCallback;
    public final ComplianceResultCallback failureCallback;

    public ComplianceResponseHandler(ComplianceResultCallback failureCallback, ComplianceInvoker resultCallback) {
        this.failureCallback = failureCallback;
        this.resultCallback = resultCallback;
    }

    @Override
    public final void onResponse(Object response) {
        Object[] args = new Object[]{response};
        if (PatchProxy.proxy(args, this, changeQuickRedirect, false, 3301, new Class[]{Object.class}, void.class).isSupported) {
            return;
        }
        // A null response passes this cast and reaches the EMPTY_RESPONSE branch, while a non-null
        // object of another type throws ClassCastException here.
        this.handleResponse((ComplianceFilter) response);
    }

    private final void handleResponse(ComplianceFilter complianceFilter) {
        ComplianceResultCallback complianceResultCallback;
        String string;
        String string2;
        Object[] args = new Object[]{complianceFilter};
        if (PatchProxy.proxy(args, this, changeQuickRedirect, false, 3300, new Class[]{ComplianceFilter.class}, void.class).isSupported) {
            return;
        }
        if (complianceFilter == null) {
            ComplianceResultCallback complianceResultCallback2 = this.failureCallback;
            string2 = "EMPTY_RESPONSE";
            complianceResultCallback2.invoke(string2);
            return;
        }
        // 0 means compliant, 1 means non-compliant; anything else is reported as a failure.
        long l = complianceFilter.filter;
        if (l == 0) {
            this.resultCallback.invoke(true);
        } else if (l == 1) {
            this.resultCallback.invoke(false);
        } else {
            complianceResultCallback = this.failureCallback;
            // For example, a filter of 2 yields "INVALID_FILTER_2" and a filter of -1 yields
            // "INVALID_FILTER_-1".
            string = "INVALID_FILTER_" + l;
            complianceResultCallback.invoke(string);
        }
    }
}
