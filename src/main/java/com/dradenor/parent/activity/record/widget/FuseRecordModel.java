/*
 * Groups fuse records under one displayed date with an optional count string, kept in a list that
 * callers fill in place. RecordItem copies the thumbnail, type, text, sid and ocrType out of a
 * FuseRecordList.ListItem when it is built, and keeps the source item as well. The listener
 * interface reports a clicked item together with its position and an image type.
 */
package com.dradenor.parent.activity.record.widget;

import com.dradenor.parent.common.net.model.v1.FuseRecordList;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class FuseRecordModel {
    /**
     * Final, and getImgList hands out this same list, so groups are filled by adding to it
     * directly.
     */
    private final List<RecordItem> itemList = new ArrayList<RecordItem>();
    private String date;
    private String num;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public List<RecordItem> getImgList() {
        return itemList;
    }

    public static class RecordItem implements Serializable {
        public FuseRecordList.ListItem mItem;
        public String url;
        public int recordType;
        public String textContent;
        public String sid;
        public int ocrType;

        /**
         * mItem must be non-null. The fields are copied once here, so assigning new values to
         * mItem's fields later does not change them.
         */
        public RecordItem(FuseRecordList.ListItem mItem) {
            this.mItem = mItem;
            url = mItem.thumbnail;
            recordType = mItem.recordType;
            textContent = mItem.textContent;
            sid = mItem.sid;
            ocrType = mItem.ocrType;
        }
    }

    public interface FuseRecordItemClickListener{
        void onItemClick(RecordItem item,int position, int imgType);
    }
}
