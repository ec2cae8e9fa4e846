/*
 * Holds the state of one fused photo search: the picture as bitmap, bytes and path, the blur-check
 * outcome, and either the parsed search response or the network error. Every member is a plain
 * getter or setter, so nothing ties the fields together and callers decide which ones are filled.
 * Callers move resultState forward as results arrive, and BLUR_CHECKED and UPLOAD_RESPONSE hold
 * the values used for its two later stages.
 */
package com.dradenor.parent.activity.search.fuse;

import android.graphics.Bitmap;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import com.baidu.homework.common.net.NetError;
import com.dradenor.parent.common.net.model.v1.PicCalreVan;

public final class FuseSingleResult {
    public static final int BLUR_CHECKED = 1;
    public static final int UPLOAD_RESPONSE = 2;

    /**
     * Static holder with no members; the constructor taking the Kotlin marker only delegates to
     * the private one.
     */
    public static final Companion Companion = new Companion(null);
    private int blurValue;
    private boolean blurResult;
    private Bitmap mCurrentBitmap;
    private PicCalreVan picCalreVan;
    private NetError netError;
    /**
     * The setter keeps the caller's array reference as is, so later writes to that array show
     * through the getter.
     */
    private byte[] mImgData;
    //0:开始处理中， 1:模糊检测结果返回， 2:搜题返回
    private int resultState;
    private boolean isImageBlur;
    private boolean isImage;
    /**
     * Starts as an empty string and the setter rejects null, so the getter never returns null.
     */
    private String imagePath = "";


    public final int getResultState() {
        return this.resultState;
    }

    public final void setResultState(int resultState) {
        this.resultState = resultState;
    }

    public final boolean isImageBlur() {
        return this.isImageBlur;
    }

    public final void setImageBlur(boolean isImageBlur) {
        this.isImageBlur = isImageBlur;
    }

    public final int getBlurValue() {
        return this.blurValue;
    }

    public final void setBlurValue(int blurValue) {
        this.blurValue = blurValue;
    }

    public final boolean isImage() {
        return this.isImage;
    }

    public final void setImage(boolean isImage) {
        this.isImage = isImage;
    }

    public final String getImagePath() {
        return this.imagePath;
    }

    public final void setImagePath(String imagePath) {
        // Throws NullPointerException for a null argument, before the field changes.
        Intrinsics.checkNotNullParameter(imagePath, "<set-?>");
        this.imagePath = imagePath;
    }

    public final boolean getBlurResult() {
        return blurResult;
    }

    public final void setBlurResult(boolean blurResult) {
        this.blurResult = blurResult;
    }

    public final Bitmap getMCurrentBitmap() {
        return mCurrentBitmap;
    }

    public final void setMCurrentBitmap(Bitmap mCurrentBitmap) {
        this.mCurrentBitmap = mCurrentBitmap;
    }

    public final PicCalreVan getPicCalreVan() {
        return picCalreVan;
    }

    public final void setPicCalreVan(PicCalreVan picCalreVan) {
        this.picCalreVan = picCalreVan;
    }

    public final NetError getNetError() {
        return netError;
    }

    public final void setNetError(NetError netError) {
        this.netError = netError;
    }

    public final byte[] getMImgData() {
        return mImgData;
    }

    public final void setMImgData(byte[] mImgData) {
        this.mImgData = mImgData;
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
