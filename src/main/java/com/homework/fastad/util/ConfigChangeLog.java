/*
 * Builds a SmartDrop configuration-change log line that pairs the store's current enable flag and
 * rule with the new values captured at construction.
 */
package com.homework.fastad.util;

import com.homework.alrato.util.SmartDropStateStore;

import kotlin.jvm.functions.Function0;

public final class ConfigChangeLog implements Function0 {
    public final SmartDropStateStore manager;
    public final boolean newEnable;
    public final SmartDropStateStore.CoolRule newRule;

    public ConfigChangeLog(SmartDropStateStore manager, boolean newEnable, SmartDropStateStore.CoolRule newRule) {
        this.manager = manager;
        this.newEnable = newEnable;
        this.newRule = newRule;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        SmartDropStateStore manager = this.manager;
        // The old values are read when invoke runs. If the store has already applied the change by
        // then, old and new print the same.
        boolean oldEnable = manager.ruleReady;
        SmartDropStateStore.CoolRule oldRule = manager.rule;
        boolean loaded = manager.loaded;
        return "SmartDrop 配置变更 oldEnable=" + oldEnable + ", newEnable=" + this.newEnable + ", oldRule=" + oldRule
                + ", newRule=" + this.newRule + ", loaded=" + loaded;
    }
}
