/*
 * Callback that receives a non-null OaidInfo through onOaidResult.
 */
package oaid;

import androidx.annotation.NonNull;

public interface OaidListener {
    void onOaidResult(@NonNull OaidInfo info);
}
