/*
 * Starts the request for a record's explain labels and sends the outcome to a decor container. The
 * outcome arrives later through the success and error listeners, or at once as an empty list when
 * there is no id.
 */
package com.dradenor.calrevan.search;

import android.content.Context;

import com.baidu.homework.common.net.NetRequest;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.calrevan.net.model.v1.WelvirexRecordCorrectDetail;


public final class ExplainLabelLoader {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Read by the loader and by both listeners; when it is null, each of them drops the outcome.
     */
    public final FuseImageDecorContainer container;

    public ExplainLabelLoader(FuseImageDecorContainer fuseImageDecorContainer) {
        this.container = fuseImageDecorContainer;
    }

    public static void loadExplainLabels(ExplainLabelLoader explainLabelLoader, Context context, String str) {
        // Two patch checks guard the body: first the static entry, which passes a false flag and
        // the int 4, then the instance method; if either is handled by a patch, no request is
        // made.
        if (!PatchProxy.proxy(new Object[]{explainLabelLoader, context, str, new Byte((byte) 0), new Integer(4), null}, null, changeQuickRedirect, true, 14874, new Class[]{ExplainLabelLoader.class, Context.class, String.class, Boolean.TYPE, Integer.TYPE, Object.class}, Void.TYPE).isSupported) {
            if (!PatchProxy.proxy(new Object[]{context, str, new Byte((byte) 0)}, explainLabelLoader, changeQuickRedirect, false, 14873, new Class[]{Context.class, String.class, Boolean.TYPE}, Void.TYPE).isSupported) {
                if (str != null && str.length() != 0) {
                    // The id goes into the request input with the fixed values 5 and 0; a null or
                    // empty id never reaches this call.
                    NetRequest.request(context, WelvirexRecordCorrectDetail.Input.buildInput(str, 5, 0),
                            new ExplainLabelSuccessListener(explainLabelLoader), new ExplainLabelErrorListener(explainLabelLoader));
                    return;
                }
                // Without an id there is nothing to load, so show no labels.
                FuseImageDecorContainer container = explainLabelLoader.container;
                if (container != null) {
                    container.handleExplainLabel(java.util.Collections.emptyList());
                }
            }
        }
    }
}
