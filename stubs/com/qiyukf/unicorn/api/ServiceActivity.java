// Stands in for the chat screen of the Qiyu customer-service SDK, which no registry serves.
package com.qiyukf.unicorn.api;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

/**
 * The screen {@link Unicorn#openServiceActivity} opens. The SDK's chat service is not here, so it
 * says so and names the page the user came from; back closes it.
 */
public class ServiceActivity extends Activity {
    static final String EXTRA_TITLE = "title";
    static final String EXTRA_SOURCE_URI = "sourceUri";
    static final String EXTRA_SOURCE_TITLE = "sourceTitle";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String title = getIntent().getStringExtra(EXTRA_TITLE);
        if (title != null) {
            setTitle(title);
        }
        TextView text = new TextView(this);
        text.setGravity(Gravity.CENTER);
        text.setText("Customer service unavailable (from " + getIntent().getStringExtra(EXTRA_SOURCE_URI) + ")");
        setContentView(text);
    }
}
