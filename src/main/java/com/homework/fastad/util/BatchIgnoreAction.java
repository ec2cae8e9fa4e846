/*
 * Wraps two zero-argument actions chosen by caseId, each using a pair of stored objects. Case 0
 * builds a SmartDrop batch-ignore log line from an ad type and a map, after first letting a Robust
 * patch supply it. Any other case clears an image view and hides an optional companion view.
 */
package com.homework.fastad.util;

import com.homework.alrato.util.SmartDropStateStore;

import android.view.View;
import android.widget.ImageView;

import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class BatchIgnoreAction implements Function0 {
    public final int caseId;
    public final Object first;
    public final Object second;

    public BatchIgnoreAction(int caseId, Object first, Object second) {
        this.caseId = caseId;
        this.first = first;
        this.second = second;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.caseId) {
            case 0:
                Integer adType = (Integer) this.first;
                Map map = (Map) this.second;
                PatchProxyResult logResult = PatchProxy.proxy(new Object[]{adType, map}, null, SmartDropStateStore.changeQuickRedirect, true, 4590, new Class[]{Integer.class, Map.class}, String.class);
                if (logResult.isSupported) {
                    return (String) logResult.result;
                }
                // count and mapNull together tell a null map from an empty one: a null map logs
                // count=0, mapNull=true, while an empty map logs count=0, mapNull=false.
                int count = map != null ? map.size() : 0;
                boolean mapNull = map == null;
                return "SmartDrop 批量忽略 adType=" + adType + ", count=" + count + ", mapNull=" + mapNull;
            default:
                ImageView imageView = (ImageView) this.first;
                View view = (View) this.second;
                imageView.setImageResource(0);
                // The second view is optional; when it is null, only the image is cleared.
                if (view != null) {
                    view.setVisibility(View.GONE);
                }
                return Unit.INSTANCE;
        }
    }
}
