/*
 * Param reuses PluginDialogData by extending it; Result returns a single res string.
 */
package com.syronix.action.model;

import com.syronix.action.data.PluginDialogData;

public class HYCore_showDialogModel {
    public static class Result {
        public String res;

    }

    public static class Param extends PluginDialogData {

    }
}
