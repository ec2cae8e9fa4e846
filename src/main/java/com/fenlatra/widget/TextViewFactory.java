/*
 * Creates CountdownTextView instances from a TextViewBuilder that holds styling and countdown
 * options with defaults. createBorderedTextView applies background, shadow radius and colour, max
 * lines, border colour, stroke width and style. createTextView applies shadow dy, background,
 * shadow radius and style, and adds 10dp horizontal padding. Both set text, colour and size, and
 * set up a countdown only when the duration is positive.
 */
package com.fenlatra.widget;

import android.content.Context;
import android.graphics.Color;
import android.widget.TextView;

import com.baidu.mobads.container.components.CountdownTextView;
import com.baidu.mobads.container.util.AdActionResolver;

public class TextViewFactory {
    // 时间转换常量：毫秒/秒
    public static final int MILLIS_PER_SECOND = 1000;
    
    /**
     * A mutable option holder whose setters return this so calls can chain; the factory methods
     * read its package-private fields directly, and options that are never set keep the defaults
     * below.
     */
    public static class TextViewBuilder {
        int backgroundColor = Color.BLACK;
        int borderColor = Color.BLUE;
        int strokeWidth = 8;
        /**
         * Zero or negative means no countdown, and in that case animated is never applied either.
         */
        int durationSeconds = 0;
        float textSize = 10;
        int textColor = Color.WHITE;
        String text = "";
        int maxLines = 2;
        boolean animated = false;
        CountdownTextView.Style style = CountdownTextView.Style.TEXT_CD;
        float shadowRadius = 0.5f; // 默认阴影半径0.5
        float shadowDy = 0.5f; // 默认阴影纵向偏移0.5
        int shadowColor = Color.BLACK; // 默认阴影颜色黑色
        
        public TextViewBuilder setBackgroundColor(int backgroundColor) {
            this.backgroundColor = backgroundColor;
            return this;
        }

        public TextViewBuilder setBorderColor(int borderColor) {
            this.borderColor = borderColor;
            return this;
        }

        public TextViewBuilder setStrokeWidth(int strokeWidth) {
            this.strokeWidth = strokeWidth;
            return this;
        }

        public TextViewBuilder setDurationSeconds(int durationSeconds) {
            this.durationSeconds = durationSeconds;
            return this;
        }

        public TextViewBuilder setShadowRadius(float shadowRadius) {
            this.shadowRadius = shadowRadius;
            return this;
        }

        public TextViewBuilder setShadowDy(float shadowDy) {
            this.shadowDy = shadowDy;
            return this;
        }

        public TextViewBuilder setText(String text) {
            this.text = text;
            return this;
        }

        public TextViewBuilder setTextColor(int textColor) {
            this.textColor = textColor;
            return this;
        }

        public TextViewBuilder setTextSize(float textSize) {
            this.textSize = textSize;
            return this;
        }
        public TextViewBuilder setMaxLines(int maxLines) {
            this.maxLines = maxLines;
            return this;
        }
        public TextViewBuilder setAnimated(boolean animated) {
            this.animated = animated;
            return this;
        }
        
        public TextViewBuilder setStyle(CountdownTextView.Style style) {
            this.style = style;
            return this;
        }
        
        public TextViewBuilder setShadowColor(int shadowColor) {
            this.shadowColor = shadowColor;
            return this;
        }
    }
    
    /**
     * Uses every builder option except shadowDy.
     */
    public static TextView createBorderedTextView(Context context, TextViewBuilder builder) {
        CountdownTextView textView = new CountdownTextView(context)
                .withBackgroundColor(builder.backgroundColor)
                .withShadowRadius(builder.shadowRadius)
                .withShadowColor(builder.shadowColor)
                .withMaxLines(builder.maxLines)
                .withBorderColor(builder.borderColor)
                .withStrokeWidth(builder.strokeWidth)
                .withStyle(builder.style);
        textView.setText(builder.text);
                textView.setTextColor(builder.textColor);
                textView.setTextSize(builder.textSize);
        int durationSeconds = builder.durationSeconds;
        // The cast to long comes before the multiplication so large durations cannot overflow int;
        // for example, 5 seconds becomes 5000 ms.
        if (durationSeconds > 0) {
            textView.setCountdownDuration(MILLIS_PER_SECOND * (long) durationSeconds);
                    textView.setProgressAnimated(builder.animated); // 是否开启进度动画
                }
        return textView;
        
    }

    /**
     * Ignores the builder's border colour, stroke width, max lines and shadow colour, which only
     * createBorderedTextView applies.
     */
    public static TextView createTextView(Context context, TextViewBuilder builder) {
        CountdownTextView textView = new CountdownTextView(context)
                .withShadowDy(builder.shadowDy)
                .withBackgroundColor(builder.backgroundColor)
                .withShadowRadius(builder.shadowRadius)
                .withStyle(builder.style);
        // 设置内边距
        textView.setPadding(AdActionResolver.dp2px(context, 10), 0, AdActionResolver.dp2px(context, 10), 0);
        textView.setText(builder.text);
        textView.setTextColor(builder.textColor);
        textView.setTextSize(builder.textSize);
        
        // 进度动画（仅在需要时启用）
        int durationSeconds = builder.durationSeconds;
        // The same countdown rule as createBorderedTextView: a positive duration sets the
        // countdown in milliseconds and the animation flag, and otherwise neither is set.
        if (durationSeconds > 0) {
            textView.setCountdownDuration(MILLIS_PER_SECOND * (long) durationSeconds);
            textView.setProgressAnimated(builder.animated); // 是否开启进度动画
        }
        return textView;
    }
}
