/*
 * Shows a comment as styled text. setData passes the user name, comment body and width to
 * CommentSpanBuilder, together with a SpanConfig holding a clickable span, a link color span and a
 * scaled icon, and sets the result as the text. It can then cut the text to three lines through
 * TextEllipsizeUtils and pass the remaining text back to a callback.
 */
package com.syronix.design.card;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.View;

import com.baidu.homework.base.ResultCallback;
import com.syronix.design.R;
import com.syronix.design.card.model.SpanConfig;
import com.syronix.design.card.util.BitmapUtils;
import com.syronix.design.card.util.CommentSpanBuilder;
import com.syronix.design.card.util.TextEllipsizeUtils;

public class HotCommentTextView extends AppCompatTextView {

    String tag = "HotCommentTextView";

    public HotCommentTextView(Context context) {
        super(context);
        init(context);
    }

    public HotCommentTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public HotCommentTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Field initializers run after the superclass constructor, so getContext already returns the
     * context here.
     */
    private int linkColor = ContextCompat.getColor(getContext(), R.color.c9_1);
    public ForegroundColorSpan linkColorSpan = new ForegroundColorSpan(linkColor);

    protected void init(Context context) {
    }

    private Bitmap landlordIcon;
    private int maxLines = 3;
    private SpanConfig spanConfig = new SpanConfig();
    private ResultCallback<String> clickListener;
    /**
     * The empty updateDrawState override keeps the ClickableSpan default from adding an underline
     * and link color, so the text color comes from linkColorSpan. A click passes an empty string
     * to the listener set in setData.
     */
    ClickableSpan clickSpan = new ClickableSpan() {
        @Override
        public void onClick(View v) {

            if (clickListener != null) {
                clickListener.callback("");
            }
        }

        @Override
        public void updateDrawState(final TextPaint ds) {
        }
    };

    public void setData(String showUser, String data, int width, ResultCallback<String> clickCallBack, final ResultCallback<String> spanCallback) {
        clickListener = clickCallBack;
        spanConfig.clickSpan = clickSpan;
        spanConfig.colorSpan = linkColorSpan;
        // The icon is decoded and scaled once per view and reused on later setData calls.
        if (landlordIcon == null) {
            landlordIcon = BitmapFactory.decodeResource(getResources(), R.drawable.uxc_card_landlord_icon);
            landlordIcon = BitmapUtils.scaleBitmap(landlordIcon, BitmapUtils.getIconSize(getContext()), BitmapUtils.getIconSize(getContext()));
        }
        spanConfig.icon = landlordIcon;
        CharSequence temp = CommentSpanBuilder.build(getContext(), this, showUser, data, width, spanConfig);
        setText(temp);
        if (spanCallback != null) {
            // Ellipsizing happens only when spanCallback is given; otherwise the full text stays.
            TextEllipsizeUtils.ellipsize(this, maxLines, 0, true, spanCallback, new ResultCallback<String>() {
                @Override
                public void callback(String s) {
                    if (s == null) {
                        return;
                    }
                   // Drops the first prefixLength characters of the reported text. substring
                   // throws when prefixLength is greater than the length of s.
                   String temp =  s.substring(spanConfig.prefixLength);
                    if (spanCallback != null) {
                        spanCallback.callback(temp);
                    }
                }
            });
        }

    }


}
