/*
 * Holds one date's record images for the record screen. Each ImageItem pairs an image URL and sid
 * with the RecordListItem it came from. RecordListItem carries the record's content, image size,
 * rotation, a right/wrong/unknown count summary and per-formula areas with rectangle coordinates.
 */
package com.dradenor.parent.activity.record.widget;

import com.baidu.homework.common.utils.INoProguard;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class RecordModel {

    private String date;
    /**
     * Final and created up front, so getImgList never returns null. The getter hands out this same
     * list, so callers fill it by adding to the returned list.
     */
    private final List<ImageItem> imgList = new ArrayList<>();

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public List<ImageItem> getImgList() {
        return imgList;
    }

    /**
     * Serializing an ImageItem also writes the whole referenced record, which works because every
     * nested record type is itself Serializable.
     */
    public static class ImageItem implements Serializable {
        public RecordListItem mItem;
        public String url;
        public String sid;

        public ImageItem(RecordListItem item, String imageUrl, String sid) {
            url = imageUrl;
            this.sid = sid;
            mItem = item;
        }
    }

    public static class RecordListItem implements INoProguard, Serializable {
        /**
         * Every field starts as an empty string, zero or a fresh empty object, so a record that is
         * never filled in still has no null fields.
         */
        public String sid = "";
        public int recordType = 0;
        public String videoTag = "";
        public String thumbnail = "";
        public String textContent = "";
        public int answerCount = 0;
        public String course = "";
        public int ocrType = 0;
        public long createTime = 0;
        public ImageInfo imageInfo = new ImageInfo();
        public int rotateAngle = 0;
        public ExpSummary expSummary = new ExpSummary();
        public List<ExpAreasItem> expAreas = new ArrayList<>();

        public static class ImageInfo implements Serializable {
            public String url = "";
            public int width = 0;
            public int height = 0;
        }

        public static class ExpSummary implements Serializable {
            public int total = 0;
            public int right = 0;
            public int wrong = 0;
            public int unknown = 0;
        }

        public static class ExpAreasItem implements Serializable {
            public int expType = 0;
            public String errorFormula = "";
            public String correctFormula = "";
            public Coordinate coordinate = new Coordinate();

            public static class Coordinate implements Serializable {
                public long topLeftX = 0;
                public long topLeftY = 0;
                public long downRightX = 0;
                public long downRightY = 0;
            }
        }
    }


}
