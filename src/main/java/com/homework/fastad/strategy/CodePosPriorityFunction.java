/*
 * Wraps BiddingRequestHandler.compareCodePosPriority as a Kotlin two-argument function, casting
 * both arguments to CodePos first.
 */
package com.homework.fastad.strategy;

import com.homework.fastad.model.CodePos;

import kotlin.jvm.functions.Function2;

public final class CodePosPriorityFunction implements Function2 {
    @Override
    public final Object invoke(Object first, Object second) {
        return BiddingRequestHandler.compareCodePosPriority((CodePos) first, (CodePos) second);
    }
}
