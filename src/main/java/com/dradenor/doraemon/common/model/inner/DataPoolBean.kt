/*
 * Describes, for Gson, a JSON object with a "dp" array and a "gl" object. Each Dp holds "st" and
 * "et" numbers, a "pid", and an events tree whose click, pageIn and pageOut objects keep lists of
 * records that all share one shape: ext, id, pid, t, ty. Every property carries @SerializedName,
 * so renaming a Kotlin property leaves its JSON key unchanged.
 */
package com.dradenor.doraemon.common.model.inner

import com.google.gson.annotations.SerializedName

/**
 * These classes have no no-arg constructor, so Gson allocates them without running one. A missing
 * JSON key therefore leaves a non-null property as null, or 0 for a Long, and the problem only
 * shows when that property is read.
 */
data class DataPoolBean(
    @SerializedName("dp")
    val dp: List<Dp>,
    @SerializedName("gl")
    val gl: Gl
){
    data class Dp(
        @SerializedName("contexts")
        val contexts: Contexts,
        @SerializedName("et")
        val et: Long,
        @SerializedName("events")
        val events: Events,
        @SerializedName("networks")
        val networks: Networks,
        @SerializedName("pid")
        val pid: String,
        @SerializedName("st")
        val st: Long
    ){
        /**
         * Contexts has no fields, so any JSON object under "contexts" is read into an empty
         * instance, its content is dropped, and it is written back as {}. As a plain class it
         * compares by identity, so two Dp values parsed from identical JSON are not equal.
         */
        class Contexts

        data class Events(
            @SerializedName("click")
            val click: Click,
            @SerializedName("pageIn")
            val pageIn: PageIn,
            @SerializedName("pageOut")
            val pageOut: PageOut
        ){
            data class Click(
                @SerializedName("btn-2")
                val btn2: List<Btn2>,
                @SerializedName("btn-3")
                val btn3: List<Btn3>
            ){
                data class Btn2(
                    @SerializedName("ext")
                    val ext: Ext,
                    @SerializedName("id")
                    val id: String,
                    @SerializedName("pid")
                    val pid: String,
                    @SerializedName("t")
                    val t: Long,
                    @SerializedName("ty")
                    val ty: String
                ){
                    /**
                     * Like Contexts, Ext drops its content and compares by identity, so Btn2
                     * equality holds only when both values share one Ext instance.
                     */
                    class Ext
                }

                data class Btn3(
                    @SerializedName("ext")
                    val ext: Ext,
                    @SerializedName("id")
                    val id: String,
                    @SerializedName("pid")
                    val pid: String,
                    @SerializedName("t")
                    val t: Long,
                    @SerializedName("ty")
                    val ty: String
                ){
                    class Ext
                }
            }

            data class PageIn(
                @SerializedName("zyb://native/bbb")
                val zybNativebbb: List<ZybNativebbb>
            ){
                data class ZybNativebbb(
                    @SerializedName("ext")
                    val ext: Ext,
                    @SerializedName("id")
                    val id: String,
                    @SerializedName("pid")
                    val pid: String,
                    @SerializedName("t")
                    val t: Long,
                    @SerializedName("ty")
                    val ty: String
                ){
                    class Ext
                }
            }

            data class PageOut(
                @SerializedName("zyb://native/bbb")
                val zybNativebbb: List<ZybNativebbb>
            ){
                data class ZybNativebbb(
                    @SerializedName("ext")
                    val ext: Ext,
                    @SerializedName("id")
                    val id: String,
                    @SerializedName("pid")
                    val pid: String,
                    @SerializedName("t")
                    val t: Long,
                    @SerializedName("ty")
                    val ty: String
                ){
                    class Ext
                }
            }
        }

        /**
         * Networks, like Contexts, keeps nothing from its JSON object.
         */
        class Networks
    }

    /**
     * Every field is a String. Gson's string adapter also accepts a JSON number or boolean here
     * and stores its text.
     */
    data class Gl(
        @SerializedName("aid")
        val aid: String,
        @SerializedName("av")
        val av: String,
        @SerializedName("channel")
        val channel: String,
        @SerializedName("fr")
        val fr: String,
        @SerializedName("i")
        val i: String,
        @SerializedName("ip")
        val ip: String,
        @SerializedName("l")
        val l: String,
        @SerializedName("mc")
        val mc: String,
        @SerializedName("op")
        val op: String,
        @SerializedName("paid")
        val paid: String,
        @SerializedName("plat")
        val plat: String,
        @SerializedName("s")
        val s: String,
        @SerializedName("sdkVersion")
        val sdkVersion: String,
        @SerializedName("sv")
        val sv: String,
        @SerializedName("un")
        val un: String
    )
}
