/*
 * Handles a tap on a practice module in SynReadyPracticeDialog. The tapped ConfigBean becomes the
 * dialog's selectedModel, and the module adapter, example and slider are refreshed. The print
 * button is enabled or disabled by the model's level, and the switch is logged with that level.
 */
package com.dradenor.parent.activity.cyladex.dialog;

import android.view.View;
import android.widget.AdapterView;

import com.meituan.robust.PatchProxy;

import app.practice.ConfigBean;
import app.adx.report.EventLogUtils;

public final class SynReadyModuleClickListener implements AdapterView.OnItemClickListener {
    public final SynReadyPracticeDialog dialog;

    public SynReadyModuleClickListener(SynReadyPracticeDialog synReadyPracticeDialog) {
        this.dialog = synReadyPracticeDialog;
    }

    @Override // android.widget.AdapterView.OnItemClickListener
    public final void onItemClick(AdapterView<?> adapterView, View view, int i, long id) {
        // This class has no patch hook of its own, so it checks the dialog's static one.
        if (PatchProxy.proxy(new Object[]{this.dialog, adapterView, view, new Integer(i), new Long(id)}, null, SynReadyPracticeDialog.changeQuickRedirect, true, 25210, new Class[]{SynReadyPracticeDialog.class, AdapterView.class, View.class, Integer.TYPE, Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        SynReadyPracticeDialog synReadyPracticeDialog = this.dialog;
        // A position outside modelData is ignored, with no refresh and no log.
        if (i < 0 || i >= synReadyPracticeDialog.modelData.size()) {
            return;
        }
        ConfigBean configBean = synReadyPracticeDialog.modelData.get(i);
        // The model is stored before the adapter, example and slider refreshes, so each of them
        // runs after the choice has changed.
        synReadyPracticeDialog.selectedModel = configBean;
        synReadyPracticeDialog.adapter.setData(configBean, synReadyPracticeDialog.modelData);
        synReadyPracticeDialog.refreshExample();
        synReadyPracticeDialog.refreshSlider();
        View button = synReadyPracticeDialog.getPrintButton();
        boolean enabled = true;
        // The button is disabled only for level 4 and enabled for every other level.
        if (synReadyPracticeDialog.selectedModel.level == 4) {
            enabled = false;
        }
        button.setEnabled(enabled);
        // moduleType carries the level as text, so level 2 is logged as "2".
        EventLogUtils.logParams("SYN_PRACTICE_READY_PRACTICE_DIALOG_SWITCH_MODULE", "moduleType", String.valueOf(synReadyPracticeDialog.selectedModel.level));
    }
}
