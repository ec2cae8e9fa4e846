/*
 * Captures the inputs of one SmartDrop filter decision and turns them into a single log line on
 * invoke. The inputs are the code position, pass rate, chosen strategy, random draw, cool state
 * and rule, and invoke adds the store's current business date.
 */
package com.homework.fastad.util;

import com.homework.alrato.util.SmartDropStateStore;

import com.homework.alrato.model.local.CoolState;

import kotlin.jvm.functions.Function0;

public final class SmartDropFilterLog implements Function0 {
    public final CoolState coolState;
    public final String codePosId;
    public final int random;
    public final SmartDropStateStore.CoolRule rule;
    public final SmartDropStateStore manager;
    public final long passRate;
    public final int strategy;

    public SmartDropFilterLog(String codePosId, long passRate, int strategy, int random, SmartDropStateStore manager, CoolState coolState, SmartDropStateStore.CoolRule rule) {
        this.codePosId = codePosId;
        this.passRate = passRate;
        this.strategy = strategy;
        this.random = random;
        this.manager = manager;
        this.coolState = coolState;
        this.rule = rule;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        long passRate = this.passRate;
        // The filter percentage is the complement of the pass rate; for example, passRate 70 logs
        // 过滤概率=30. No range check is made.
        long filterRate = 100 - passRate;
        int strategy = this.strategy;
        // Strategy 0 is labelled 放行 (pass), and every other value is labelled 过滤 (filter).
        String smartDropStrategyText = strategy == 0 ? "放行" : "过滤";
        // Only the date is read from the store at invoke time; every other value is fixed at
        // construction.
        String bizDate = this.manager.bizDate;
        StringBuilder newBuilder = new StringBuilder("SmartDrop 过滤 codePosId=");
        newBuilder.append(this.codePosId);
        newBuilder.append(", 放行概率=");
        newBuilder.append(passRate);
        androidx.appcompat.app.LogTextHelper.m(newBuilder, "%, 过滤概率=", filterRate, "%, 本次=");
        android.support.v4.media.TextJoiner.g(strategy, smartDropStrategyText, ", filterStrategy=", ", random=", newBuilder);
        newBuilder.append(this.random);
        newBuilder.append(", day=");
        newBuilder.append(bizDate);
        newBuilder.append(", state=");
        // The state and rule print through their own toString.
        newBuilder.append(this.coolState);
        newBuilder.append(", rule=");
        newBuilder.append(this.rule);
        return newBuilder.toString();
    }
}
