/*
 * Declares anti-spam operations: reset with an optional map, list signing, random key, and an init
 * check.
 */
package antispam;

import androidx.annotation.Nullable;

import java.util.List;
import java.util.Map;

public interface AntiSpamBridge {
    void resetAntispam(@Nullable Map<String, String> map);

    String getSignFromBaseUtil(List<String> list);

    String getRandomKeyFromBaseUtil();

    boolean isBaseUtilInitSuccess();
}
