/*
 * Router-registered TranslateService that connects the translate module to this app's screens.
 * Sentence and word results open in-app web pages built from query strings, and picture
 * translation opens the search camera and then finishes the caller. Search results are saved as
 * records and monitor events go to analytics. release and getLastTranslateTime share the static
 * CameraStatConfig.monitorStart. Most methods try the Robust patch hook first and return early
 * when a patch handles the call.
 */
package com.dradenor.parent.router;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.baidu.homework.activity.base.ZybBaseActivity;
import com.homework.translate.model.TranslateResultBean;
import com.homework.translate.router.TranslateService;
import com.homework.translate.sentence.TranslateSentenceActivity;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.camera.statics.CameraStatConfig;
import com.dradenor.parent.activity.web.ZybWebActivity;
import com.dradenor.parent.utils.SchemeLauncher;
import com.dradenor.parent.whole.model.SearchRecordModel;
import com.dradenor.parent.whole.record.SearchRecordUtil;
import com.dradenor.parent.whole.utils.ActivityTransitionUtil;
import com.dradenor.parent.whole.utils.SearchCameraLauncher;
import com.dradenor.camera.enter.CameraIntentBuilder;
import analytics.Analytics;

import java.util.Arrays;

@Route(path = "/translate/load")
public final class TranslateServiceImpl implements TranslateService {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override // com.homework.translate.router.TranslateService
    public final void release() {
        // Resets the shared start time, so getLastTranslateTime returns 0 until something sets it
        // again.
        CameraStatConfig.monitorStart = 0L;
    }

    @Override
    public void init(Context context) {
    }

