/*
 * Three field-free singleton states; because none holds data, they can be told apart only by class
 * or instance identity.
 */
package com.dradenor.parent.activity.user.tab;

public abstract class TabState {

    public static final class TabStateFirst extends TabState {
        public static final TabStateFirst INSTANCE = new TabStateFirst();
    }

    public static final class TabStateSecond extends TabState {
        public static final TabStateSecond INSTANCE = new TabStateSecond();
    }

    public static final class TabStateThird extends TabState {
        public static final TabStateThird INSTANCE = new TabStateThird();
    }
}
