/*
 * Builds one ExoPlayerWrapper from the application context the first time player is read, then
 * returns that same instance on every later read.
 */
package player.provider

import appcontext.AppContextHolder
import com.dradenor.sdk.player.player.exo.ExoPlayerWrapper

object PlayerProvider {
    private val playerLazy = lazy(PlayerFactory)
    @JvmStatic
    val player: ExoPlayerWrapper
        get() = playerLazy.value
    object PlayerFactory : () -> ExoPlayerWrapper {
        override fun invoke(): ExoPlayerWrapper {
            return ExoPlayerWrapper(AppContextHolder.getApplication())
        }
    }
}
