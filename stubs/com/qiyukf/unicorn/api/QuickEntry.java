// Stands in for a quick-entry button of the Qiyu customer-service SDK, which no registry serves.
package com.qiyukf.unicorn.api;

import java.io.Serializable;

/** A button shown above the chat input. */
public class QuickEntry implements Serializable {
    private final long id;
    private final String name;
    private final String iconUrl;

    public QuickEntry(long id, String name, String iconUrl) {
        this.id = id;
        this.name = name;
        this.iconUrl = iconUrl;
    }
}
