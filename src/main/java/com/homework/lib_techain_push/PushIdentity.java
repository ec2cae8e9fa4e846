/*
 * Supplies the values PushManager uses for the alias and token binding.
 */
package com.homework.lib_techain_push;

public interface PushIdentity {
    public int getGradeId();
    public String getCuid();
    public String getAppId();
}
