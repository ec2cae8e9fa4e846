package com.syronix.action.data;

/**
 * A dialog that a page asks the app to show: its title, text, the three button labels and whether
 * a touch outside closes it (1) or not (0).
 */
public class PluginDialogData {

    public String title;

    public String description;

    public String negativeText;

    public String positiveText;

    public String neutralText;

    public long cancelOutside;
}
