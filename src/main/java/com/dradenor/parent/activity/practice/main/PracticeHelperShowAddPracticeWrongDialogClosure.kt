/*
 * Click listener that dismisses the dialog passed to its constructor.
 */
package com.dradenor.parent.activity.practice.main

import android.app.Dialog
import android.view.View

internal class PracticeHelperShowAddPracticeWrongDialogClosure(private val dialog: Dialog) : View.OnClickListener {
    override fun onClick(v: View) {
        // The clicked view is ignored; only the held dialog is closed.
        dialog.dismiss()
    }
}
