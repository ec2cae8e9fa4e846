package domain

import abtest.request.AbTestManager
import com.dradenor.parent.utils.abtest.PlayerMultiDomainData
import com.google.gson.Gson

/**
 * The player's fallback video domains: the AB config item holds a PlayerMultiDomainData (each
 * primary host with its ordered fallbacks); a host that it doesn't name has none.
 */
object PlayerDomainHelper {
    private const val KEY_PLAYER_MULTI_DOMAIN = "player_multi_domain"

    @JvmStatic
    fun getUrls(originalDomain: String): MutableList<String>? {
        val value = AbTestManager.getABItemBean(KEY_PLAYER_MULTI_DOMAIN)?.value
        if (value.isNullOrEmpty()) return null
        val data = try {
            Gson().fromJson(value, PlayerMultiDomainData::class.java)
        } catch (e: Exception) {
            null
        } ?: return null
        return data.host?.firstOrNull { it.host == originalDomain }?.fallback?.toMutableList()
    }
}
