/*
 * Holds fixed drawing data for sticker outlines: two shared colors and three point tables.
 * Everything sits in companion objects and is read through getters, so no instance is needed.
 * PathSmall, PathBigWidth and PathRight each keep their own table, and PathRight also has its own
 * stroke color.
 */
package com.dradenor.parent.activity.search.widget

import android.graphics.Color

class FuseDrawPath {
    companion object {
        private val pathColor = Color.parseColor("#FFE4301e")
        /**
         * Uses the same RGB digits as pathColor but a low alpha byte, so an area filled with it
         * stays mostly see-through.
         */
        private val fillColor = Color.parseColor("#14E4301e")

        fun getPathColor(): Int {
            return pathColor
        }

        fun getFillColor(): Int {
            return fillColor
        }
    }

    class PathSmall{

        companion object {
            /**
             * Row 0 holds one x,y pair and each later row holds three x,y pairs. Some values are
             * negative, so points can fall left of or above the origin.
             */
            private val pathPoint: Array<Array<Float>> = arrayOf(
                    arrayOf(24f, 14f),
                    arrayOf(31.5f, 0.5f, 65.5f, -1f, 73f, 13f),
                    arrayOf(82f, 30f, 62f, 58f, 28f, 58f),
                    arrayOf(-2.5f, 58f, -2.5f, 13f, 13f, 13f)
            )

            fun getPathPoint(): Array<Array<Float>> {
                // Returns the shared array itself, not a copy, so a caller that writes into it
                // changes the table for every later reader.
                return pathPoint
            }
        }
    }

    class PathBigWidth{
        companion object {

            private val pathPoint: Array<Array<Float>> = arrayOf(
                    arrayOf(27f, 10f),
                    arrayOf(34f, 2f, 121f, 3f, 123.5f, 21f),
                    arrayOf(125f, 34f, 73.5f, 39.5f, 56f, 39.5f),
                    arrayOf(4f, 39.5f, -4f, 21f, 8f, 13f)
            )

            fun getPathPoint(): Array<Array<Float>> {
                return pathPoint
            }
        }
    }

    class PathRight{

        companion object {

            private val pathColor = Color.parseColor("#FF00962b")
            private val pathPoint: Array<Array<Float>> = arrayOf(
                    arrayOf(3f, 19f),
                    arrayOf(4f, 21f, 6f, 26f, 12f, 26f),
                    arrayOf(18f, 26f, 33f, 11f, 43f, 3f)
            )

            fun getPathColor(): Int {
                return pathColor
            }

            fun getPathPoint(): Array<Array<Float>> {
                return pathPoint
            }
        }
    }
}
