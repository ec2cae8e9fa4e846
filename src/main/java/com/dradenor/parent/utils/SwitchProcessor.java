package com.dradenor.parent.utils;

import java.util.List;

/**
 * Takes the server config's switch list (ParentAppConfig.switches). The tree names no switch and
 * reads none back, so no entry is kept.
 */
public final class SwitchProcessor {
    private SwitchProcessor() {
    }

    public static void process(List<Object> switches) {
    }
}
