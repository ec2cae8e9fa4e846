/*
 * Models a picture search request and its reply. Input carries eleven parameters: six int codes
 * and five strings. The reply holds image details, counts of right and wrong answers, a merge list
 * of boxed items with their answers and corner coordinates, and several display switches. Input is
 * built only through buildInput. getParams and toString read all eleven fields in the same order,
 * and each of the three methods first lets the Robust PatchProxy return a patched result.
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

/**
 * Defaults are empty strings, zeros, empty lists, fresh nested objects and false, so no field of
 * an unfilled instance is null.
 */
public class PicCalreVan implements Serializable {
    //签名id
    public String sid = "";
    //图片详情
    public ImageInfo imageInfo = new ImageInfo();
    //裁边旋转角度
    public int rotateAngle = 0;
    //是否为全页提搜 1全页提搜 0非全页提搜
    public int wholePageHw = 0;
    //ugc和海量数据搜索结果
    public List<String> ugcSearch = new ArrayList<String>();
    //图片摘要
    public String calculateMd5 = "";
    //答对题数
    public int correctNum = 0;
    //答错题数
    public int errorNum = 0;
    //题目列表
    public List<MergeItem> merge = new ArrayList<MergeItem>();
    //统计数据
    public EvaluateStat evaluateStat = new EvaluateStat();
    //是否显示硬笔的字数说明 0 不显示 1 显示
    public int showArithmetic = 0;
    //课程id
    public int courseId = 0;
    //是否可提交(显示提交到题本按钮的开关)
    public int showShare = 0;
    //题本标题
    public String titlebarContent = "";
    //是否是算术练习题本 0：不是 1：是
    public int isArithBook = 0;
    //人工批改字段
    public HumanCorrect humanCorrect = new HumanCorrect();
    //全页提搜按钮数据
    public WholePage wholePage = new WholePage();
    //游标是否需要显示 true：显示 false：不显示
    public boolean canShowPicFeedBack = false;

    /**
     * width and height are ints, unlike the long corner coordinates used in MergeItem.
     */
    public static class ImageInfo implements Serializable {
        //图片线上地址
        public String url = "";
        //图片宽度
        public int width = 0;
        //图片高度
        public int height = 0;
    }

    /**
     * One box on the image. coordinate and coordinateShow are two separate four-corner boxes,
     * answerContent holds the pieces drawn for the box, and poetryInfo and answerList are untyped
     * lists.
     */
    public static class MergeItem implements Serializable {
        //图片坐标框（根据裁切之后的坐标）
        public Coordinate coordinate = new Coordinate();
        //图片坐标框（根据展示裁切之后的坐标）
        public CoordinateShow coordinateShow = new CoordinateShow();
        //题目答案集合
        public List<AnswerContentItem> answerContent = new ArrayList<AnswerContentItem>();
        //答对or答错
        public int answerType = 0;
        //诗词信息
        public List<Object> poetryInfo = new ArrayList<Object>();
        //批改答案 "" 或者 "0" 时标为打问号的框，否则用此字段内容替换掉墨迹内容
        public String appearAnswer = "";
        public String inTid = "";
        public int index = 0;
        //批改样式信息
        public int style = 0;
        //题干
        public String question = "";
        //图片角度
        public double rotate = 0.0;
        //小题
        public List<String> questionTids = new ArrayList<String>();
        //格式化之后的的标准答案
        public List<Object> answerList = new ArrayList<Object>();
        //每个框多个tid时，保持个数统一
        public int tidCount = 0;
        //模板类型 0：正常 6:数学 7:古诗 8:英语 11: 苏教算式(苏教算式答案类型,answer是用_分开的)(无阅卷栏的) 12:速算展开式(有阅卷栏) 13:速算开方式(有阅卷栏)
        public int expType = 0;
        /**
         * Kept as plain strings with empty defaults; nothing here parses them.
         */
        public String errorFormula = "";
        public String correctFormula = "";
        public int questionType = 0;
        //词id
        public String wid = "";
        //是否错题本内题目，1：是 0：不是
        public int inWrongNotebook = 0;
        //该题是否为防作弊题，2：防作弊题 1：非防作弊题
        public int antiCheat = 0;
        /**
         * ywShowType is a long, while the other codes in this item are ints. ywWordIds starts as
         * an empty list.
         */
        public long ywShowType = 0;
        public List<String> ywWordIds = new ArrayList<String>();

