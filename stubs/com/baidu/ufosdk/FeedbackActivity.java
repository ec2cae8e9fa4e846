// Stands in for the feedback screen of Baidu's UFO feedback SDK, which no registry serves.
package com.baidu.ufosdk;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

/**
 * The feedback screen that {@link d_2} opens. The SDK's feedback service is not here, so the
 * screen says so and names the feedback channel it was opened for; back closes it.
 */
public class FeedbackActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int channel = getIntent().getIntExtra(d_2.EXTRA_FEEDBACK_CHANNEL, 0);
        TextView text = new TextView(this);
        text.setGravity(Gravity.CENTER);
        text.setText("Feedback service unavailable (channel " + channel + ")");
        setContentView(text);
    }
}
