/*
 * Handles a tap in the top-level grade list of SelectGradeDialog2 by selecting that grade and
 * carrying the choice down two levels. The sub-grade list is refilled from the grade's children,
 * and the leaf-grade list from the chosen sub grade's children. At each level the previous
 * selection is kept when a child has the same title; otherwise the first child is picked. Each of
 * the three adapters is updated and told to redraw, and the dialog's selected grade, sub grade and
 * leaf grade stay in step with them.
 */
package app.practice.grade;

import android.view.View;
import android.widget.AdapterView;

import com.meituan.robust.PatchProxy;
import com.dradenor.parent.activity.practice.dialog.ChoiceTextAdapter;
import com.dradenor.parent.activity.practice.dialog.GradeOptionAdapter;
import com.dradenor.parent.activity.practice.dialog.PracticeDialogData;
import com.dradenor.parent.activity.practice.dialog.PracticeOptionAdapter;
import com.dradenor.parent.activity.practice.dialog.SelectGradeDialog2;

import java.util.ArrayList;

public final class GradeItemClickListener implements AdapterView.OnItemClickListener {
    public final SelectGradeDialog2 dialog;

    public GradeItemClickListener(SelectGradeDialog2 dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onItemClick(AdapterView parent, View view, int position, long id) {
        SelectGradeDialog2 dialog = this.dialog;
        PracticeDialogData gradeInfo = dialog.getGradeInfo();
        if (PatchProxy.proxy(new Object[]{dialog, parent, view, new Integer(position), new Long(id)}, null,
                SelectGradeDialog2.changeQuickRedirect, true, 22693,
                new Class[]{SelectGradeDialog2.class, AdapterView.class, View.class, int.class, long.class},
                Void.TYPE).isSupported) {
            return;
        }
        // Positions outside the grade list are ignored, so items.get is never called with a bad
        // index.
        if (position < 0 || position >= gradeInfo.items.size()) {
            return;
        }
        GradeOptionAdapter leafGradeAdapter = dialog.getLeafGradeAdapter();
        PracticeOptionAdapter subGradeAdapter = dialog.getSubGradeAdapter();
        PracticeDialogData.PracticeDialogSectionInfo grade =
                (PracticeDialogData.PracticeDialogSectionInfo) gradeInfo.items.get(position);
        PracticeDialogData.PracticeDialogSectionInfo selectedGrade = dialog.getSelectedGrade();
        // Tapping the current grade again, matched by id, leaves both child lists and their
        // selections unchanged.
        if (selectedGrade != null && grade.id == selectedGrade.id) {
            return;
        }
        dialog.setSelectedGrade(grade);
        ChoiceTextAdapter gradeAdapter = dialog.getGradeAdapter();
        gradeAdapter.setSelectedItem(grade);
        gradeAdapter.notifyDataSetChanged();

        // Keep the previously selected sub grade if the new grade has one with the same title
        ArrayList subGrades = grade.children;
        int size = subGrades.size();
        PracticeDialogData.PracticeDialogSectionListInfo subGrade = null;
        for (int i = 0; i < size; i++) {
            PracticeDialogData.PracticeDialogSectionListInfo candidate =
                    (PracticeDialogData.PracticeDialogSectionListInfo) subGrades.get(i);
            PracticeDialogData.PracticeDialogSectionListInfo selectedSubGrade = dialog.getSelectedSubGrade();
            // equals is called on the candidate's title, so when nothing was selected the
            // comparison is against null and never matches. For example, a previous sub grade
            // titled "A" with new children "B","A" keeps "A", while children "B","C" fall back to
            // "B".
            if (candidate.title.equals(selectedSubGrade != null ? selectedSubGrade.title : null)) {
                subGrade = candidate;
                break;
            }
        }
        if (subGrade == null && !subGrades.isEmpty()) {
            subGrade = (PracticeDialogData.PracticeDialogSectionListInfo) subGrades.get(0);
        }
        dialog.setSelectedSubGrade(subGrade);
        // The grade's summary is passed along with the list and the chosen item. When the grade
        // has no children, both the list and the selection passed are empty or null.
        subGradeAdapter.updateData(subGrades, subGrade, grade.summary);
        subGradeAdapter.notifyDataSetChanged();

        // Same for the leaf grade within the chosen sub grade
        ArrayList leafGrades;
        // A null sub grade or a null children list gives an empty leaf list, so the leaf adapter
        // is cleared and the leaf selection is set to null.
        if (subGrade == null || (leafGrades = subGrade.children) == null) {
            leafGrades = new ArrayList<>();
        }
        int leafSize = leafGrades.size();
        PracticeDialogData.PracticeDialogTitleInfo leafGrade = null;
        for (int i = 0; i < leafSize; i++) {
            PracticeDialogData.PracticeDialogTitleInfo candidate =
                    (PracticeDialogData.PracticeDialogTitleInfo) leafGrades.get(i);
            PracticeDialogData.PracticeDialogTitleInfo selectedLeafGrade = dialog.getSelectedLeafGrade();
            if (candidate.title.equals(selectedLeafGrade != null ? selectedLeafGrade.title : null)) {
                leafGrade = candidate;
                break;
            }
        }
        if (leafGrade == null && !leafGrades.isEmpty()) {
            leafGrade = (PracticeDialogData.PracticeDialogTitleInfo) leafGrades.get(0);
        }
        dialog.setSelectedLeafGrade(leafGrade);
        leafGradeAdapter.updateItems(leafGrades, leafGrade, grade.summary);
        leafGradeAdapter.notifyDataSetChanged();
    }
}
