package com.syronix.action.model;

/**
 * Plays the PDF preview animation; nothing is passed either way.
 */
public class HYZybxd_pdfPreviewLottieAnimModel {
    public static class Result {
    }

    public static class Param {
    }
}
