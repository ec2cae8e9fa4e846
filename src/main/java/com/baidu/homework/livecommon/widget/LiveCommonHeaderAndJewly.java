/*
 * Compound view that inflates a layout holding a header image and a pendant image, then reads two
 * width attributes. Callers set both images by resource id and toggle the pendant. Setting a
 * header image hides the pendant, and setJewlyImageResource does not change visibility, so
 * setUserJewlyVisible(true) is needed to show the pendant again.
 */
package com.baidu.homework.livecommon.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.baidu.homework.common.net.RecyclingImageView;
import com.baidu.homework_livecommon.R;

public class LiveCommonHeaderAndJewly extends RelativeLayout {

    private RecyclingImageView headerImage;
    private RecyclingImageView jewlyImage;

    private boolean square;
    private static com.android.a.a.b_2.a_2 defaultOptions = new com.android.a.a.b_2.b_3();
    private boolean jewlyEnabled = false;
    private HeaderSize headerSize = HeaderSize.Small;
    private Context context;


    public enum HeaderSize {
        Small, Big
    }

    private int headerWidth;
    /**
     * 挂件width
     */
    private int jewlyWidth;

    public LiveCommonHeaderAndJewly(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // Inflation comes first so headerImage and jewlyImage are set before any setter can run.
        initViews(context);
        parseAttributes(context, attrs);
    }

    private void initViews(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.live_common_header_with_pendant_jewelry, this, true);
        headerImage = (RecyclingImageView) findViewById(R.id.live_common_class_priase_user_header);
        jewlyImage = (RecyclingImageView) findViewById(R.id.live_common_pendant_jewelry);
    }


    public void parseAttributes(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.LiveCommonHeaderAndJewly);
        if (a != null) {
            // Read with getInt, so these are plain numbers (38 and 70 by default), not dimensions
            // converted to pixels.
            headerWidth = a.getInt(R.styleable.LiveCommonHeaderAndJewly_header_width, 38);
            jewlyWidth = a.getInt(R.styleable.LiveCommonHeaderAndJewly_jewly_width, 70);
            a.recycle();
        }
    }

    public void setSquare(boolean square) {
        this.square = square;
    }

    public void setHeaderImageResource(int resId) {
        headerImage.setImageResource(resId);
        // INVISIBLE rather than GONE keeps the pendant's space in the layout.
        jewlyImage.setVisibility(View.INVISIBLE);
    }

    public void setJewlyImageResource(int resId) {
        jewlyImage.setImageResource(resId);
    }

    public void setUserJewlyVisible(boolean isShow) {
        // Guards against a pendant view that findViewById did not find; visibility only switches
        // between VISIBLE and INVISIBLE.
        if (jewlyImage != null) {
            jewlyImage.setVisibility(isShow ? View.VISIBLE : View.INVISIBLE);
        }
    }
}
