package com.syronix.action.core;

/**
 * The core library's dialog action; a page's dialog is read into a {@link DialogBean}.
 */
public class CoreShowDialogAction {

    /** Title, text, the three button labels, and whether a touch outside closes it (1) or not (0). */
    public static class DialogBean implements java.io.Serializable {
        public String title;
        public String description;
        public String negative;
        public String positive;
        public String neutral;
        public int cancelOutSide;
    }
}
