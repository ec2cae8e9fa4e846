/*
 * Two stateless passport events, each exposed as one shared instance, so handlers can match them
 * by identity or type.
 */
package com.dradenor.parent.activity.passport;

public abstract class PassportEvent {

    public static final class CloseEvent extends PassportEvent {
        public static final CloseEvent instance = new CloseEvent();
    }

    public static final class ResultEvent extends PassportEvent {
        public static final ResultEvent instance = new ResultEvent();
    }
}
