/*
 * Holds the shared table from performance event key to business name and step number, which
 * CameraStatConfig fills on first use. An instance's biz and step name lists are only used while
 * that table is being built.
 */
package com.dradenor.camera.statics;

import com.meituan.robust.ChangeQuickRedirect;

import java.util.HashMap;
import java.util.List;

public final class PerfEventConfig {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Static and unsynchronized; once filled, it keeps its entries for the life of the process.
     */
    public static final HashMap<String, BizStep> eventMap = new HashMap<>();
    public static final Companion statsTracker = new Companion();

    public List<String> bizList;
    public List<String> stepList;

    public static final class BizStep {
        public String biz;
        public int step;

        public BizStep() {
            // Calling this always throws a NullPointerException; CameraStatConfig creates entries
            // through the int constructor.
            throw null;
        }

        /**
         * The int argument is ignored; biz and step are assigned after construction.
         */
        public BizStep(int i) {
        }
    }

    public static final class Companion {
        public static ChangeQuickRedirect changeQuickRedirect;
    }
}
