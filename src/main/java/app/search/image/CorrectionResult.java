/*
 * Serializable record of a picture's correction outcome. It holds identifiers, image location and
 * size, rotation, rates, a status code and a list of ExpArea entries, each with a Rect2 box, a
 * type code and two formula strings. create builds a success record from its arguments and zeroes
 * the counters. The int constants are the codes used in status, expType and errorReason. Since it
 * and its nested types are Serializable, they can travel in an Intent extra or Bundle.
 */
package app.search.image;

public class CorrectionResult implements java.io.Serializable {
    /**
     * The only errorReason code defined. A new record's errorReason defaults to 0, which equals
     * it.
     */
    public static final int ERROR_REASON_OTHER = 0;
    /**
     * expType codes: 0 right, 1 unknown, 2 error.
     */
    public static final int EXP_TYPE_ERROR = 2;
    public static final int EXP_TYPE_RIGHT = 0;
    public static final int EXP_TYPE_UNKNOWN = 1;
    /**
     * status codes, and create sets STATUS_SUCCESS.
     */
    public static final int STATUS_ERROR = 1;
    public static final int STATUS_SUCCESS = 0;
    public static com.meituan.robust.ChangeQuickRedirect changeQuickRedirect;
    public double correctRate;
    public int curNum;
    public int errorReason;
    public java.util.List<app.search.image.CorrectionResult.ExpArea> expAreas;
    public int height;
    public java.lang.String imgPath;
    public java.lang.String imgUrl;
    public int rate;
    public int rota;
    public int rotateAngle;
    public java.lang.String sid;
    public int status;
    public int width;

    /**
     * One marked area of the picture. A new instance has expType 0, which is EXP_TYPE_RIGHT, and
     * empty rather than null formula strings.
     */
    public static class ExpArea implements java.io.Serializable {
        public app.search.image.CorrectionResult.Rect2 areasRect;
        public int expType = 0;
        public java.lang.String errorFormula = "";
        public java.lang.String correctFormula = "";
    }

    public static class Rect2 implements java.io.Serializable {
        public static com.meituan.robust.ChangeQuickRedirect changeQuickRedirect;
        public long bottom;
        public long left;
        public long right;
        public long top;

        /**
         * Stores the four edges as given, with no check that left ≤ right or top ≤ bottom.
         */
        public Rect2(long left, long top, long right, long bottom) {
            this.left = left;
            this.top = top;
            this.right = right;
            this.bottom = bottom;
        }

        @Override
        public final java.lang.String toString() {
            com.meituan.robust.PatchProxyResult proxy = com.meituan.robust.PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24080, new java.lang.Class[0], java.lang.String.class);
            if (proxy.isSupported) {
                return (java.lang.String) proxy.result;
            }
            java.lang.StringBuilder sb = new java.lang.StringBuilder();
            com.meituan.robust.PatchProxyResult proxy2 = com.meituan.robust.PatchProxy.proxy(new Object[]{sb}, this, changeQuickRedirect, false, 24081, new java.lang.Class[]{java.lang.StringBuilder.class}, java.lang.String.class);
            if (proxy2.isSupported) {
                return (java.lang.String) proxy2.result;
            }
            // For left 10, top 20, right 110, bottom 80 the builder holds "[10,20][110," before
            // bottom and ']' are passed to the final call.
            return androidx.collection.c.c(sb.append('[').append(this.left).append(',').append(this.top).append("][").append(this.right).append(','), this.bottom, ']');
        }
    }

    public CorrectionResult() {
    }

    /**
     * Builds a record marked STATUS_SUCCESS with imgPath null and rota, curNum and rate set to 0.
     * errorReason keeps its default of 0.
     */
    public static app.search.image.CorrectionResult create(java.lang.String sid, java.lang.String imgUrl, int width, int height, int rotateAngle, java.util.ArrayList expAreas, double correctRate) {
        com.meituan.robust.PatchProxyResult proxy = com.meituan.robust.PatchProxy.proxy(new Object[]{sid, null, imgUrl, new java.lang.Integer(width), new java.lang.Integer(height), new java.lang.Integer(rotateAngle), expAreas, new java.lang.Integer(0), new java.lang.Double(correctRate)}, null, changeQuickRedirect, true, 24077, new java.lang.Class[]{java.lang.String.class, java.lang.String.class, java.lang.String.class, java.lang.Integer.TYPE, java.lang.Integer.TYPE, java.lang.Integer.TYPE, java.util.List.class, java.lang.Integer.TYPE, java.lang.Double.TYPE}, app.search.image.CorrectionResult.class);
        if (proxy.isSupported) {
            return (app.search.image.CorrectionResult) proxy.result;
        }
        com.meituan.robust.PatchProxyResult proxy2 = com.meituan.robust.PatchProxy.proxy(new java.lang.Object[]{sid, null, imgUrl, new java.lang.Integer(width), new java.lang.Integer(height), new java.lang.Integer(rotateAngle), expAreas, new java.lang.Integer(0), new java.lang.Double(correctRate), new java.lang.Integer(0), new java.lang.Integer(0)}, null, changeQuickRedirect, true, 24078, new java.lang.Class[]{java.lang.String.class, java.lang.String.class, java.lang.String.class, java.lang.Integer.TYPE, java.lang.Integer.TYPE, java.lang.Integer.TYPE, java.util.List.class, java.lang.Integer.TYPE, java.lang.Double.TYPE, java.lang.Integer.TYPE, java.lang.Integer.TYPE}, app.search.image.CorrectionResult.class);
        if (proxy2.isSupported) {
            return (app.search.image.CorrectionResult) proxy2.result;
        }
        app.search.image.CorrectionResult correctionResult = new app.search.image.CorrectionResult();
        correctionResult.status = 0;
        correctionResult.sid = sid;
        correctionResult.imgPath = null;
        correctionResult.imgUrl = imgUrl;
        correctionResult.width = width;
        correctionResult.height = height;
        correctionResult.rotateAngle = rotateAngle;
        // The caller's list is stored by reference, so later changes to it show in this record.
        correctionResult.expAreas = expAreas;
        correctionResult.rota = 0;
        correctionResult.correctRate = correctRate;
        correctionResult.curNum = 0;
        correctionResult.rate = 0;
        return correctionResult;
    }
}
