package telberix;

import com.homework.fastad.model.local.AdPosFrequencyModel;

/**
 * The frequency records that the click strategy, the ad-free popup and the show and reward
 * reports share; AlraToUtil.saveAdPosFrequency stores them.
 */
public class AdFreeState {
    public static AdPosFrequencyModel frequencyModel;
}
