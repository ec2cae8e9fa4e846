/*
 * Declares immutable data classes that Gson fills from a JSON rule configuration, with
 * @SerializedName binding each property to its JSON key. The bean holds rules, each with lists of
 * F and Cd entries that wrap objects carrying their own K lists. Every level implements
 * Serializable, so the whole tree can go through Java serialization.
 */
package ruleconfig

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Gson fills these without calling the constructor, so a key missing from the JSON leaves its
 * property null, or 0 or false for Int and Boolean.
 */
data class RuleConfigBean(@SerializedName("fields") val fields: List<String>,
                          @SerializedName("id") val id: String,
                          @SerializedName("projectName") val projectName: String,
                          @SerializedName("rules") val rules: List<Rule>) : Serializable {
    data class Rule(@SerializedName("cds") val cds: List<Cd>,
                    @SerializedName("eid") val eid: String,
                    @SerializedName("et") val et: String,
                    @SerializedName("fs") val fs: List<F>,
                    @SerializedName("ig") val ig: Boolean,
                    @SerializedName("ln") val ln: String,
                    @SerializedName("lnc") val lnc: String,
                    @SerializedName("act") val act: String,
                    @SerializedName("ps") val ps: List<String>) : Serializable {
        /**
         * Nested classes must stay Serializable, since serializing the outer bean throws
         * NotSerializableException on any member that isn't.
         */
        data class F(@SerializedName("fr") val fr: Fr,
                     @SerializedName("to") val to: String,
                     @SerializedName("tf") val tf: String) : Serializable {
            /**
             * Fr has the same fields and keys as Tar but is a separate type, so instances with
             * equal values never compare equal.
             */
            data class Fr(@SerializedName("ks") val ks: List<K>,
                          @SerializedName("ty") val ty: Int,
                          @SerializedName("lb") val lb: Int,
                          @SerializedName("et") val et: String,
                          @SerializedName("eid") val eid: String,
                          @SerializedName("u") val u: String) : Serializable {
                data class K(@SerializedName("t") val t: String,
                             @SerializedName("v") val v: String) : Serializable
            }
        }

        data class Cd(@SerializedName("c") val c: String,
                      @SerializedName("s") val s: S,
                      @SerializedName("tar") val tar: Tar) : Serializable {
            data class S(@SerializedName("t") val t: String,
                         @SerializedName("v") val v: String) : Serializable

            data class Tar(@SerializedName("ks") val ks: List<K>,
                           @SerializedName("ty") val ty: Int,
                           @SerializedName("lb") val lb: Int,
                           @SerializedName("et") val et: String,
                           @SerializedName("eid") val eid: String,
                           @SerializedName("u") val u: String) : Serializable {
                /**
                 * Has the same shape as Fr.K but is a distinct class, so a list of one cannot be
                 * passed as the other's ks.
                 */
                data class K(@SerializedName("t") val t: String,
                             @SerializedName("v") val v: String) : Serializable
            }
        }
    }
}
