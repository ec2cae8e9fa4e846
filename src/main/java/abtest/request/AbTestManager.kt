/*
 * Exposes the A/B experiment state and values through static companion functions. The status
 * checks read the local disabled flag and AbTestConst. Value lookups go through AdHolder, and each
 * lookup is passed to AbTestLogger. getAbValue and getHostWhiteList both build on getABItemBean
 * and choose what to return by the item's type string. Instances only carry a context, which
 * createRepository sets before handing the manager to AbTestRepository.create.
 */
package abtest.request

import android.content.Context
import abtest.AbTestRequest
import com.google.gson.Gson
import com.homework.abtest.AbTestConst
import com.homework.abtest.model.ABItemBean
import com.dradenor.parent.activity.init.AbTestHostBean
import com.dradenor.parent.base.ProxyApplication

/**
 * AB 实验全局管理器
 */
class AbTestManager {
    lateinit var context: Context

    companion object {
        /** Set where the A/B SDK is to stay off; requests then end at once. */
        @JvmStatic
        var disabled = false

        /** Reads an A/B value by key (null where the answer has none). */
        @JvmField
        val accessor = ValueAccessor()

        /**
         * Reflects only the local flag; isRequestDisabled also counts an ongoing request.
         */
        @JvmStatic
        fun isDisabled(): Boolean = disabled

        /** set up once a request was built (setup() fills the SDK's internal parameters) */
        @JvmStatic
        fun isInitialized(): Boolean = AbTestConst.abInternalParams != null

        @JvmStatic
        fun isInRequest(): Boolean = AbTestConst.inRequest

        /** A second request waits for none while one is under way. */
        @JvmStatic
        fun isRequestDisabled(): Boolean = disabled || AbTestConst.inRequest

        @JvmStatic
        fun newRequest(context: Context): AbTestRequest = AbTestRequest(context)

        /**
         * AB 实验获取总开关状态
         */
        fun isReady(): Boolean {
            // True only when both configs are non-null; either one missing keeps the switch off.
            return AbtestConfig.primary != null && AbtestConfig.fallback != null
        }

        /**
         * 获取 AB 实验 Repository
         */
        fun createRepository(context: ProxyApplication?): AbTestRepository {
            // A null application throws IllegalStateException here, before any manager is built.
            checkNotNull(context, { "Required value was null." }) // 防空
            val manager = AbTestManager().initContext(context)
            return AbTestRepository.create(manager)
        }

        // =======================  业务逻辑  =======================

        fun getAbValue(key: String): String? {
            val value = "0"
            val item = getABItemBean(key)
            // Any other case returns "0": a missing key, or an item whose type is not "1". For
            // example, a type "5" JSON item yields "0", not its JSON.
            if (item != null && "1" == item.type) {
                return item.value
            }
            return value
        }

        fun getABItemBean(key: String): ABItemBean? {
            val value = AdHolder.getAbItemValue(key)
            AbTestLogger.logError("AbTest getABItemBean: $key=$value")
            return value
        }

        val allABItemBeans: List<ABItemBean>
            get() {
                val allAbValues = AdHolder.allAbValues
                AbTestLogger.logError("AbTest getAllABItemBeans: $allAbValues")
                return allAbValues
            }


        fun getHostWhiteList(): AbTestHostBean? {
            val abTestHostBean: AbTestHostBean? = null
            val abItemBean = getABItemBean("ks_host_white_list")
            if (abItemBean != null) {
                // Gson parses only type "5" items; a missing item, another type or a parse
                // exception all return null.
                if ("5" == abItemBean.type) {
                    try {
                        return Gson().fromJson<AbTestHostBean?>(
                            abItemBean.value,
                            AbTestHostBean::class.java
                        )
                    } catch (e: Exception) {
                    }
                }
            }
            return abTestHostBean
        }
    }

    class ValueAccessor {
        /**
         * Returns the raw value whatever the item's type, unlike getAbValue, which requires type
         * "1".
         */
        fun getValue(key: String): String? = getABItemBean(key)?.value
    }

    /**
     * Must run before context is read, because the lateinit field throws if it is read unset;
     * createRepository calls it right after construction.
     */
    private fun initContext(context: Context): AbTestManager {
        this.context = context
        return this
    }
}
