// Stand-in for the OPPO (HeyTap) push SDK (not served by any registry): called members only.

package com.heytap.msp.push.callback;

import android.content.Context;

import com.heytap.msp.push.mode.DataMessage;

public interface IDataMessageCallBackService {
    void processMessage(Context context, DataMessage message);
}
