package app.reward

import com.homework.fastad.model.CodePos

/**
 * The settings of a reward ad flow (volume, play rate, duration, the network's place id and the
 * ad-free time that the reward gives) and what the reward adapters tell it about a code position.
 */
interface Functions {
    var volumeLevel: Float

    var playRate: Float

    var duration: Int

    var placeId: String?

    /** seconds without ads that the reward gives */
    var freeDuration: Int

    fun onRewardServerInfo(info: ApiWrapperRewardInfo?, pos: CodePos?)

    fun onAdapterVideoCached(pos: CodePos?)

    fun onAdapterVideoComplete(pos: CodePos?)

    fun onAdapterAdReward(pos: CodePos?)

    fun onAdapterVideoSkipped(adInfo: CodePos?)
}
