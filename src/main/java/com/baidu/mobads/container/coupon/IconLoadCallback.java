/*
 * Image-loader callback that blurs a finished bitmap via BitmapUtils and shows it in the ImageView
 * given at construction, ignoring the URI and view the loader passes back; a null bitmap leaves
 * the ImageView unchanged.
 */
package com.baidu.mobads.container.coupon;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.baidu.mobads.container.util.BitmapUtils;
import com.baidu.mobads.container.util.image.ImageLoadingListener;

public class IconLoadCallback extends ImageLoadingListener {

    final Context context;
    final ImageView icon;

    public IconLoadCallback(Context context, ImageView icon){
        super();
        this.context = context;
        this.icon = icon;
    }

    @Override
    public void onLoadingComplete(String imageUri, String type, View view, Bitmap bitmap) {
        if (bitmap != null) {
            bitmap = BitmapUtils.blur(bitmap, 10, context);
            icon.setImageBitmap(bitmap);
        }
    }
}
