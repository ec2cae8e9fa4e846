/*
 * Image view for list rows that sizes itself to a picture before loading it. The overloads end in
 * one of two paths. The Picture path builds an original or thumbnail url from the picture id and
 * binds it. The file path decodes a sampled bitmap. Both first call computeLayoutParams, which
 * picks a width, height and scale type from the picture's pixel size against min and max limits
 * and writes them into the current layout params. The limits start at 50–100 dp high and 50–260 dp
 * wide, and setMaxRect and setMinRect can replace them.
 */
package com.baidu.homework.livecommon.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.baidu.homework.common.net.RecyclingImageView;
import com.baidu.homework.common.net.model.v1.common.Picture;
import com.baidu.homework.common.ui.util.DensityUtils;
import com.baidu.homework.common.utils.BitmapUtils2;
import com.baidu.homework.common.utils.StringUtils;
import com.baidu.homework_livecommon.R;

import java.io.File;

public class ListImageView extends RecyclingImageView {
    /**
     * Passed as the first two arguments of every setScaleTypes call; only the third argument
     * changes between the sizing cases.
     */
    private final ImageView.ScaleType scaleType = ImageView.ScaleType.CENTER_INSIDE;
    /**
     * Limits in pixels, filled from dp by initDimensions; computeLayoutParams compares the
     * picture's sides and aspect ratios against them.
     */
    private float maxHeight;
    private float minHeight;
    private float minWidth;
    private float maxWidth;

    /**
     * Both fields point to the same drawable, so loading and failure show the same image unless a
     * caller passes its own ids.
     */
    private final int errorPlaceholder = R.drawable.live_common_image_list_placeholder_loading;
    private final int loadingPlaceholder = R.drawable.live_common_image_list_placeholder_loading;

    public ListImageView(Context context, AttributeSet attrs) {
        super(context, attrs);

        initDimensions();
    }

    private void initDimensions() {
        this.maxHeight = DensityUtils.dp2px(100.0F);
        this.minHeight = DensityUtils.dp2px(50.0F);
        this.maxWidth = DensityUtils.dp2px(260.0F);
        this.minWidth = DensityUtils.dp2px(50.0F);
    }

    /**
     * Arguments are dp and are converted to pixels here; the new limits apply only to later
     * setPicture calls, since this method does not resize an image already shown.
     */
    public void setMaxRect(int width, int height) {
        this.maxWidth = DensityUtils.dp2px(width);
        this.maxHeight = DensityUtils.dp2px(height);
    }

    public void setMinRect(int width, int height) {
        this.minWidth = DensityUtils.dp2px(width);
        this.minHeight = DensityUtils.dp2px(height);
    }

    /**
     * @see #setPicture(com.baidu.homework.common.net.model.v1.common.Picture, boolean)
     * 默认显示原图，压缩图设置 thumbnail = true
     */
    public void setPicture(Picture picture) {
        setPicture(picture, loadingPlaceholder, errorPlaceholder, false);
    }

    public void setPicture(Picture picture, com.android.a.a.b_2.a_2 options) {
        setPicture(picture, loadingPlaceholder, errorPlaceholder, false, options);
    }

    /**
     * @param thumbnail 是否是压缩图
     */
    public void setPicture(Picture picture, boolean thumbnail) {
        setPicture(picture, loadingPlaceholder, errorPlaceholder, thumbnail);
    }

    /**
     * Reads the file's pixel size, sizes the view, then decodes a bitmap sampled down to the
     * chosen box, padding included; if decoding throws, the stack trace is printed and no bitmap
     * is set.
     */
    public void setPicture(String fileName) {
        Point point = BitmapUtils2.getImageSize(fileName);
        ViewGroup.LayoutParams params = computeLayoutParams(point.x, point.y);
        setLayoutParams(params);
        try {
            Bitmap bitmap = BitmapUtils2.decodeSampledBitmap(new File(fileName), params.width, params.height);
            setImageBitmap(bitmap);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * @param placeholder 加载中的默认图
     * @param error       加载失败图片
     * @param thumbnail   是否是压缩图
     */
    public void setPicture(Picture picture, int placeholder, int error, boolean thumbnail) {
        setPicture(picture, placeholder, error, thumbnail, null);

    }

    public void setPicture(Picture picture, int placeholder, int error, boolean thumbnail, com.android.a.a.b_2.a_2 options) {

        // A null picture or a non-positive side skips sizing, which also keeps computeLayoutParams
        // from dividing by zero, and binds an empty url with the placeholders.
        if (picture == null || picture.width <= 0 || picture.height <= 0) {
            bind("", placeholder, error);
            return;
        }
        ViewGroup.LayoutParams params = computeLayoutParams(picture.width, picture.height);
        setLayoutParams(params);
        String url;
        // thumbnail only changes the url for the same pid; the layout still comes from the
        // picture's own width and height.
        if (thumbnail) {
            url = StringUtils.getThumbnailUrl(picture.pid);
        } else {
            url = StringUtils.getPictureUrl(picture.pid);
        }
        if (options == null) {
            bind(url, placeholder, error);
        } else {
            bind(url, placeholder, error, options);
        }
    }

    /**
     * Tries the cases in order and uses the first that matches, so the two crop cases win over the
     * aspect-keeping ones; the results are written into the view's existing params object and
     * returned.
     */
    private ViewGroup.LayoutParams computeLayoutParams(float picWidth, float picHeight) {
        ViewGroup.LayoutParams params = getLayoutParams();

        // Both sides below the minimums: scaled up to minHeight, e.g. 30x20 with a 50 px minimum
        // gives height 50 and width 50/20*30 = 75.
        if (picWidth < minWidth && picHeight < minHeight) {
            setScaleTypes(scaleType, scaleType, ScaleType.FIT_START);
            params.height = (int) minHeight;
            params.width = (int) (minHeight / picHeight * picWidth);
        } else if (picHeight / picWidth >= maxHeight / minWidth) {
            setScaleTypes(scaleType, scaleType, ScaleType.CENTER_CROP);
            params.height = (int) maxHeight;
            params.width = (int) minWidth;
        } else if (picWidth / picHeight >= maxWidth / minHeight) {
            setScaleTypes(scaleType, scaleType, ScaleType.CENTER_CROP);
            params.width = (int) maxWidth;
            params.height = (int) minHeight;
        } else if (picHeight / picWidth >= maxHeight / maxWidth) {
            setScaleTypes(scaleType, scaleType, ScaleType.FIT_START);
            params.height = (int) maxHeight;
            params.width = (int) (maxHeight / picHeight * picWidth);
        } else if (picHeight / picWidth < maxHeight / maxWidth) {
            setScaleTypes(scaleType, scaleType, ScaleType.FIT_START);
            params.width = (int) maxWidth;
            params.height = (int) (maxWidth / picWidth * picHeight);
        }
        // Padding is added on top of the computed box, so the content area keeps the computed
        // size.
        params.width += getPaddingLeft() + getPaddingRight();
        params.height += getPaddingTop() + getPaddingBottom();
        return params;
    }


}
