/*
 * Receives resume, destroy and pre-attach events, with the fragment typed as Object.
 */
package com.tencent.bugly.proguard;

public interface FragmentStateListener {
    void onFragmentResumed(Object fragment);

    void onFragmentDestroyed(Object fragment);

    void onFragmentPreAttached(Object fragment);
}
