// Stand-in for the Xiaomi MiPush SDK (not served by any registry): called members only.

package com.xiaomi.mipush.sdk;

import java.io.Serializable;

/** A message delivered by MiPush. */
public class MiPushMessage implements Serializable {
    private String messageId;
    private String alias;
    private String topic;
    private String userAccount;
    private String content;

    public MiPushMessage(String messageId, String alias, String topic, String userAccount, String content) {
        this.messageId = messageId;
        this.alias = alias;
        this.topic = topic;
        this.userAccount = userAccount;
        this.content = content;
    }

    public String getMessageId() {
        return messageId;
    }

    public String getAlias() {
        return alias;
    }

    public String getTopic() {
        return topic;
    }

    public String getUserAccount() {
        return userAccount;
    }

    public String getContent() {
        return content;
    }
}
