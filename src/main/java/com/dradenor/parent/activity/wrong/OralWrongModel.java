package com.dradenor.parent.activity.wrong;

import b.f.b.i;

import com.dradenor.parent.common.net.model.v1.OralMistakes;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One dated group of wrong-answer images.
 */
public final class OralWrongModel {
    /**
     * Reports the tapped image with its group and in-group positions.
     */
    public interface RecordItemClickListener {
        public void onItemClick(ImageItem imageItem, int groupPosition, int itemPosition);
    }

    /**
     * Serializable so it can be passed in a Bundle or Intent.
     */
    public static final class ImageItem implements Serializable {
        private OralMistakes.ListItem mItem;
        private String sid;
        private String url;

        public ImageItem(OralMistakes.ListItem item, String url, String sid) {
            // Null arguments fail here instead of being stored.
            i.c(item, "mItem");
            i.c(url, "url");
            i.c(sid, "sid");
            this.mItem = item;
            this.url = url;
            this.sid = sid;
        }

        public final OralMistakes.ListItem getMItem() {
            return this.mItem;
        }

        public final String getSid() {
            return this.sid;
        }

        public final String getUrl() {
            return this.url;
        }

        public final void setMItem(OralMistakes.ListItem listItem) {
            i.c(listItem, "<set-?>");
            this.mItem = listItem;
        }

        public final void setSid(String sid) {
            i.c(sid, "<set-?>");
            this.sid = sid;
        }

        public final void setUrl(String url) {
            i.c(url, "<set-?>");
            this.url = url;
        }
    }

    private String date;
    /**
     * Final, so callers fill this list in place rather than replace it.
     */
    private final ArrayList<ImageItem> imgList = new ArrayList();

    public final String getDate() {
        return this.date;
    }

    public final ArrayList<ImageItem> getImgList() {
        return this.imgList;
    }

    public final void setDate(String date) {
        this.date = date;
    }
}
