// Stands in for the consult source of the Qiyu customer-service SDK, which no registry serves.
package com.qiyukf.unicorn.api;

import java.io.Serializable;
import java.util.List;

/** Where a customer-service session was opened from, and what it starts with. */
public class ConsultSource implements Serializable {
    public String uri;
    public String title;
    public String custom;
    public ProductDetail productDetail;
    public boolean isSendProductonRobot;
    public List<QuickEntry> quickEntryList;
    public long groupId;
    public long faqGroupId;
    public long robotId;
    public boolean robotFirst;

    public ConsultSource(String uri, String title, String custom) {
        this.uri = uri;
        this.title = title;
        this.custom = custom;
    }
}
