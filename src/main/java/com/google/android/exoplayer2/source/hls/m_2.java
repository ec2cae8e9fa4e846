package com.google.android.exoplayer2.source.hls;

import com.baidu.homework.common.ui.list.core.ListStateController;
import com.dradenor.parent.activity.classes.ClassFunctionIntroduceActivity;

import app.network.ReportManager;

/**
 * The app's posted steps under the name a shrinker gave them (not the library's); kind picks the
 * branch and the type the target is cast to. 4: the intro video's first frame is drawn, so the
 * page shows its main view; 11: the report wait after coming to the foreground is over, so the
 * report manager is ready again.
 */
public final class m_2 implements Runnable {
    private final Object target;
    private final int kind;

    public m_2(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 4) {
            ((ClassFunctionIntroduceActivity) target).imageLoader.showView(ListStateController.ListState.MAIN_VIEW);
        } else if (kind == 11) {
            ((ReportManager) target).ready = true;
        }
    }
}
