/*
 * Reacts to an animator's lifecycle while holding an activity and a dialog. When the animation
 * ends, it posts the object built from 2, the activity and the dialog on the activity's root view,
 * to run 120 ms later. Start, cancel and repeat do nothing further. Every callback first passes
 * its arguments to PatchProxy and returns at once when the proxy reports isSupported.
 */
package com.dradenor.calrevan.search

import android.animation.Animator
import android.app.Dialog
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

class DialogAnimatorListener(
		@JvmField val activity: AbstractCalreVanActivity,
		@JvmField val dialog: Dialog
) : Animator.AnimatorListener {

	companion object {
		/**
		 * Shared by all instances; each callback hands it to PatchProxy along with its own fixed
		 * method number.
		 */
		@JvmField
		var changeQuickRedirect: ChangeQuickRedirect? = null
	}

	override fun onAnimationEnd(animation: Animator) {
		if (PatchProxy.proxy(
						arrayOf<Any>(animation), this, changeQuickRedirect,
						false, 14852, arrayOf(Animator::class.java), Void.TYPE
				).isSupported
		) {
			return
		}
		activity.rootView.postDelayed(
				androidx.core.location.g(
						2,
						activity,
						dialog
				), 120L
		)
	}

	override fun onAnimationCancel(animation: Animator) {
		if (PatchProxy.proxy(
						arrayOf<Any>(animation), this, changeQuickRedirect,
						false, 14853, arrayOf(Animator::class.java), Void.TYPE
				).isSupported
		) {
			return
		}
	}

	override fun onAnimationRepeat(animation: Animator) {
		if (PatchProxy.proxy(
						arrayOf<Any>(animation), this, changeQuickRedirect,
						false, 14851, arrayOf(Animator::class.java), Void.TYPE
				).isSupported
		) {
			return
		}
	}

	override fun onAnimationStart(animation: Animator) {
		if (PatchProxy.proxy(
						arrayOf<Any>(animation), this, changeQuickRedirect,
						false, 14854, arrayOf(Animator::class.java), Void.TYPE
				).isSupported
		) {
			return
		}
	}
}
