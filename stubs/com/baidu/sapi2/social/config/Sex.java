// Stands in for the sex enum of Baidu's passport (SAPI) SDK, which no registry serves.
package com.baidu.sapi2.social.config;

public enum Sex {
    UNKNOWN, MALE, FEMALE;

    /** The sex of a number as the sign-in pages pass it: 1 male, 2 female, anything else unknown. */
    public static Sex getSex(int sex) {
        return sex == 1 ? MALE : sex == 2 ? FEMALE : UNKNOWN;
    }
}
