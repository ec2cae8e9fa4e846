package com.dradenor.parent.base;

import androidx.annotation.NonNull;

import com.dradenor.parent.whole.base.IWholeBaseProvider;

/** The whole-page search's provider: page paths resolve on the host of the app's environment. */
public class WholeSearchProvider implements IWholeBaseProvider {
    @NonNull
    @Override
    public String getWWWUrl(@NonNull String path) {
        return ApiConfig.resolveUrl(path);
    }
}
