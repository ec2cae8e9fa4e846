package com.homework.fastad.util;

import kotlin.jvm.functions.Function0;

/**
 * The log line of a failed SmartDrop persistence step, built only when the logging dispatcher
 * invokes it: kind 0 is a failed save of the cool states, kind 1 a failed read of the saved ones.
 */
public final class ErrorWrapper implements Function0 {
    public final Exception error;
    public final int kind;

    public ErrorWrapper(Exception error, int kind) {
        this.error = error;
        this.kind = kind;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        return (kind == 0 ? "SmartDrop SP保存失败 error=" : "SmartDrop SP读取失败 error=") + error;
    }
}
