/*
 * Mutable holder for the outcome of one wrong-question image job. It keeps the processed bitmap,
 * its JPEG bytes and its path, then either the upload response or the network error, and
 * resultState tells which stage was reached last.
 */
package com.dradenor.parent.activity.search.wrong;

import android.graphics.Bitmap;

import com.baidu.homework.common.net.NetError;
import com.dradenor.parent.common.net.model.v1.ParentNotebookPicCalreVan;

public final class WrongQuestionResult {
    public static final Companion Companion = new Companion();
    /**
     * Stage codes for resultState: 1 once image processing has finished, 2 after an upload
     * response, 3 after an upload error.
     */
    public static final int DISPOSE_IMAGE = 1;
    public static final int UPLOAD_ERROR = 3;
    public static final int UPLOAD_RESPONSE = 2;

    private Bitmap mCurrentBitmap;

    private byte[] mImgData;
    private ParentNotebookPicCalreVan picCalreVan;

    /**
     * Stays 0 until a stage code is set, so 0 means processing has not finished yet.
     */
    private int resultState;

    /**
     * Starts empty rather than null, and the manager sets it only when processing succeeds.
     */
    private String imagePath = "";

    private NetError netError;

    public final int getResultState() {

        return this.resultState;
    }

    public final void setResultState(int i) {

        this.resultState = i;
    }


    public final String getImagePath() {

        return this.imagePath;
    }

    public final void setImagePath(String str) {

        this.imagePath = str;
    }


    public final Bitmap getMCurrentBitmap() {

        return this.mCurrentBitmap;
    }

    public final void setMCurrentBitmap(Bitmap bitmap) {

        this.mCurrentBitmap = bitmap;
    }


    public final ParentNotebookPicCalreVan getPicCalreVan() {

        return this.picCalreVan;
    }

    public final void setPicCalreVan(ParentNotebookPicCalreVan parentNotebookPicCalreVan) {

        this.picCalreVan = parentNotebookPicCalreVan;
    }


    public final NetError getNetError() {

        return this.netError;
    }

    public final void setNetError(NetError netError) {

        this.netError = netError;
    }


    public final byte[] getMImgData() {

        return this.mImgData;
    }

    public final void setMImgData(byte[] bArr) {

        this.mImgData = bArr;
    }

    public static final class Companion {
        private Companion() {
        }
    }
}
