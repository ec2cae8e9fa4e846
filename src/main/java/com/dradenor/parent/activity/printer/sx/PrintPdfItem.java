package com.dradenor.parent.activity.printer.sx;

import java.io.File;

/**
 * An arithmetic print sheet as the server made it (ParentarithPracticeMultiPrint): the PDF in the
 * horizontal form and, where the server made one, in the vertical form, each downloaded once it is
 * shown; the batch print page's address; and the mode (1 horizontal, 2 vertical) it is shown in.
 */
public class PrintPdfItem {

    public String pdfUrl = "";
    public String verticalUrl = "";
    public String batchUrl = "";
    public String sendMailUrl = "";
    public File horizontalPdf;
    public File verticalPdf;
    public int mode = 1;

    /** The name under which a module type's sheets are downloaded. */
    public static String keyOf(int moduleType) {
        return "sx_print_" + moduleType;
    }

    /** The address of the form that a mode shows; the horizontal one when there is no vertical form. */
    public String urlOf(int pageMode) {
        return pageMode == 2 && verticalUrl != null && !verticalUrl.isEmpty() ? verticalUrl : pdfUrl;
    }
}
