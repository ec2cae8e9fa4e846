package com.dradenor.calrevan.correct.v3.session

import android.app.Activity
import java.io.Serializable
import java.util.UUID
import java.util.WeakHashMap

/**
 * The correction sessions of the camera screens: a correction mode's camera (mode 4, several pages;
 * mode 5, one page) attaches one when it opens or starts and ends it on a strategy reset. A session
 * in V3 mode keeps the pages taken so far as captures, which go to the batch correction.
 */
object V3CorrectSessionRouter {

    /** The correction engine a session routes to: V3 batch correction, or the older fuse search. */
    enum class SessionMode { V3, LEGACY }

    /** A page taken by the camera, as the batch correction and its saved progress keep it. */
    data class Capture(
        val path: String,
        val width: Int = 0,
        val height: Int = 0,
        val showGuide: Boolean = false,
        val meta: String? = null,
        val source: Int = 0,
        val rotation: Int = 0
    ) : Serializable {
        constructor(path: String, showGuide: Boolean, meta: String?) : this(path, 0, 0, showGuide, meta)

        companion object {
            private const val serialVersionUID = 9158963737411639162L
        }
    }

    /** A camera screen's session: [type] is the camera mode (4 takes several pages). */
    class Session(val sessionId: String, var mode: SessionMode, val type: Int) {
        val captures = ArrayList<Capture>()
    }

    private const val MODE_MULTI = 4
    private const val MODE_SINGLE = 5

    private val sessions = WeakHashMap<Activity, Session>()

    /** Opens the screen's session for a correction mode; attaching again with the same mode keeps it. */
    @Synchronized
    fun attach(activity: Activity?, modeId: Int, v3Enabled: Boolean) {
        if (activity == null) return
        if (modeId != MODE_MULTI && modeId != MODE_SINGLE) {
            sessions.remove(activity)
            return
        }
        val mode = if (v3Enabled) SessionMode.V3 else SessionMode.LEGACY
        val current = sessions[activity]
        if (current != null && current.type == modeId) {
            current.mode = mode
            return
        }
        sessions[activity] = Session(UUID.randomUUID().toString(), mode, modeId)
    }

    @Synchronized
    fun getSession(activity: Activity?): Session? = activity?.let { sessions[it] }

    /** The session of a camera screen in the several-pages mode, whichever screen holds it. */
    @Synchronized
    fun getMultiShootSession(): Session? = sessions.values.firstOrNull { it.type == MODE_MULTI }

    /** The screen's session for this shoot type, in the mode the V3 setting gives now. */
    @Synchronized
    fun resolveSession(activity: Activity?, maxShootType: Int, v3Enabled: Boolean): Session? {
        val session = getSession(activity) ?: return null
        if (session.type != maxShootType) return null
        session.mode = if (v3Enabled) SessionMode.V3 else SessionMode.LEGACY
        return session
    }

    /** Adds the page to the screen's session; returns the count of its pages (0 with no session). */
    @Synchronized
    fun addCapture(activity: Activity?, capture: Capture): Int {
        val session = getSession(activity) ?: return 0
        session.captures.add(capture)
        return session.captures.size
    }

    /** Hands the screen's pages over to the correction and empties the session. */
    @Synchronized
    fun takeCaptures(activity: Activity?): List<Capture> {
        val session = getSession(activity) ?: return emptyList()
        val captures = ArrayList(session.captures)
        session.captures.clear()
        return captures
    }

    @Synchronized
    fun clearCaptures() {
        sessions.values.forEach { it.captures.clear() }
    }

    @Synchronized
    fun end(activity: Activity?) {
        if (activity != null) sessions.remove(activity)
    }
}
