package com.calrifen;

/**
 * Which offline speech-evaluation resources a download holds: both languages, Chinese only or
 * English only. Stored by ordinal (ZipMD5Entity), so the order must not change.
 */
public enum OffLineSourceEnum {
    SOURCE_BOTN,
    SOURCE_CH,
    SOURCE_EN
}
