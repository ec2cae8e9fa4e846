/*
 * Holds a single gu_2 instance, created once when the class initializes and shared through a
 * static field.
 */
package app.config3;

import com.tencent.bugly.proguard.gu_2;

public final class ConfigHolder {
    public static final gu_2 store = new gu_2();
}
