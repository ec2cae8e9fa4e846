// Stands in for the sex enum of Baidu's passport (SAPI) SDK, which no registry serves.
package com.baidu.sapi2.social.config;

public enum Sex {
    UNKNOWN, MALE, FEMALE
}
