/*
 * Base for monitoring components: it keeps a single lifecycle state, reports each transition to
 * the ComponentManager passed to attach, and decides which stack events reach that manager.
 * Without a successful attach, transitions still change state but nothing is notified. start,
 * resume and stop each check the current state and ignore moves that aren't allowed. filterEvent
 * gives stuck and ANR events a category taken from the first stack frame matching a known package
 * prefix. It drops whitelisted, uncategorized or failing ones, and passes every other event type
 * straight to reportEvent.
 */
package com.baidu.mobads.container.lifecycle;

import android.app.Application;
import android.text.TextUtils;

import com.baidu.mobads.container.monitor.event.EventType;
import com.baidu.mobads.container.monitor.event.MonitorCallback;
import com.baidu.mobads.container.monitor.manager.ComponentManager;
import com.baidu.mobads.container.monitor.manager.StackEvent;
import com.baidu.mobads.container.monitor.stack.StackInfo;

import java.util.ArrayList;

/**
 * To include common logic, including
 * <li>filtering useless stack</>
 * <li>manage life cycle through ComponentManager</>
 */
public abstract class AbstractComponent implements Component, MonitorCallback {

    /**
     * These are distinct bit values, but state holds exactly one of them at a time and is compared
     * with ==, not masked.
     */
    public static final int STATE_INIT = 0;
    public static final int STATE_ATTACHED = 1;
    public static final int STATE_STARTED = 1 << 1;
    public static final int STATE_RESUMED = 1 << 2;
    public static final int STATE_STOPPED = 1 << 3;

    private Application application;
    private ComponentManager manager;
    private int state = STATE_INIT;
    private boolean enabled = true;

    @Override
    public void attach(Application application, ComponentManager manager) {
        // Null arguments leave state and fields untouched, so manager stays null and later
        // transitions notify no one.
        if (application == null || manager == null) {
            return;
        }

        this.state = STATE_ATTACHED;
        this.application = application;
        this.manager = manager;
        manager.onAttached(this);
    }

    @Override
    public void start() {
        // From INIT, ATTACHED or RESUMED this moves to STARTED. While stopped it is ignored, and
        // only attach moves state out of STATE_STOPPED.
        if (isStopped() || isStarted()) {
            return;
        }

        this.state = STATE_STARTED;
        if (this.manager != null) {
            manager.onStarted(this);
        }
    }

    @Override
    public void resume() {
        // Accepted only directly from STARTED, so start must come first; from INIT or ATTACHED the
        // call is ignored.
        if (isStopped() || !isStarted()) {
            return;
        }

        this.state = STATE_RESUMED;
        if (this.manager != null) {
            manager.onResumed(this);
        }
    }

    @Override
    public void stop() {
        // A started component is first moved to RESUMED, so the manager sees onResumed before
        // onStopped. From INIT or ATTACHED it goes straight to STOPPED.
        if (isStarted()) {
            this.resume();
        }

        if (isStopped()) {
            return;
        }

        this.state = STATE_STOPPED;
        if (this.manager != null) {
            manager.onStopped(this);
        }
    }

    @Override
    public Application getApplication() {
        return this.application;
    }

    @Override
    public String getName2() {
        // Uses the runtime class, so each subclass reports its own fully qualified name.
        return this.getClass().getName();
    }

    public boolean isStarted() {
        return state == STATE_STARTED;
    }

    public boolean isResumed() {
        return state == STATE_RESUMED;
    }

    public boolean isStopped() {
        return state == STATE_STOPPED;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public void filterEvent(StackEvent event) {
        try {
            if (event == null) {
                return;
            }

            final EventType eventType = event.getType();
            // Only stuck and ANR events are attributed by stack; other events are forwarded as they are.
            if (eventType == EventType.STUCK_TAG || eventType == EventType.ANR_TAG) {

                StackInfo stackInfo = event.getStackInfo();
                if (stackInfo == null) {
                    return;
                }

                // Method names are read at the same index as class names. If such a read throws,
                // the catch below drops the event.
                ArrayList<String> classNameList = stackInfo.getClassNames();
                ArrayList<String> methodNameList = stackInfo.getMethodNames();
                if (classNameList != null) {

                    // Frames are scanned from index 0, and the first frame that matches a prefix
                    // group decides the outcome: the loop either breaks after setting a category
                    // or returns to drop the event.
                    for (int i = 0; i < classNameList.size(); i++) {
                        String className = classNameList.get(i);

                        if (className.startsWith("com.bd.mobpack") || className.startsWith("com.baidu.mobads.sdk.api") || className.startsWith("com.baidu.mobads.sdk.internal")) {
                            if (Whitelist.getInstance().isWhitelisted(methodNameList.get(i))) {
                                return;
                            }

                            event.setCategory("proxy");
                            break;
                        }

                        if (className.startsWith("com.baidu.mobads.container") || className.startsWith("com.fenlatra.widget") || className.startsWith("com.component")) {
                            // Within the container prefix, a frame in a method named println drops
                            // the event instead of labelling it remote. The other two prefixes in
                            // this group are labelled whatever the method.
                            if (className.startsWith("com.baidu.mobads.container") && TextUtils.equals("println", methodNameList.get(i))) {
                                return;
                            }
                            event.setCategory( "remote");
                            break;
                        }

                        if (className.startsWith("com.baidu.mobstat.forbes")) {
                            event.setCategory("third-mtj");
                            break;
                        }

                        if (className.startsWith("com.baidu.mobads.cpu")) {
                            event.setCategory("third-cpu");
                            break;
                        }

                        if (className.startsWith("com.baidu.cyberplayer.sdk")) {
                            event.setCategory("third-cpu-cyber");
                            break;
                        }

                        // Cyberplayer frames and media frames map to the same category.
                        if (className.startsWith("com.baidu.media")) {
                            event.setCategory("third-cpu-cyber");
                            break;
                        }


                        if (className.startsWith("com.baidu.speech")) {
                            event.setCategory("third-aigc-speech");
                            break;
                        }

                        if (className.startsWith("com.baidu.protect.sdk") || className.startsWith("com.baidu.var.core.virtual") || className.startsWith("com.baidu.vis") || className.startsWith("bdvh.bdvh")) {
                            event.setCategory("third-aigc-virtual");
                            break;
                        }


                        if (className.startsWith("com.baidu.mobads.ai.sdk")) {
                            event.setCategory("third-aigc");
                            break;
                        }


                        if (className.startsWith("com.baidu.searchbox") || className.startsWith("org.geometerplus")) {
                            event.setCategory("third-novel");
                            break;
                        }

                        // Priority is low.
                        if (Whitelist.getInstance().isWhitelisted(methodNameList.get(i))) {
                            // Reached only when this frame matched no prefix. A whitelisted method
                            // here drops the event even if a later frame would have matched a
                            // prefix.
                            return;
                        }
                    }

                    // A stuck or ANR event with no category after the scan is dropped. When the
                    // class list is null, this check is skipped and the event is forwarded
                    // uncategorized.
                    if (TextUtils.isEmpty(event.getCategory())) {
                        return;
                    }
                }
            }
        } catch (Throwable t) {
            // Any exception during classification drops the event instead of forwarding it.
            return;
        }

        // The manager is null until attach succeeds, and events arriving before then are
        // discarded.
        if (manager != null) {
            manager.reportEvent(event);
        }
    }
}
