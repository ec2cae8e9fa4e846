/*
 * Animates a TextView's text size and text color as an Android transition. Both capture hooks
 * store the view's pixel text size and current color under this class's own keys. createAnimator
 * reads the start and end pairs back and builds an animator only for a property whose value
 * differs. It returns both animators together, the single one, or null. The inner Property classes
 * let each ObjectAnimator read and write those values on the end view.
 */
package com.dradenor.parent.activity.user

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.transition.Transition
import android.transition.TransitionValues
import android.util.Property
import android.util.TypedValue
import android.view.ViewGroup
import android.widget.TextView

class ChangeTextTransition : Transition() {
    private val propertySize = "com.dradenor.parent:TextView:textSize"
    private val propertyColor = "com.dradenor.parent:TextView:textColor"
    override fun captureStartValues(transitionValues: TransitionValues) {
        captureValues(transitionValues)
    }

    override fun captureEndValues(transitionValues: TransitionValues) {
        captureValues(transitionValues)
    }

    override fun createAnimator(
        sceneRoot: ViewGroup,
        startValues: TransitionValues?,
        endValues: TransitionValues?
    ): Animator? {
        // Both scene states must hold a TextView, or the transition runs no animation for this
        // view; the check also smart-casts the nullable values for the lines below.
        if (startValues?.view !is TextView || endValues?.view !is TextView) return null
        // These casts expect the keys stored by captureValues, which writes them for every
        // TextView, the only case that gets past the check above.
        val startSize = startValues.values[propertySize] as Float
        val endSize = endValues.values[propertySize] as Float
        val startColor = startValues.values[propertyColor] as Int
        val endColor = endValues.values[propertyColor] as Int
        val endView = endValues.view as TextView
        // A changed value gets an animator and an equal one gets null; for example, 14px to 20px
        // animates while 14px to 14px is skipped.
        val sizeAnimator = if (startSize != endSize) {
            ObjectAnimator.ofFloat(endView, TextSizeProperty(), startSize, endSize)
        } else null
        val colorAnimator = if (startColor != endColor) {
            ObjectAnimator.ofArgb(endView, TextColorProperty(), startColor, endColor)
        } else null
        // Returns a set when both changed, otherwise whichever one exists, or null when neither
        // changed.
        return if (sizeAnimator != null && colorAnimator != null) {
            AnimatorSet().apply {
                playTogether(sizeAnimator, colorAnimator)
            }
        } else sizeAnimator ?: colorAnimator
    }

    private fun captureValues(transitionValues: TransitionValues) {
        if (transitionValues.view is TextView) {
            transitionValues.values.run {
                put(propertySize, (transitionValues.view as TextView).textSize)
                put(propertyColor, (transitionValues.view as TextView).currentTextColor)
            }
        }
    }

    private inner class TextSizeProperty : Property<TextView, Float>(Float::class.java, "textSize") {
        override fun set(tv: TextView, value: Float) {
            // Uses pixels because the getter and the captured values come from textSize, which is
            // in pixels; another unit would rescale each frame.
            tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, value)
        }

        override fun get(tv: TextView): Float {
            return tv.textSize
        }
    }

    private inner class TextColorProperty :
        Property<TextView, Int>(Int::class.java, "textColor") {
        override fun set(tv: TextView, value: Int) {
            tv.setTextColor(value)
        }

        override fun get(tv: TextView): Int {
            return tv.currentTextColor
        }
    }

}
