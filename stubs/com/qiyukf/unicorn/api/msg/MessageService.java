// Stands in for the message service of the Qiyu customer-service SDK, which no registry serves.
package com.qiyukf.unicorn.api.msg;

import android.util.Log;

import com.qiyukf.unicorn.api.ProductDetail;

/** Sending into a session needs the SDK's service, which is not here; the card is logged. */
public final class MessageService {
    private MessageService() {
    }

    public static void sendProductMessage(ProductDetail detail) {
        Log.i("MessageService", "product card not sent (no service): " + (detail == null ? null : detail.getTitle()));
    }
}
