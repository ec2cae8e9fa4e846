/*
 * Contract for a service initialised with a non-null Android Context.
 */
package com.dradenor.router;

import android.content.Context;

import androidx.annotation.NonNull;

public interface IService {

    void init(@NonNull Context context);
}
