package app.reward

import adflow.AdBase

/** The page that a reward ad flow works for: it hears when the user has earned the reward. */
interface RewardHost : AdBase {
    fun onReward()
}
