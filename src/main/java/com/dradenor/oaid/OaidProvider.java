/*
 * Service contract for requesting an OAID, with the result handed back through the given
 * OaidListener.
 */
package com.dradenor.oaid;

import android.content.Context;

import androidx.annotation.NonNull;

import oaid.OaidListener;

import com.dradenor.router.IServiceProvider;

public interface OaidProvider extends IServiceProvider {
    /**
     * 请求oaid
     */
    void requestOaid(Context context, @NonNull OaidListener oaidListener);
}
