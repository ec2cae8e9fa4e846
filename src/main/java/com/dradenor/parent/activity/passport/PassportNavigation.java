/*
 * Two stateless navigation commands, back and next, each exposed as one shared instance so
 * receivers can match on type.
 */
package com.dradenor.parent.activity.passport;

public abstract class PassportNavigation {

    public static final class NavigateBack extends PassportNavigation {
        public static final NavigateBack instance = new NavigateBack();
    }

    public static final class NavigateNext extends PassportNavigation {
        public static final NavigateNext instance = new NavigateNext();
    }
}
