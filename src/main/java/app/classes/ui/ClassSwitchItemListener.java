/*
 * Handles a tap on a row of the class-switching dialog. It stores the tapped position on the
 * dialog. If the dialog has a callback, it takes the class id from the dialog's list at that
 * position and passes it to the callback's target fragment. The fragment then gets the new class
 * id, a class-selection request is sent, the fragment's switch dialog is closed and role info is
 * reloaded. Before each stage, a Robust redirect can take over the call and end the handler early.
 */
package app.classes.ui;

import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;

import ad.splash.DelegatingCallback;

import com.baidu.homework.common.net.NetRequest;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.parent.activity.classes.ClassHomeFragment;
import com.dradenor.parent.activity.classes.SilentErrorListener;
import com.dradenor.parent.activity.classes.StudentSelClassListener;
import com.dradenor.parent.activity.classes.dialog.SwitchClassesDialog;
import com.dradenor.parent.common.net.model.v1.StudentSelClass;

public final class ClassSwitchItemListener implements AdapterView.OnItemClickListener {
  public final SwitchClassesDialog dialog;

  public ClassSwitchItemListener(SwitchClassesDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    SwitchClassesDialog dialog = this.dialog;
    Class<Void> voidClass = void.class;
    ChangeQuickRedirect redirect = SwitchClassesDialog.changeQuickRedirect;
    if (PatchProxy.proxy(new Object[]{dialog, parent, view, new Integer(position), new Long(id)}, null, redirect, true, 20058, new Class[]{SwitchClassesDialog.class, AdapterView.class, View.class, int.class, long.class}, voidClass).isSupported) {
      return;
    }
    // The position is stored before the callback check, so it is kept even when no callback is
    // attached and nothing else happens.
    dialog.selectedPosition = position;
    DelegatingCallback callback = dialog.callback;
    if (callback == null) {
      return;
    }
    // The position indexes classList directly, so a position outside the list throws
    // IndexOutOfBoundsException.
    int classId = dialog.classList.get(position).class_id;
    // Precondition: the callback's target must be a ClassHomeFragment, since it is cast without a
    // check.
    ClassHomeFragment fragment = (ClassHomeFragment) callback.target;
    if (PatchProxy.proxy(new Object[]{fragment, new Integer(classId)}, null, ClassHomeFragment.changeQuickRedirect, true, 19889, new Class[]{ClassHomeFragment.class, int.class}, voidClass).isSupported) {
      return;
    }
    fragment.setClassId(classId);
    StudentSelClass.Input input = StudentSelClass.Input.buildInput(String.valueOf(classId));
    NetRequest.request(fragment.getActivity(), input, new StudentSelClassListener(), new SilentErrorListener());
    Dialog switchDialog = fragment.getSwitchClassesDialog();
    if (switchDialog != null) {
      switchDialog.dismiss();
    }
    fragment.loadRoleInfo(false);
  }
}
