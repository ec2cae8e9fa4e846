/*
 * Opens a preview item's video in another app when its view is clicked.
 */
package matisse.preview;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import com.zhihu.matisse.internal.entity.Item;
import com.zhihu.matisse.internal.ui.PreviewItemFragment;

public final class VideoOpenClickListener implements View.OnClickListener {
    public final PreviewItemFragment fragment;
    public final Item item;

    public VideoOpenClickListener(PreviewItemFragment previewItemFragment, Item item) {
        this.fragment = previewItemFragment;
        this.item = item;
    }

    @Override
    public final void onClick(View view) {
        this.fragment.getClass();
        Uri uri = this.item.g0;
        Intent intent = new Intent("android.intent.action.VIEW");
        intent.setDataAndType(uri, "video/*");
        try {
            this.fragment.startActivity(intent);
        } catch (ActivityNotFoundException unused) {
            Toast.makeText(this.fragment.getContext(), 2131820929, Toast.LENGTH_SHORT).show();
        }
    }
}
