/*
 * Param lists imgUrl strings with an index and a showDownloadBtn value; Result is empty.
 */
package com.syronix.action.model;

import java.util.List;

public class HYCore_showImgBrowserModel {
    public static class Result {
    }

    public static class Param {
        public List<String> imgUrl;
        public long index;
        public long showDownloadBtn;
    }
}
