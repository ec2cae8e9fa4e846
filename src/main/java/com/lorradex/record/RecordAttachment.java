package com.lorradex.record;

/**
 * What an AdRecord carries besides its JSON payload; its callers read no member of it.
 */
public interface RecordAttachment {
}
