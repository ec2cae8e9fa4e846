/*
 * Holds a rule configuration as a tree of immutable data classes that Gson fills from JSON,
 * binding each property to the short key in its SerializedName annotation. The root holds field
 * names, an id, a project name and a list of rules. Each rule nests conditions (Cd), each with a
 * parameter (S) and a target (Tar), and F entries that pair a source (Fr) with the name of the
 * parameter to write to. Every class in the tree implements Serializable, so the whole
 * configuration can go through Java serialization.
 */
package com.dradenor.doraemon.common.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Gson sets these properties by reflection, so a key missing from the JSON can leave a non-null
 * String or List property null, and an Int or Boolean property at 0 or false. Code reading the
 * tree should not rely on the declared nullability alone.
 */
data class RuleConfigBean(
    @SerializedName("fields") val fields: List<String>,
    @SerializedName("id") val id: String,
    @SerializedName("projectName") val projectName: String,
    @SerializedName("rules") val rules: List<Rule>
): Serializable{
    /**
     * 规则
     */
    data class Rule(

        /**
         * 条件
         */
        @SerializedName("cds") val cds: List<Cd>,

        /**
         * 事件id
         */
        @SerializedName("eid") val eid: String,

        /**
         * 事件类型
         */
        @SerializedName("et") val et: String,

        @SerializedName("fs") val fs: List<F>,

        /**
         * 忽略该规则
         */
        @SerializedName("ig") val ig: Boolean,

        /**
         * 虚拟线id
         */
        @SerializedName("ln") val ln: String,

        /**
         * 匹配方式
         */
        @SerializedName("lnc") val lnc: String,

        /**
         * 行为
         */
        @SerializedName("act") val act: String,

        /**
         * 配置属性
         */
        @SerializedName("ps") val ps: List<String>
    ): Serializable {

        /**
         * Data class equality compares c, s and tar in turn, so two conditions parsed from
         * identical JSON are equal.
         */
        data class Cd(

            /**
             * 符号
             */
            @SerializedName("c") val c: String,

            /**
             * 具体参数
             */
            @SerializedName("s") val s: S,

            /**
             * 目标元素
             */
            @SerializedName("tar") val tar: Tar
        ): Serializable {

            /**
             * Both values stay raw strings; nothing here converts v according to t.
             */
            data class S(

                /**
                 * 类型
                 */
                @SerializedName("t") val t: String,

                /**
                 * 参数值
                 */
                @SerializedName("v") val v: String
            ): Serializable

            /**
             * ty and lb are plain Ints, so an absent key gives 0, not null.
             */
            data class Tar(

                /**
                 * pageId的结构字段集合
                 */
                @SerializedName("ks") val ks: List<K>,

                /**
                 * 指定页面类型
                 */
                @SerializedName("ty") val ty: Int,

                /**
                 * 指定元素标签
                 */
                @SerializedName("lb") val lb: Int,

                /**
                 * 事件类型
                 */
                @SerializedName("et") val et: String,

                /**
                 * 事件id
                 */
                @SerializedName("eid") val eid: String,

                /**
                 * 指定页面url
                 */
                @SerializedName("u") val u: String
            ): Serializable {

                /**
                 * Tar.K has the same shape as Fr.K but is a separate nested type, so the two are
                 * not interchangeable.
                 */
                data class K(

                    /**
                     * 对应的结构字段名称
                     */
                    @SerializedName("t") val t: String,

                    /**
                     * 对应的值
                     */
                    @SerializedName("v") val v: String
                ): Serializable
            }
        }

        /**
         * The fields of fr and tf must also be Serializable for an F to serialize, which Fr
         * satisfies.
         */
        data class F(

            @SerializedName("fr") val fr: Fr,

            /**
             * 写入的参数名称
             */
            @SerializedName("to") val to: String,

            @SerializedName("tf") val tf: String
        ): Serializable {

            /**
             * Fr mirrors the fields of Tar, but it is a distinct class with its own nested K.
             */
            data class Fr(

                /**
                 * 正则匹配项
                 */
                @SerializedName("ks") val ks: List<K>,

                @SerializedName("ty") val ty: Int,
                @SerializedName("lb") val lb: Int,

                /**
                 * 事件类型
                 */
                @SerializedName("et") val et: String,

                /**
                 * 事件id
                 */
                @SerializedName("eid") val eid: String,

                @SerializedName("u") val u: String
            ): Serializable {

                /**
                 * The comment on v marks it as a regular expression, but it is stored unparsed as
                 * a String.
                 */
                data class K(

                    /**
                     * 结构字段名称
                     */
                    @SerializedName("t") val t: String,

                    /**
                     * 正则匹配语句
                     */
                    @SerializedName("v") val v: String
                ): Serializable
            }
        }
    }
}
