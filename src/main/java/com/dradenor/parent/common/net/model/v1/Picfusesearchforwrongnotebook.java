/*
 * Describes the wrong-notebook detail request, keyed by a source code, and its response.
 * buildInput leads to a private constructor that sets the response class, path and method code on
 * InputBase. getParams sends "src", and toString renders it as a URL. The response gives a session
 * id, the original image with its size and rotation angle, and a merge list. In that list each
 * item places one question on the image by four corner points and carries its formulas, tids,
 * question text and detail HTML.
 */
package com.dradenor.parent.common.net.model.v1;

import com.dradenor.parent.base.ServerHost;
import com.dradenor.parent.common.net.model.v1.common.InputBase;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** 错题本详情 */
public class Picfusesearchforwrongnotebook implements Serializable {

    /**
     * Request with a single int parameter, so toString needs no encoding.
     */
    public static class Input extends InputBase {
        /** 来源 */
        public int src = 0;

        @Override
        public Map<String, Object> getParams() {
            Map<String, Object> params = new HashMap<>();
            params.put("src", src);
            return params;
        }

        private Input(int src) {
            __aClass = Picfusesearchforwrongnotebook.class;
            __url = "/parent/notebook/picfusesearchforwrongnotebook";
            __method = 1;

            this.src = src;
        }

        @Override
        public String toString() {
            // Produces, for example, "<host>/parent/notebook/picfusesearchforwrongnotebook?&src=1"
            // when src is 1.
            return ServerHost.getHost() + "/parent/notebook/picfusesearchforwrongnotebook?&src=" + src;
        }

        /**
         * 错题本详情
         * @param src 来源
         */
        public static Input buildInput(int src){
            return new Input(src);
        }
    }

    /**
     * Size and address of the original image, against which the merge item coordinates are given.
     */
    public static class ImageInfo implements Serializable {
        /** 原图 */
        public String url = "";
        /** 图片宽 */
        public int width = 0;
        /** 图片高 */
        public int height = 0;
    }

    /**
     * One question found on the image. Its rotate value is a double, while the outer rotateAngle
     * is an int. Its html comes with its own gzip flag, separate from any other in the response.
     */
    public static class MergeItem implements Serializable {
        /** 题目序号 */
        public int index = 0;
        /** 题目类型标识 */
        public int style = 0;
        /** 题型 */
        public int questionType = 0;
        /** 倾斜角度 */
        public double rotate = 0.0;
        /** 表达式类型 */
        public int expType = 0;
        /** 错误的公式 */
        public String errorFormula = "";
        /** 正确的公式 */
        public String correctFormula = "";
        /** 题在错题上的tid */
        public String inTid = "";
        /** tid数量 */
        public int tidCount = 0;
        /** 题目tid列表 */
        public List<String> questionTids = new ArrayList();
        /** 坐标 */
        public Coordinate coordinate = new Coordinate();
        /** 题目 */
        public String question = "";
        /** 详情html */
        public String html = "";
        /** 是否gzip压缩 */
        public int gzip = 0;

        /**
         * Corners are stored as four independent points rather than one rectangle, so no shape is
         * enforced. All default to 0.
         */
        public static class Coordinate implements Serializable {
            /** 题目左上角x */
            public long topLeftX = 0;
            /** 题目左上角y */
            public long topLeftY = 0;
            /** 题目左下角x */
            public long downLeftX = 0;
            /** 题目左下角y */
            public long downLeftY = 0;
            /** 题目右上角x */
            public long topRightX = 0;
            /** 题目右上角y */
            public long topRightY = 0;
            /** 题目右下角x */
            public long downRightX = 0;
            /** 题目右下角y */
            public long downRightY = 0;
        }
    }

    /** sid */
    public String sid = "";
    /** ImageInfo */
    public ImageInfo imageInfo = new ImageInfo();
    /** 旋转角度 */
    public int rotateAngle = 0;
    /** Merge */
    public List<MergeItem> merge = new ArrayList();
}
