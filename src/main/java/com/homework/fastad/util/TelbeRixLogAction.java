/*
 * Dispatches on caseId among seven zero-argument producers that hold no payload. Three return
 * fixed log strings, and one loads the cached live-lesson config and rewrites its tab urls with a
 * page-source parameter. The rest return the results of LoginDialogOneKeyView.createDialogUtil, a
 * PracticeBackgroundMusicPlayer or SegmentSeekBarView.createRectText. Cases 1 and 3 first let a
 * Robust patch supply the value.
 */
package com.homework.fastad.util;

import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.parent.activity.live.TabLiveCourseFragment;
import com.dradenor.parent.activity.passport.dialoglogin.LoginDialogOneKeyView;
import com.dradenor.parent.activity.practice.PracticeBackgroundMusicPlayer;
import com.dradenor.parent.base.CommonPreference;
import com.dradenor.sdk.player.ui.component.bottom.segment.widget.SegmentSeekBarView;
import com.dradenor.parent.common.net.model.v1.ParentAppConfig;

import app.prefs.PreferenceHelper;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.jvm.functions.Function0;

public final class TelbeRixLogAction implements Function0 {
    public final int caseId;

    public TelbeRixLogAction(int caseId) {
        this.caseId = caseId;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.caseId) {
            case 0:
                return "[switchMainThread] force to main thread";
            case 1:
                PatchProxyResult lessonResult = PatchProxy.proxy(new Object[0], null, TabLiveCourseFragment.changeQuickRedirect, true, 20667, new Class[0], ParentAppConfig.LiveLesson.class);
                if (lessonResult.isSupported) {
                    return (ParentAppConfig.LiveLesson) lessonResult.result;
                }
                // The lesson is read back from preferences under KEY_LIVE_LESSON_INFO. When
                // nothing is stored, the null is returned unchanged.
                ParentAppConfig.LiveLesson liveLesson = (ParentAppConfig.LiveLesson) PreferenceHelper.getObject(CommonPreference.KEY_LIVE_LESSON_INFO, ParentAppConfig.LiveLesson.class);
                if (liveLesson != null) {
                    List<ParentAppConfig.LiveLesson.TabListItem> list = liveLesson.tabList;
                    ArrayList arrayList = null;
                    // A null tabList stays null. Otherwise a new list of the same size holds the
                    // same item objects, whose url fields are overwritten in place.
                    if (list != null) {
                        List<ParentAppConfig.LiveLesson.TabListItem> list2 = list;
                        ArrayList arrayList2 = new ArrayList(list2.size());
                        Iterator<ParentAppConfig.LiveLesson.TabListItem> it = list2.iterator();
                        while (it.hasNext()) {
                            ParentAppConfig.LiveLesson.TabListItem next = it.next();
                            // Each url is passed with the fixed homepage source parameter to
                            // a_2.f, and the result is stored back on the item.
                            next.url = androidx.appcompat.graphics.drawable.a_2.f(next.url, "&tab_page_source=homepage_2");
                            arrayList2.add(next);
                        }
                        arrayList = arrayList2;
                    }
                    liveLesson.tabList = arrayList;
                    return liveLesson;
                }
                return liveLesson;
            case 2:
                return LoginDialogOneKeyView.createDialogUtil();
            case 3:
                PatchProxyResult playerResult = PatchProxy.proxy(new Object[0], null, PracticeBackgroundMusicPlayer.changeQuickRedirect, true, 22514, new Class[0], PracticeBackgroundMusicPlayer.class);
                // Without a patch, each invoke creates a fresh player, so a caller that needs one
                // shared player must keep the result.
                return playerResult.isSupported ? (PracticeBackgroundMusicPlayer) playerResult.result : new PracticeBackgroundMusicPlayer();
            case 4:
                return SegmentSeekBarView.createRectText();
            case 5:
                // Cases 5 and default return fixed day-change messages and change no state.
                return "跨天 代码位组点击频控 置 1";
            default:
                return "跨天 代码位组激励奖励频控 置 1";
        }
    }
}
