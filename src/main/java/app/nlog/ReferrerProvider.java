package app.nlog;

import android.content.Context;
import android.util.Pair;

import androidx.annotation.Nullable;

/**
 * 提供Referrer参数
 */
public interface ReferrerProvider {
    /**
     * 返回referrer参数
     *
     * @return params of referrer
     */
    @Nullable
    Pair<String, String> getReferrerParams(Context context);
}
