/*
 * Groups integer constants in two nested interfaces. ModeIds holds three consecutive state values,
 * 0 to 2. ActionIds holds event codes, which are not contiguous, so only the listed numbers are
 * defined.
 */
package com.fenlatra.widget;

public interface Codes {

    interface ModeIds {
        int STATE_NONE = 0;
        int STATE_ACTIVE = 1;
        int STATE_DONE = 2;
    }

    interface ActionIds {
        int EVENT_CODE_A = 28;
        int EVENT_CODE_B = 29;
        int EVENT_CODE_C = 30;
        int EVENT_CODE_D = 33;
        int EVENT_CODE_E = 34;
        int EVENT_CODE_F = 35;
        int EVENT_CODE_G = 36;
        int EVENT_CODE_H = 37;
        int EVENT_CODE_I = 41;

        int EVENT_CODE_J = 42;
    }

}
