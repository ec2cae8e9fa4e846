/*
 * Animator listener inheriting all of AnimatorListenerAdapter's empty callbacks unchanged.
 */
package com.dradenor.parent.activity.composition.widget

import android.animation.AnimatorListenerAdapter

class ShowSearchHistoryAnimatorListener : AnimatorListenerAdapter() {

}