        /**
         * Four corners, each stored as a separate X and Y long, in the order top-left,
         * bottom-left, bottom-right, top-right. Four free points can describe a rotated or skewed
         * box, not only an upright rectangle.
         */
        public static class Coordinate implements Serializable {
            //题干左上角位为00点时，框顶点坐标
            public long topLeftX = 0;
            public long topLeftY = 0;
            //左下角坐标
            public long downLeftX = 0;
            public long downLeftY = 0;
            //右下角坐标
            public long downRightX = 0;
            public long downRightY = 0;
            //右上角坐标
            public long topRightX = 0;
            public long topRightY = 0;
        }

        /**
         * Has the same eight fields as Coordinate but is a distinct class, so values must be
         * copied field by field; neither type can be assigned to the other.
         */
        public static class CoordinateShow implements Serializable {
            //题干左上角位为00点时，框顶点坐标
            public long topLeftX = 0;
            public long topLeftY = 0;
            //左下角坐标
            public long downLeftX = 0;
            public long downLeftY = 0;
            //右下角坐标
            public long downRightX = 0;
            public long downRightY = 0;
            //右上角坐标
            public long topRightX = 0;
            public long topRightY = 0;
        }

        /**
         * Inside this class, the name Coordinate resolves to the nested type declared below, not
         * to MergeItem.Coordinate, because the inner member class shadows the outer one.
         */
        public static class AnswerContentItem implements Serializable {
            //坐标
            public Coordinate coordinate = new Coordinate();
            //答案内容（根据情况，可能是坐标，可能是答案）
            public String answer = "";
            //数据类型（1：答案，2：描边，3：p&o，4：小圈圈）
            public int type = 0;
            //样式名称
            public String welvirex_style = "";

            /**
             * This is a third copy of the eight corner fields, used only by
             * AnswerContentItem.coordinate.
             */
            public static class Coordinate implements Serializable {
                //框顶点坐标
                public long topLeftX = 0;
                public long topLeftY = 0;
                //左下角坐标
                public long downLeftX = 0;
                public long downLeftY = 0;
                //右下角坐标
                public long downRightX = 0;
                public long downRightY = 0;
                //右上角坐标
                public long topRightX = 0;
                public long topRightY = 0;
            }

        }

    }

    /**
     * correctRate is a double here, whereas the record model keeps its correctRate as a String.
     */
    public static class EvaluateStat implements Serializable {
        //正确率
        public double correctRate = 0.0;
    }

    /**
     * isShow is an int flag rather than a boolean.
     */
    public static class HumanCorrect implements Serializable {
        //1：显示 0：不显示
        public int isShow = 0;
        //口算精准批改点评
        public String title = "";
    }

    /**
     * showPageCount's documented values are 1 and 2, not 1 and 0 like the other switches here, so
     * a test for "hidden" has to compare against 2.
     */
    public static class WholePage implements Serializable {
        //书籍名称
        public String title = "";
        //拍照搜题接口的pid
        public String pid = "";
        //打开全页书籍的pid
        public String buildPid = "";
        //是否正对应页号跳转,0：不跳转 1：跳转
        public int jumpPage = 0;
        //是否展示题本名称,0：不展示 1：展示
        public int isShowTitle = 0;
        //是否展示提交到题本，1：展示，0：不展示
        public long showSubmitBook = 0;
        //提交到题本的题本名称
        public String submitBookTitle = "";
        //是否展示书籍总页码按钮，1：展示 2：不展示
        public long showPageCount = 0;
        //打开全页所用的书籍id
        public String bookId = "";
        //全页数据
        public PageDetail pageDetail = new PageDetail();

        public static class PageDetail implements Serializable {
            //右侧栏数据
            public MarkContent markContent = new MarkContent();
            //页面宽度
            public long pageWidth = 0;
            //页面高度
            public long pageHeight = 0;
            //页面所在套册中的顺序，大于等于0有效，<=0无效
            public long pageSort = 0;

