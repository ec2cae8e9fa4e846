/*
 * Shared contract for rule loaders: load starts a fetch and reports through onResult, where null
 * means no usable rules. Depending on the loader, onResult may fire zero, one or two times per
 * load.
 */
package com.dradenor.net.cdn.loader;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dradenor.net.cdn.bean.CDNBackHostRules;

public interface RulesLoader {

    void load(@NonNull RulesCallback callback);

    interface RulesCallback {
        /**
         * 当前获取规则结果回调
         * @param rules 规则结果
         */
        void onResult(@Nullable CDNBackHostRules rules);
    }

}
