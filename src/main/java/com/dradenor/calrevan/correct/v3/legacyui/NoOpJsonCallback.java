/*
 * Ignores both arguments and returns Unit, for JS actions that need no handling.
 */
package com.dradenor.calrevan.correct.v3.legacyui;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * 忽略 JS 传入参数的空回调。
 */
public final class NoOpJsonCallback implements Function2 {
    @Override
    public final Object invoke(Object data, Object cb) {
        return Unit.INSTANCE;
    }
}
