/*
 * Handles taps in the leaf-grade list of a SelectEnglishGradeDialog. The tapped item becomes both
 * the dialog's selected leaf grade and the adapter's highlighted item, and then the list is
 * redrawn. A tap on the item already selected, matched by id, changes nothing.
 */
package app.practice.grade;

import android.view.View;
import android.widget.AdapterView;

import com.meituan.robust.PatchProxy;
import com.dradenor.parent.activity.practice.dialog.ImageChoiceAdapter;
import com.dradenor.parent.activity.practice.dialog.PracticeDialogInfo;
import com.dradenor.parent.activity.practice.dialog.SelectEnglishGradeDialog;

public final class EnglishGradeItemClickListener2 implements AdapterView.OnItemClickListener {
    public final SelectEnglishGradeDialog dialog;

    public EnglishGradeItemClickListener2(SelectEnglishGradeDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onItemClick(AdapterView parent, View view, int position, long id) {
        SelectEnglishGradeDialog dialog = this.dialog;
        // If a Robust patch supports this slot, it replaces the whole handler.
        if (PatchProxy.proxy(new Object[]{dialog, parent, view, new Integer(position), new Long(id)}, null,
                SelectEnglishGradeDialog.changeQuickRedirect, true, 22648,
                new Class[]{SelectEnglishGradeDialog.class, AdapterView.class, View.class, int.class, long.class},
                Void.TYPE).isSupported) {
            return;
        }
        PracticeDialogInfo.PracticeDialogTextInfo clicked = dialog.getLeafGradeAdapter().getItem(position);
        PracticeDialogInfo.PracticeDialogTextInfo selected = dialog.getSelectedLeafGrade();
        // Only react when a different grade is picked
        if (selected == null || clicked.id != selected.id) {
            dialog.setSelectedLeafGrade(clicked);
            ImageChoiceAdapter adapter = dialog.getLeafGradeAdapter();
            // The adapter keeps its own selectedItem apart from the dialog's selection, so both
            // are set. notifyDataSetChanged then rebinds the rows so the highlight moves.
            adapter.selectedItem = clicked;
            adapter.notifyDataSetChanged();
        }
    }
}
