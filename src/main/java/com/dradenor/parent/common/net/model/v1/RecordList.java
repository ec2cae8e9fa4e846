/*
 * Models a page of saved records and the request that pages through them by pn, rn and recordType.
 * Each ListItem carries an id string, a count summary, and a list of marked areas with box corners
 * and formula text. It also holds image data with url and size, plus time, rotation and OCR type
 * fields. The page reports hasmore, syncCount and hasVipHistory as ints. Input is made only via
 * buildInput, and getParams and toString carry the same three values.
 */
package com.dradenor.parent.common.net.model.v1;

import com.dradenor.parent.base.Config;
import com.dradenor.parent.common.net.model.v1.common.InputBase;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RecordList implements Serializable {

    /**
     * An int, unlike the boolean hasMore in ReciteAritcleList, so callers test it against a number
     * rather than as a flag.
     */
    public int hasmore = 0;
    public int syncCount = 0;
    public int hasVipHistory = 0;

    public static class ListItem implements Serializable {
        public String sid = "";
        public int recordType = 0;
        public String videoTag = "";

        public static class ExpSummary implements Serializable{

            /**
             * Four separate counters; nothing here requires right, wrong and unknown to add up to
             * total.
             */
            public int total = 0;
            public int right = 0;
            public int wrong = 0;
            public int unknown = 0;
        }

        public ExpSummary expSummary = new ExpSummary();


        public static class ExpAreasItem implements Serializable {


            public static class Coordinate implements Serializable{

                /**
                 * The box corners are stored as long, with no check that the top-left point lies
                 * above and to the left of the bottom-right one.
                 */
                public long topLeftX = 0;
                public long topLeftY = 0;
                public long downRightX = 0;
                public long downRightY = 0;
            }

            public Coordinate coordinate = new Coordinate();
            public int expType = 0;
            public String errorFormula = "";
            public String correctFormula = "";
        }

        /**
         * Empty by default, so an item with no marked areas yields a zero-length list rather than
         * null.
         */
        public List<ExpAreasItem> expAreas = new ArrayList<ExpAreasItem>();
        public String thumbnail = "";
        public String textContent = "";
        public int answerCount = 0;
        public String course = "";

        public static class ImageInfo implements Serializable{

            public String url = "";
            public int width = 0;
            public int height = 0;
        }

        public ImageInfo imageInfo = new ImageInfo();
        /**
         * Stored as a long, so values beyond the int range fit without overflow.
         */
        public long createTime = 0;
        public int rotateAngle = 0;
        public int ocrType = 0;
    }

    public List<ListItem> list = new ArrayList<ListItem>();

    public static class Input extends InputBase {
        public int pn;
        public int rn;
        public int recordType;

        @Override
        public Map<String,Object> getParams(){
            Map<String,Object> params = new HashMap<String,Object>();
            params.put("pn", pn);
            params.put("rn", rn);
            params.put("recordType", recordType);
            return params;
        }
        public static final String URL = "/parentsearch/record/list";
        private Input(int pn, int rn, int recordType){
            __aClass = RecordList.class;
            __url = URL;
            __method = 1;
            this.pn = pn;
            this.rn = rn;
            this.recordType = recordType;

        }
    
        /**
         * Example: buildInput(1, 20, 0) gives Config.getHost() followed by
         * /parentsearch/record/list?&pn=1&rn=20&recordType=0.
         */
        public String toString() {
            StringBuilder sb = new StringBuilder();
            sb.append(Config.getHost()).append(URL);
            sb.append("?&pn=").append(pn);
            sb.append("&rn=").append(rn);
            sb.append("&recordType=").append(recordType);

            return sb.toString();
        }
    
        public static Input buildInput(int pn, int rn, int recordType){
            return  new Input(pn, rn, recordType);
        }
    }
}
