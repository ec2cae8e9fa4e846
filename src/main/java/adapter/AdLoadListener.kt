package adapter

import com.homework.fastad.util.AdError

/** What an ad position's strategy tells the one who asked for the ad when no code position fills it. */
interface AdLoadListener {
    fun onAdFailed(error: AdError)
}
