package l4;

/**
 * The same conversions as dimenUtils.DensityUtils, under the name this package's callers use.
 */
public class DensityUtils extends dimenUtils.DensityUtils {

    protected DensityUtils() {
    }
}
