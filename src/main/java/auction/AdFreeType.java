package auction;

/**
 * What an ad-free grant covers: every ad, or the flow (express) ads for the rest of the process.
 */
public enum AdFreeType {
    ALL_AD,
    ALL_EXPRESS_ONE_LIFE
}
