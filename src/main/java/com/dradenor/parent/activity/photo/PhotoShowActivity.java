/*
 * Shows one picture full screen from an intent built by one of the two createShowIntent overloads,
 * each of which puts a single extra. onCreate reads both extras back and picks the source. Bytes
 * win over a url when both are present. With neither, the activity finishes before any tap
 * listener is set.
 */
package com.dradenor.parent.activity.photo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.baidu.homework.common.net.RecyclingImageView;
import com.dradenor.parent.R;

/**
 * Shows one picture full screen: a web page's image url (or a local path) or the bytes of a picked
 * picture. A tap closes it.
 */
public class PhotoShowActivity extends Activity {
    /**
     * Extra keys shared by the factory methods and onCreate; both sides must use the same
     * constant.
     */
    private static final String INPUT_URL = "INPUT_URL";
    private static final String INPUT_DATA = "INPUT_DATA";

    public static Intent createShowIntent(Context context, String url) {
        Intent intent = new Intent(context, PhotoShowActivity.class);
        intent.putExtra(INPUT_URL, url);
        return intent;
    }

    public static Intent createShowIntent(Context context, byte[] data) {
        Intent intent = new Intent(context, PhotoShowActivity.class);
        intent.putExtra(INPUT_DATA, data);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_show);
        RecyclingImageView imageView = findViewById(R.id.photo_show_image);
        String url = getIntent().getStringExtra(INPUT_URL);
        byte[] data = getIntent().getByteArrayExtra(INPUT_DATA);
        // An empty array counts as no bytes, so an intent carrying an empty array and a url still
        // shows the url.
        if (data != null && data.length > 0) {
            // BitmapFactory returns null for bytes it cannot decode, leaving the view blank but
            // the activity open until tapped.
            imageView.setImageBitmap(BitmapFactory.decodeByteArray(data, 0, data.length));
        } else if (!TextUtils.isEmpty(url)) {
            imageView.bind(url);
        } else {
            // The return keeps a finishing activity from getting a click listener.
            finish();
            return;
        }
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
