package com.homework.searchai.ui;

import android.graphics.Bitmap;
import android.graphics.RectF;

import androidx.fragment.app.FragmentActivity;

import com.baidu.homework.common.log.Logger;
import com.meituan.robust.ChangeQuickRedirect;

/**
 * The search-AI crop page: the picture taken, its rotation and the crop box that the posted region
 * detection (exoplayer2.source.hls.n kind 1) computes and hands to the AI SDK, with the regions it
 * finds. Nothing in the tree opens this page yet; it holds what the detection reads and writes.
 */
public class CropImageActivity extends FragmentActivity {
    public static ChangeQuickRedirect changeQuickRedirect;

    public final Logger logger = Logger.getLogger("CropImageActivity");
    /** when the shutter was pressed (ms), -1 or null when not recorded */
    public Long takePictureTime;
    public String picPid = "";
    public String picPidSource = "";
    /** the picture to crop */
    public Bitmap bitmap;
    /** the picture's rotation in degrees (0, 90, 180, 270) */
    public int rotation;
    /** the crop box on the picture: left, top, right, bottom */
    public RectF cropRect;
    public float[] cropArray;
    /** the question regions the AI SDK found, each left, top, right, bottom */
    public float[][] rectArray;
    /** the AI SDK's extra information of the last detection */
    public String extraInfo;
}
