/*
 * Invocation outcome constants in the 75003xx range, for success or for parameters that don't
 * match expectations. The private constructor allows no other instances.
 */
package com.lorradex.result;

import com.lorradex.annotation.ClassMeta;

@ClassMeta(values = {0, 1, 1046, 33})
public final class InvokeResult extends BaseResult {
    public static final InvokeResult SUCCESS = new InvokeResult(7500300, "执行成功");
    public static final InvokeResult INVALID_PARAMS = new InvokeResult(7500301, "入参不符合预期");

    private InvokeResult(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
