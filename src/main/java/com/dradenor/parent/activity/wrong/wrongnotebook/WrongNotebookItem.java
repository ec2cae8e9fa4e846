package com.dradenor.parent.activity.wrong.wrongnotebook;

/**
 * One question of a search result and its place in the wrong-question notebook: the question id,
 * the notebook entry id once it is added ("" before), and the state (1 in the notebook, 0 not).
 */
public class WrongNotebookItem {
    private String tid = "";
    private String wid = "";
    private int state;

    public String getTid() {
        return tid;
    }

    public void setTid(String tid) {
        this.tid = tid;
    }

    public String getWid() {
        return wid;
    }

    public void setWid(String wid) {
        this.wid = wid;
    }

    public void setState(int state) {
        this.state = state;
    }

    /** The server's inWrongNotebook flag is the item's state. */
    public void setInWrongNotebook(int inWrongNotebook) {
        this.state = inWrongNotebook;
    }
}
