/*
 * Param sets target and maximum sizes, quality, type and flags as longs, with a tipImg string.
 * Result returns filePath, url, pid, width, height and a status with message.
 */
package com.syronix.action.model;

public class HYCore_fetchImgModel {
    public static class Result {

        public String filePath;

        public long height;

        public String message;

        public String pid;

        public long status;

        public String url;

        public long width;

    }

    public static class Param {

        public long fixRatio;

        public long height;

        public long local;

        public long maxHeight;

        public long maxWidth;

        /**
         * Starts at 1 while every other long in this Param starts at 0, so leaving it untouched
         * differs from setting 0.
         */
        public long needCrop = 1;

        public long quality;

        public String tipImg;

        public long type;

        public long width;

    }
}
