/*
 * Holds constant path data for three shapes, plus two shared colors. Each nested class gives a
 * width and height box and a pathPoint table. The table's first row is a single x, y pair, and
 * each later row holds six values. The Companion singletons expose the same static fields through
 * getters and return the same arrays, not copies.
 */
package com.dradenor.parent.activity.search.widget;

import android.graphics.Color;

public final class FuseDrawPath {

    public static final class PathSmall {
        public static final float width = 75f;
        public static final float height = 60f;
        /**
         * Coordinates are not limited to the 75 by 60 box; values such as -2.5 and 82 lie outside
         * it.
         */
        public static final Float[][] pathPoint = new Float[][]{
                new Float[]{24f, 14f},
                new Float[]{31.5f, 0.5f, 65.5f, -1f, 73f, 13f},
                new Float[]{82f, 30f, 62f, 58f, 28f, 58f},
                new Float[]{-2.5f, 58f, -2.5f, 13f, 13f, 13f}
        };

        public static final Companion Companion = new Companion();

        public static final class Companion {
            private Companion() {
            }

            public final Float[][] getPathPoint() {
                return pathPoint;
            }
        }
    }


    public static final class PathBigWidth {
        public static final float width = 126f;
        public static final float height = 40f;

        public static final Float[][] pathPoint = new Float[][]{
                new Float[]{27f, 10f},
                new Float[]{34f, 2f, 121f, 3f, 123.5f, 21f},
                new Float[]{125f, 34f, 73.5f, 39.5f, 56f, 39.5f},
                new Float[]{4f, 39.5f, -4f, 21f, 8f, 13f}
        };

        public static final Companion Companion = new Companion();

        public static final class Companion {
            private Companion() {
            }

            public final Float[][] getPathPoint() {
                return pathPoint;
            }
        }
    }

    public static final class PathRight {
        /**
         * Only PathRight adds integer move offsets, two float bias constants and its own
         * pathColor, which shadows the outer pathColor inside this class.
         */
        public static final int width_move = 9;
        public static final int height_move = 0;
        public static final float width = 45f;
        public static final float height = 28f;
        public static final float width_move_bias = 0.8f;
        public static final float width_move_bias_yw = 1.0f;
        public static final int pathColor = Color.parseColor("#FF00962b");
        public static final Float[][] pathPoint = new Float[][]{
                new Float[]{3f, 19f},
                new Float[]{4f, 21f, 6f, 26f, 12f, 26f},
                new Float[]{18f, 26f, 33f, 11f, 43f, 3f}
        };

        public static final Companion Companion = new Companion();

        public static final class Companion {
            private Companion() {
            }

            public final Float[][] getPathPoint() {
                return pathPoint;
            }

            /**
             * Resolves to PathRight.pathColor, not the outer FuseDrawPath.pathColor.
             */
            public final int getPathColor() {
                return pathColor;
            }
        }
    }
    public static final class Companion {
        private Companion() {
        }

        /**
         * Returns the outer pathColor. fillColor is parsed from the same RGB digits with a
         * different alpha byte.
         */
        public final int getPathColor() {
            return pathColor;
        }

        public final int getFillColor() {
            return fillColor;
        }
    }

    public static final int pathColor = Color.parseColor("#FFE4301e");
    public static final int fillColor = Color.parseColor("#14E4301e");
    public static final Companion Companion = new Companion();
}