            /**
             * questionInfo is a List<Object>, so its elements must be serializable at runtime for
             * the reply to be serialized.
             */
            public static class MarkContent implements Serializable {
                //答案解析
                public List<Object> questionInfo = new ArrayList<Object>();
            }

        }

    }

    /**
     * The private constructor fixes the response class, the path, an empty __pid and method code
     * 1, then stores all eleven values.
     */
    public static class Input extends InputBase {
        public static ChangeQuickRedirect changeQuickRedirect;
        public int src;
        public int angle;
        public int type;
        public String logid;
        public int detectType;
        public int operation_code;
        public int requestType;
        public String sf;
        public String operationType;
        public String shumei;
        public String screensize;

        /**
         * Parameter order here matches buildInput, getParams and toString, so a new field has to
         * be inserted at the same position in all four places.
         */
        private Input(int src, int angle, int type, String logid, int detectType, int operation_code, int requestType, String sf, String operationType, String shumei, String screensize) {
            this.__aClass = PicCalreVan.class;
            this.__url = "/parentsearch/ocr/picfusesearch";
            this.__pid = "";
            this.__method = 1;
            this.src = src;
            this.angle = angle;
            this.type = type;
            this.logid = logid;
            this.detectType = detectType;
            this.operation_code = operation_code;
            this.requestType = requestType;
            this.sf = sf;
            this.operationType = operationType;
            this.shumei = shumei;
            this.screensize = screensize;
        }

        
        public static Input buildInput(int src, int angle, int type, String logid, int detectType, int operation_code, int requestType, String sf, String operationType, String shumei, String screensize){
            
            // The six int arguments are boxed with new Integer into the Object array, while the
            // Class array lists int.class for them. Values and types stay paired in parameter
            // order, so any added parameter must go into both arrays at the same position.
            PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(src), new Integer(angle), new Integer(type), logid, new Integer(detectType), new Integer(operation_code), new Integer(requestType), sf, operationType, shumei, screensize}, null, changeQuickRedirect, true, 28952, new Class[]{int.class, int.class, int.class, String.class, int.class, int.class, int.class, String.class, String.class, String.class, String.class}, Input.class);
            if (result.isSupported) {
                return (Input)result.result;
            }
                
            return new Input(src, angle, type, logid, detectType, operation_code, requestType, sf, operationType, shumei, screensize);
        }

        @Override
        public Map<String, Object> getParams() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0],this, changeQuickRedirect, false, 28950, new Class[0], Map.class);
            if (result.isSupported) {
                return (Map<String, Object>)result.result;
            }
                
            // Int fields are autoboxed to Integer as map values. Strings go in as they are, null
            // included.
            HashMap<String, Object> map = new HashMap<String, Object>();
            map.put("src", src);
            map.put("angle", angle);
            map.put("type", type);
            map.put("logid", logid);
            map.put("detectType", detectType);
            map.put("operation_code", operation_code);
            map.put("requestType", requestType);
            map.put("sf", sf);
            map.put("operationType", operationType);
            map.put("shumei", shumei);
            map.put("screensize", screensize);
            return map;
        }

        @Override
        public String toString() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0],this, changeQuickRedirect, false, 28951, new Class[0], String.class);
            if (result.isSupported) {
                return (String)result.result;
            }
                
            // Example: src 1, angle 90 and type 0 make the string start
            // "/parentsearch/ocr/picfusesearch?&src=1&angle=90&type=0", after the __pid prefix.
            // Null strings appear as "null".
            StringBuilder builder = new StringBuilder();
            builder.append(__pid)
                .append("/parentsearch/ocr/picfusesearch")
                .append("?");
            builder.append("&src=").append(src);
            builder.append("&angle=").append(angle);
            builder.append("&type=").append(type);
            builder.append("&logid=").append(logid);
            builder.append("&detectType=").append(detectType);
            builder.append("&operation_code=").append(operation_code);
            builder.append("&requestType=").append(requestType);
            builder.append("&sf=").append(sf);
            builder.append("&operationType=").append(operationType);
            builder.append("&shumei=").append(shumei);
            builder.append("&screensize=").append(screensize);
            return builder.toString();
        }
    }
}
