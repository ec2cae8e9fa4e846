/*
 * Finds a SynReadyPracticeDialog view by id lazily on first access, without thread
 * synchronisation.
 */
package com.dradenor.parent.ext

import android.view.View
import androidx.annotation.IdRes
import com.dradenor.parent.activity.cyladex.dialog.SynReadyPracticeDialog

fun SynReadyPracticeDialog.lazyFindDialogView(@IdRes id: Int): Lazy<View> {
    return lazy(LazyThreadSafetyMode.NONE){
        findViewById(id)
    }
}
