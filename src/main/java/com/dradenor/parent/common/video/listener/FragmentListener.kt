package com.dradenor.parent.common.video.listener

/** The video page's player fragment tells its activity how playing from the current domain went. */
interface FragmentListener {
    /** Playback failed with the player's code; codes 2000-2008 are domain failures that try the next domain. */
    fun onDomainFailed(code: Int, msg: String?)

    /** Playback started from the current domain. */
    fun onDomainSelected()
}
