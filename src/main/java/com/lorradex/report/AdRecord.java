/*
 * A mutable record of one reportable item. It holds a key, name, type, status and priority bytes,
 * a version and a retry count. It also has creation, modification and expiry times, a JSON payload
 * and an attachment. AdController.register and AdSession.attachRecord both accept it.
 */
package com.lorradex.report;

import org.json.JSONObject;

public interface AdRecord {
    void setVersion(int version);

    void setKey(String value);

    void setStatus(byte status);

    byte getType();

    String getKey();

    com.lorradex.record.RecordAttachment getAttachment();

    void setCreatedAt(long createdAt);

    void setRetryCount(int retryCount);

    void setExpiresAt(long expiresAt);

    void setType(byte type);

    long getCreatedAt();

    void setLastModified(long value);

    void setPayload(JSONObject record);

    byte getStatus();

    int getRetryCount();

    byte getPriority();

    long getExpiresAt();

    void setName(String name);

    JSONObject getPayload();

    String getTitle();
}
