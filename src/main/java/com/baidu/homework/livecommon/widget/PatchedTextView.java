/*
 * TextView that catches exceptions thrown while measuring, setting gravity or setting text, and
 * retries with the content as a plain String, which drops any spans in it.
 */
package com.baidu.homework.livecommon.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class PatchedTextView extends TextView {
	
	public PatchedTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public PatchedTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public PatchedTextView(Context context) {
		super(context);
	}
    
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        try {
			// On failure the text is reset and measured once more; a second failure is not caught.
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		} catch (Exception e) {
			// reset the content as plain text and measure again
            setText(getText().toString());
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		}
    }
    @Override
    public void setGravity(int gravity) {
    	try {
            super.setGravity(gravity);
    	} catch (Exception e) {
            // reset the content as plain text and try again
            setText(getText().toString());
            super.setGravity(gravity);
		}
    }
    
    @Override
    public void setText(CharSequence text, BufferType type) {
    	// set text 的时候捕获异常，不至于直接crash 掉
    	try {
    		super.setText(text, type);
    	} catch (Exception e) {
    		// The retry goes through setText(CharSequence) and comes back into this override with
    		// a String.
    		setText(text.toString());
    	}
    }
}
