/*
 * Supplies a default item view: a full-size image view that stretches its picture to fill the
 * parent, with one view type for every position, leaving data binding to subclasses.
 */
package app.content.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.baidu.homework.common.net.RecyclingImageView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public abstract class ImageViewFactory implements ViewFactory<View> {
    public static ChangeQuickRedirect changeQuickRedirect;
    @Override
    public View createView(int position, ViewGroup parent) {
        // When a patch registered in changeQuickRedirect handles this call, its result is returned
        // and the body below is skipped.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{parent, new Integer(position)}, this, changeQuickRedirect, false, 29704, new Class[]{ViewGroup.class, Integer.TYPE}, View.class);
        if (proxy.isSupported) {
            return (View) proxy.result;
        }
        RecyclingImageView imageView = new RecyclingImageView(parent.getContext());
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        imageView.setLayoutParams(layoutParams);
        return imageView;
    }

    @Override
    public int getItemViewType(int position) {
        // A single type for every position lets any created view be reused for any item.
        return 0;
    }
}
