/*
 * Groups oral-mistake images under one date: a date string plus a list of ImageItem, each pairing
 * a mistake entry with an image url and an sid. RecordItemClickListener reports a tapped ImageItem
 * together with two positions.
 */
package com.dradenor.parent.activity.wrong;

import kotlin.jvm.internal.Intrinsics;

import com.dradenor.parent.common.net.model.v1.OralMistakes;

import java.io.Serializable;
import java.util.ArrayList;

public final class OralWrongModel {
    public interface RecordItemClickListener {
        public void onItemClick(ImageItem imageItem, int groupPosition, int itemPosition);
    }

    public static final class ImageItem implements Serializable {
        private OralMistakes.ListItem mItem;
        private String sid;
        private String url;

        public ImageItem(OralMistakes.ListItem item, String url, String sid) {
            // These checks throw on any null argument, and the setters do the same, so the three
            // fields never hold null.
            Intrinsics.checkNotNullParameter(item, "mItem");
            Intrinsics.checkNotNullParameter(url, "url");
            Intrinsics.checkNotNullParameter(sid, "sid");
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
            Intrinsics.checkNotNullParameter(listItem, "<set-?>");
            this.mItem = listItem;
        }

        public final void setSid(String sid) {
            Intrinsics.checkNotNullParameter(sid, "<set-?>");
            this.sid = sid;
        }

        public final void setUrl(String url) {
            Intrinsics.checkNotNullParameter(url, "<set-?>");
            this.url = url;
        }
    }

    /**
     * Unlike the ImageItem fields, this may be null until setDate is called.
     */
    private String date;
    /**
     * Final and created with the object, so getImgList never returns null; there is no setter, so
     * callers fill this list directly.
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
