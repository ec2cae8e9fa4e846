/*
 * EditText that recovers from exceptions thrown while measuring, changing gravity or setting text,
 * by retrying with the content as a plain String. It also hides its hint while focused: the hint
 * is kept in the view's tag during focus and put back when focus leaves.
 */
package com.baidu.homework.livecommon.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

public class PatchedEditText extends EditText {


	public PatchedEditText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initHintBehavior();
	}

	public PatchedEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		initHintBehavior();
	}

	public PatchedEditText(Context context) {
		super(context);
		initHintBehavior();
	}
    
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        try {
			// If this throws, the content is reset without its spans and measured once more; a
			// second failure is not caught.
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
    public void setText(CharSequence text, TextView.BufferType type) {
    	// set text 的时候捕获异常，不至于直接crash 掉
    	try {
    		super.setText(text, type);
    	} catch (Exception e) {
    		// The retry passes the plain String back through this override.
    		setText(text.toString());
    	}
    }
    
    private void initHintBehavior() {
    	this.setHintTextColor(Color.parseColor("#afafaf"));
    	
    	// A focus listener set later by a caller replaces this one, and the hint then stays
    	// visible while the field has focus.
    	this.setOnFocusChangeListener(new OnFocusChangeListener() {
			
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				EditText target = (EditText)v;
				// hide the hint while focused, keeping it in the tag
				if(!hasFocus) {
					// Takes the hint from the tag stored on focus, so any other use of setTag on
					// this view would show up as the hint.
					target.setHint(target.getTag().toString());
				} else {
					CharSequence hint = target.getHint();
					target.setTag(hint == null ? "" : hint.toString());
					target.setHint("");
				}
			}
		});
    }
}
