package com.dradenor.parent.whole.common.net.model.v1;

import java.io.Serializable;

/**
 * Response model of the search record list; each entry is one saved search, in the shape that the
 * history page reads and hands back when a record is reopened.
 */
public class ParentsearchRecordSearchlist implements Serializable {

    public static class RecordListItem implements Serializable {
        public String sid = "";
        public Image image = new Image();
        public int queryType = 0;
        public String updateTime = "";
        public String queryContent = "";
        public int answerNum = 0;

        public static class Image implements Serializable {
            public String url = "";
            public int height = 0;
            public int width = 0;
        }
    }
}
