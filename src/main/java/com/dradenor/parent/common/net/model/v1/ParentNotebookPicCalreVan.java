/*
 * Holds the reply shape for a picture-search request whose Input is built for the
 * /parent/notebook/picfusesearchforwrongnotebook path and carries no parameters. The reply nests
 * an image description, a rotation angle and a list of per-question match results, each with an
 * eight-value corner quadrilateral. buildInput creates the Input, getParams returns an empty map,
 * and toString gives the prefix, the path and a bare "?". buildInput, getParams and toString each
 * return a Robust patch's result instead when PatchProxy reports the call as supported.
 */
package com.dradenor.parent.common.net.model.v1;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.parent.common.net.model.v1.common.InputBase;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import AppHolder.FunctionItem;

/**
 * Reply root; its nested objects and list start non-null, so code can read imageInfo fields or
 * loop over merge without null checks on a fresh instance.
 */
public class ParentNotebookPicCalreVan implements Serializable {
    public String sid = ""; //session数据
    public ImageInfo imageInfo = new ImageInfo(); //图片信息
    public int rotateAngle = 0; //图片旋转角度
    /**
     * One entry per matched question, with index giving that question's position on the original
     * image.
     */
    public List<MergeItem> merge = new ArrayList<MergeItem>(); //搜题结果

    public static class ImageInfo implements Serializable {
        public String url = ""; //图片地址
        public int width = 0; //原图宽度
        public int height = 0; //原图高度
    }

    /**
     * Match result for one question on the image; its numeric fields mix int, long and double
     * types, so values copied between them must respect each field's type.
     */
    public static class MergeItem implements Serializable {
        public Coordinate coordinate = new Coordinate(); //坐标
        public List<Object> answerContent = new ArrayList<Object>(); //答案内容
        public long answerType = 0; //答案类型
        public String appearAnswer = ""; //题目答案
        public String inTid = ""; //搜索id
        public int index = 0; //这道题在原图上的位置
        public int style = 0;
        public String question = ""; //题目摘要
        /**
         * A double, while the reply-level rotateAngle is an int, so the two angles are not stored
         * with the same precision.
         */
        public double rotate = 0; //旋转角度
        public List<String> questionTids = new ArrayList<String>(); //题目id列表
        public long tidCount = 0; //备选题目数量
        public int expType = 0;
        public String errorFormula = ""; //错误公式
        public String correctFormula = ""; //正确公式
        public int questionType = 0;
        public int gzip = 0; //是否是gzip
        public String json = ""; //结果

        /**
         * Four corners given as separate X and Y longs, in the order top-left, bottom-left,
         * bottom-right, top-right; for example, an upright box from (10,20) to (110,80) has
         * topLeft (10,20), downLeft (10,80), downRight (110,80) and topRight (110,20).
         */
        public static class Coordinate implements Serializable {
            public long topLeftX = 0; //左上角X坐标
            public long topLeftY = 0; //左上角Y坐标
            public long downLeftX = 0; //左下角X坐标
            public long downLeftY = 0; //左下角Y坐标
            public long downRightX = 0; //右下角X坐标
            public long downRightY = 0; //右下角Y坐标
            public long topRightX = 0; //右上角X坐标
            public long topRightY = 0; //右上角Y坐标
        }

    }

    /**
     * Has no instance fields, so every unpatched Input renders the same parameters and query text,
     * apart from what the prefix yields for __pid.
     */
    public static class Input extends InputBase {
        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * Only fills the inherited InputBase fields; note that the path it records is
         * picfusesearchforwrongnotebook, which is also the text toString writes.
         */
        private Input() {
            __aClass = ParentNotebookPicCalreVan.class;
            __url = "/parent/notebook/picfusesearchforwrongnotebook";
            __pid = "";
            __method = 1;
        }

        public static Input buildInput() {
            // With no parameters, an empty Object[] and an empty Class[] describe the signature to
            // PatchProxy.
            PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 28827,
                    new Class[0], Input.class);
            if (result.isSupported) {
                return (Input) result.result;
            }
            return new Input();
        }

        @Override
        public Map<String, Object> getParams() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28825,
                    new Class[0], Map.class);
            if (result.isSupported) {
                return (Map<String, Object>) result.result;
            }
            // A new empty HashMap is returned on each call, so callers adding entries do not
            // affect later calls.
            return new HashMap<String, Object>();
        }

        @Override
        public String toString() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28826,
                    new Class[0], String.class);
            if (result.isSupported) {
                return (String) result.result;
            }
            // No parameters follow the "?", so the string ends there: the host of __pid, then
            // "/parent/notebook/picfusesearchforwrongnotebook?".
            return FunctionItem.getPrefix(__pid)
                    + "/parent/notebook/picfusesearchforwrongnotebook"
                    + "?";
        }

    }

}
