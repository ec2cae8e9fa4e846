/*
 * Reopens a saved fuse search record as a result page. A createIntent overload packs the record
 * into the Intent as a Serializable extra, and onCreate reads it back under the same key. If the
 * record is missing or of another type, the page closes at once. Otherwise showRecordResult
 * converts the record's merge items with FuseAreaUtil and passes them, with the image size,
 * rotation, correct rate and counts, to startCalreVan as a success result. Each lifecycle override
 * first gives the Robust patch hook a chance to take over, then wraps the superclass call in
 * ActivityAgent trace markers.
 */
package com.dradenor.parent.activity.search.fuse;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.bytedance.apm.agent.v2.instrumentation.ActivityAgent;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.gson.GsonUtils;
import com.dradenor.parent.R;
import com.dradenor.parent.activity.search.FuseAreaUtil;
import com.dradenor.parent.activity.search.core.FuseRecordListItem;
import com.dradenor.parent.common.net.model.v1.FuseRecordList;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class FuseRecordResultActivity extends AbstractCalreVanActivity {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Singleton that holds the intent factory; the static createIntent methods delegate to it
     * unless a patch supplies the Intent.
     */
    public static final Companion Companion2 = new Companion();

    public static final class Companion {
        public static ChangeQuickRedirect changeQuickRedirect;

        private Companion() {
        }

        public final Intent createIntent(Context context, FuseRecordListItem fuseRecordListItem) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context, fuseRecordListItem}, this, changeQuickRedirect, false, 20077, new Class[]{Context.class, FuseRecordListItem.class}, Intent.class);
            if (proxy.isSupported) {
                return (Intent) proxy.result;
            }
            // Kotlin's check throws on a null context; a null record is stored as is, and onCreate
            // then closes the page.
            Intrinsics.checkParameterIsNotNull(context, "context");
            Intent intent = new Intent(context, FuseRecordResultActivity.class);
            // The cast needs FuseRecordListItem to be Serializable, and the key must match the one
            // read in onCreate.
            intent.putExtra("INPUT_RECORD_DATA", (Serializable) fuseRecordListItem);
            return intent;
        }
    }

    /**
     * These three overrides return fixed values for the base class hooks; none of them depends on
     * the record shown.
     */
    @Override
    public int getPageType() {
        return 3;
    }

    @Override
    public boolean isLoginRequired() {
        return true;
    }

    @Override
    public int getResultMode() {
        return 1;
    }

    @Override
    public void onCreate(Bundle bundle) {
        if (PatchProxy.proxy(new Object[]{bundle}, this, changeQuickRedirect, false, 20070, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        // onTrace with true marks where the traced method starts and false where it ends; both
        // return paths of onCreate send the false call.
        ActivityAgent.onTrace("com.dradenor.parent.activity.search.fuse.FuseRecordResultActivity", "onCreate", true);
        super.onCreate(bundle);
        Serializable serializableExtra = getIntent().getSerializableExtra("INPUT_RECORD_DATA");
        // The instanceof test turns a missing extra, or an object of another type, into null
        // instead of throwing a ClassCastException.
        FuseRecordListItem fuseRecordListItem = serializableExtra instanceof FuseRecordListItem ? (FuseRecordListItem) serializableExtra : null;
        if (fuseRecordListItem == null) {
            // Without a record there is nothing to show, so the page closes right after
            // super.onCreate.
            finish();
            ActivityAgent.onTrace("com.dradenor.parent.activity.search.fuse.FuseRecordResultActivity", "onCreate", false);
            return;
        }
        getTakePhotosText().setText((CharSequence) getString(R.string.fuse_search_record_take_photo));
        showRecordResult(fuseRecordListItem);
        ActivityAgent.onTrace("com.dradenor.parent.activity.search.fuse.FuseRecordResultActivity", "onCreate", false);
    }

    /**
     * Builds a success result from the record and hands it to startCalreVan; any failure while
     * building it closes the page.
     */
    private final void showRecordResult(FuseRecordListItem fuseRecordListItem) {
        if (PatchProxy.proxy(new Object[]{fuseRecordListItem}, this, changeQuickRedirect, false, 20071, new Class[]{FuseRecordListItem.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            // The area list stays empty when merge is null or empty, and the record still opens
            // with an empty list.
            ArrayList arrayList = new ArrayList();
            if (fuseRecordListItem.merge != null) {
                List<FuseRecordListItem.MergeItem> merge = fuseRecordListItem.merge;
                Intrinsics.checkExpressionValueIsNotNull(merge, "recordItem.merge");
                if (!merge.isEmpty()) {
                    for (FuseRecordListItem.MergeItem mergeItem : fuseRecordListItem.merge) {
                        FuseAreaUtil mergeItemConverter = FuseAreaUtil.INSTANCE;
                        Intrinsics.checkExpressionValueIsNotNull(mergeItem, "mergeItem");
                        // Each merge item becomes one converted area, in the same order as the
                        // record's list.
                        arrayList.add(mergeItemConverter.transRecordMergeItem(mergeItem));
                    }
                }
            }
            // The right count is derived as total minus errorNum: total 10 and errorNum 3 give 7
            // right and 3 wrong. imgInfo and evaluateStat are read without a null check, so a null
            // value there throws into the catch below.
            startCalreVan(CalreVanResult.buildSuccessResult(fuseRecordListItem.sid, "", fuseRecordListItem.imgInfo.url, Integer.valueOf(fuseRecordListItem.imgInfo.width), Integer.valueOf(fuseRecordListItem.imgInfo.height), Integer.valueOf(fuseRecordListItem.ratote), Double.valueOf(fuseRecordListItem.evaluateStat.correctRate), arrayList, 0, 0, "", "", Integer.valueOf(fuseRecordListItem.total - fuseRecordListItem.errorNum), Integer.valueOf(fuseRecordListItem.errorNum), fuseRecordListItem.titlebarContent, 1, Integer.valueOf(fuseRecordListItem.isArithBook), false));
        } catch (Throwable unused) {
            // Catching Throwable means any exception or error ends the activity, so a partly built
            // page is never shown.
            finish();
        }
    }

    public static final Intent createIntent(Context context, FuseRecordListItem fuseRecordListItem) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context, fuseRecordListItem}, null, changeQuickRedirect, true, 20072, new Class[]{Context.class, FuseRecordListItem.class}, Intent.class);
        return proxy.isSupported ? (Intent) proxy.result : Companion2.createIntent(context, fuseRecordListItem);
    }

    /**
     * The record list's item (FuseRecordList.ListItem, the same record that the web actions read
     * as FuseRecordListItem, field for field) goes over by its JSON.
     */
    public static final Intent createIntent(Context context, FuseRecordList.ListItem listItem) {
        // The record is converted through a JSON round trip; if the conversion yields null, the
        // Intent carries no record and onCreate closes the page.
        return createIntent(context, GsonUtils.fromJsonSafe(GsonUtils.toJson(listItem), FuseRecordListItem.class));
    }

    @Override
    public void onRestart() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20075, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // onRestart, onResume and onStart do nothing beyond wrapping the superclass call in start
        // and end trace markers.
        ActivityAgent.onTrace("com.dradenor.parent.activity.search.fuse.FuseRecordResultActivity", "onRestart", true);
        super.onRestart();
        ActivityAgent.onTrace("com.dradenor.parent.activity.search.fuse.FuseRecordResultActivity", "onRestart", false);
    }

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20074, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        ActivityAgent.onTrace("com.dradenor.parent.activity.search.fuse.FuseRecordResultActivity", "onResume", true);
        super.onResume();
        ActivityAgent.onTrace("com.dradenor.parent.activity.search.fuse.FuseRecordResultActivity", "onResume", false);
    }

    @Override
    public void onStart() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20073, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        ActivityAgent.onTrace("com.dradenor.parent.activity.search.fuse.FuseRecordResultActivity", "onStart", true);
        super.onStart();
        ActivityAgent.onTrace("com.dradenor.parent.activity.search.fuse.FuseRecordResultActivity", "onStart", false);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // The boolean argument reaches the patch hook boxed as a Byte holding 1 or 0, while the
        // Class array still names boolean.
        if (PatchProxy.proxy(new Object[]{new Byte(hasFocus ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 20076, new Class[]{boolean.class}, Void.TYPE).isSupported) {
            return;
        }
        ActivityAgent.onTrace("com.dradenor.parent.activity.search.fuse.FuseRecordResultActivity", "onWindowFocusChanged", true);
        super.onWindowFocusChanged(hasFocus);
    }
}
