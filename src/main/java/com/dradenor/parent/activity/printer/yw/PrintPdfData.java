package com.dradenor.parent.activity.printer.yw;

import java.io.File;

/** A Chinese print sheet as the server made it (YwPrint), with its downloaded PDF (pages). */
public class PrintPdfData {

    public String pdfUrl = "";
    public String sendMailUrl = "";
    public File pages;
}