    @Override // com.homework.translate.router.TranslateService
    public final void startSentenceTranslate(int i, String imagePath, Context context) {
        if (PatchProxy.proxy(new Object[]{context, new Integer(i), imagePath}, this, changeQuickRedirect, false, 29609, new Class[]{Context.class, Integer.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // All arguments pass unchanged to the launcher singleton.
        SchemeLauncher.startTranslate(SchemeLauncher.INSTANCE, context, i, imagePath);
    }

    @Override // com.homework.translate.router.TranslateService
    public final void showSentenceResult(TranslateSentenceActivity translateSentenceActivity, String sid, String sentence, String serveSet) {
        // A null activity ends the call here, after the patch hook has been tried.
        if (PatchProxy.proxy(new Object[]{translateSentenceActivity, sid, sentence, serveSet}, this, changeQuickRedirect, false, 29611, new Class[]{Context.class, String.class, String.class, String.class}, Void.TYPE).isSupported || translateSentenceActivity == null) {
            return;
        }
        // Query parameters are appended in the order sid, sentence, serveset, then the fixed
        // comefrom value and hideNativeTitleBar=1.
        StringBuilder sb = new StringBuilder("zyb://tools-vue/page/sentence-detail?");
        sb.append("sid=");
        sb.append(sid);
        sb.append("&sentence=");
        sb.append(sentence);
        sb.append("&serveset=");
        sb.append(serveSet);
        sb.append("&comefrom=");
        sb.append("translate_result_sentence");
        sb.append("&hideNativeTitleBar=1");
        String sb2 = sb.toString();
        translateSentenceActivity.startActivity(ZybWebActivity.createIntent(translateSentenceActivity, sb2));
    }

    @Override // com.homework.translate.router.TranslateService
    public final void startEnglishTranslate(Context context, String sid, String word) {
        // A null or empty word stops the call before any URL is built.
        if (PatchProxy.proxy(new Object[]{context, sid, word}, this, changeQuickRedirect, false, 29612, new Class[]{Context.class, String.class, String.class}, Void.TYPE).isSupported || TextUtils.isEmpty(word)) {
            return;
        }
        StringBuilder sb = new StringBuilder("zyb://tools-vue/page/english-word-detail?");
        sb.append("comefrom=");
        sb.append("translate");
        sb.append("&");
        sb.append("SupportKeyBoard=1&hideNativeTitleBar=1");
        sb.append("&sid=");
        sb.append(sid);
        sb.append("&word=");
        sb.append(word);
        String url = sb.toString();
        // The URL is built first, so a null context only causes an early return here.
        if (context == null) {
            return;
        }
        context.startActivity(ZybWebActivity.createIntent(context, url));
    }

    @Override // com.homework.translate.router.TranslateService
    public final long getLastTranslateTime() {
        return CameraStatConfig.monitorStart;
    }

    @Override // com.homework.translate.router.TranslateService
    public final void startPictureTranslateFromActivity(ZybBaseActivity activity, boolean z, String str, int[] sourceLan, int i) {
        if (PatchProxy.proxy(new Object[]{activity, new Byte(z ? (byte) 1 : (byte) 0), str, sourceLan, new Integer(i)}, this, changeQuickRedirect, false, 29607, new Class[]{Activity.class, Boolean.TYPE, String.class, int[].class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // A destroyed activity cannot start another activity, and a null page-type array leaves
        // nothing to copy, so both cases return without launching.
        if (activity.isDestroyed() || sourceLan == null) {
            return;
        }
        // The search camera's builder opens on page type 7 among the given page types.
        CameraIntentBuilder builder = SearchCameraLauncher.createIntentBuilder(activity).pageTypes(Arrays.copyOf(sourceLan, sourceLan.length)).defaultPageType(7);
        // The referer is set only when z is true and str is non-null; otherwise the builder keeps
        // whatever default it has.
        if (z && str != null) {
            builder.referer(str);
        }
        ActivityTransitionUtil.startActivityWithTransition(activity, builder.build());
        // The caller finishes right after the camera starts, so it leaves the back stack.
        activity.finish();
    }

    @Override // com.homework.translate.router.TranslateService
    public final void startPictureTranslate(Context context, boolean z, String str, int[] sourceLan, int i) {
        if (PatchProxy.proxy(new Object[]{context, new Byte(z ? (byte) 1 : (byte) 0), str, sourceLan, new Integer(i)}, this, changeQuickRedirect, false, 29608, new Class[]{Context.class, Boolean.TYPE, String.class, int[].class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // A context that is not an Activity gets no camera and no error.
        if (context instanceof Activity) {
            if (sourceLan == null) {
                // A missing page-type list falls back to this two-element default before being
                // copied into the builder.
                sourceLan = new int[]{2, 7};
            }
            CameraIntentBuilder builder = SearchCameraLauncher.createIntentBuilder(context).pageTypes(Arrays.copyOf(sourceLan, sourceLan.length)).defaultPageType(7);
            if (z && str != null) {
                builder.referer(str);
            }
            Intent intent = builder.build();
            ActivityTransitionUtil.startActivityWithTransition((Activity) context, intent);
            ((Activity) context).finish();
        }
    }

    @Override // com.homework.translate.router.TranslateService
    public final void convertSaveRecord(TranslateResultBean result, int searchTag, byte[] imgData) {
        // A null result saves nothing.
        if (result == null) {
            return;
        }
        SearchRecordModel model = new SearchRecordModel();
        model.sid = result.getSid();
        model.url = result.getPicture().getUrl();
        // Width and height are narrowed to int by a cast.
        model.width = (int) result.getPicture().getWidth();
        model.height = (int) result.getPicture().getHeight();
        model.type = searchTag;
        // The record is stamped with the current wall-clock time in milliseconds.
        model.time = System.currentTimeMillis();
        SearchRecordUtil.saveSearchRecord(model, imgData);
    }

    @Override // com.homework.translate.router.TranslateService
    public final void doMonitorEvent(String event, long dur, int step) {
        // The numbers are sent as strings; for example dur 1500 and step 2 log as "dur"="1500" and
        // "step"="2".
        Analytics.logEvent(event, "dur", String.valueOf(dur), "step", String.valueOf(step));
    }

    @Override // com.homework.translate.router.TranslateService
    public final boolean isTranslateReading() {
        // the reading page is part of this app's translate screens
        return true;
    }

    @Override // com.homework.translate.router.TranslateService
    public final void onADXClick(Context context, int actionType, String actionUrl) {
        // A null or empty action URL is ignored.
        if (TextUtils.isEmpty(actionUrl)) {
            return;
        }
        SchemeLauncher.INSTANCE.openUrl(context, actionType, actionUrl, null);
    }

    @Override // com.homework.translate.router.TranslateService
    public final void openCameraLastForParagraph(Context context, boolean isBack, String refer, int[] searchModes, int searchTag) {
        // Both this method and backToSearch pass their arguments straight to startPictureTranslate
        // in the same order, so they behave exactly like it.
        startPictureTranslate(context, isBack, refer, searchModes, searchTag);
    }

    @Override // com.homework.translate.router.TranslateService
    public final void backToSearch(Context context, boolean isBack, String referer, int[] modes, int tag) {
        startPictureTranslate(context, isBack, referer, modes, tag);
    }
}
