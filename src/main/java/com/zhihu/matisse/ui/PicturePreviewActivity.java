/*
 * Shows one image or video URI full screen in a zoomable view, with a play button for video.
 * Either createIntent overload stores the URI and, optionally, a requested orientation. onCreate
 * reads them back and finishes at once if the URI is missing. It then checks the URI against a
 * fixed set of video formats to decide on the play button, loads the picture and wires the close
 * button.
 */
package com.zhihu.matisse.ui;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.zhihu.matisse.R;
import com.zhihu.matisse.base.MatisseBaseActivity;

import media.MediaScanner;

import imageloader.ImageLoader;

import it.sephiroth.android.library.imagezoom.ImageViewTouch;
import it.sephiroth.android.library.imagezoom.ImageViewTouchBase;

import java.util.EnumSet;

import app.prefs.StatusBarUtil;

public class PicturePreviewActivity extends MatisseBaseActivity {

    /**
     * Extra key shared by both factories and onCreate, so all three must use the same key.
     */
    private static final String INPUT_URI = "INPUT_URI";

    public static Intent createIntent(Context activity, Uri inputUri) {
        Intent intent = new Intent(activity, PicturePreviewActivity.class);
        intent.putExtra(INPUT_URI, inputUri);
        return intent;
    }

    /**
     * restrictOrientation goes to setRequestedOrientation unchanged, except that onCreate ignores
     * a value of 0.
     */
    public static Intent createIntent(Context activity, Uri inputUri, int restrictOrientation) {
        Intent intent = new Intent(activity, PicturePreviewActivity.class);
        intent.putExtra(INPUT_URI, inputUri);
        intent.putExtra("restrictOrientation", restrictOrientation);
        return intent;
    }

    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        // The fullscreen flag is set before super.onCreate and before any content view is
        // attached.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        super.onCreate(savedInstanceState);

        // 0 means no orientation was requested by the caller
        int restrictOrientation = getIntent().getIntExtra("restrictOrientation", 0);
        if (restrictOrientation != 0) {
            setRequestedOrientation(restrictOrientation);
        }
        // Content is set before the URI check, so a missing URI finishes the activity after
        // inflation.
        View layout = inflateView(R.layout.layout_preview_image);
        setContentView(layout);

        Uri inputUri = getIntent().getParcelableExtra(INPUT_URI);
        if (inputUri == null) {
            finish();
            return;
        }
        ImageViewTouch imageView = (ImageViewTouch) findViewById(R.id.image_preview_item);
        imageView.setDisplayType(ImageViewTouchBase.DisplayType.FIT_TO_SCREEN);
        View playButton = findViewById(R.id.button_video_preview_item);
        boolean isVideo = false;
        // The loop stops at the first matching format, and isVideo hides the button when none
        // match. An MP4 URI matches MP4, shows the button and breaks, while a JPEG matches
        // nothing.
        for (MediaScanner item : EnumSet.of(MediaScanner.MPEG, MediaScanner.MP4, MediaScanner.QUICKTIME,
                MediaScanner.THREEGPP, MediaScanner.THREEGPP2, MediaScanner.MKV, MediaScanner.WEBM,
                MediaScanner.TS, MediaScanner.AVI)) {
            if (item.matches(getContentResolver(), inputUri)) {
                isVideo = true;
                playButton.setVisibility(View.VISIBLE);
                playButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Context context = PicturePreviewActivity.this;
                        // Opens the URI in any external app that accepts a generic video type. If
                        // none exists, ActivityNotFoundException becomes a short toast.
                        Intent intent = new Intent("android.intent.action.VIEW");
                        intent.setDataAndType(inputUri, "video/*");

                        try {
                            context.startActivity(intent);
                        } catch (ActivityNotFoundException e) {
                            Toast.makeText(context, R.string.error_no_video_activity, Toast.LENGTH_SHORT).show();
                        }

                    }
                });

                break;
            }
        }
        if (!isVideo) {
            playButton.setVisibility(View.GONE);
        }

        // Runs for videos as well as images.
        ImageLoader.with(this)
                .fromActivity(this)
                .load(inputUri)
                .into(imageView);

        findViewById(R.id.action_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Runs last, once the fullscreen flag and the content are in place.
        StatusBarUtil.reapplyDarkMode(getWindow());
    }

}
