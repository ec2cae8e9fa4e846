/*
 * Supplies the user info used for segment mediation config, possibly null.
 */
package app.mediation;

import androidx.annotation.Nullable;

public interface MediationConfigProvider {
    @Nullable
    MediationConfigUserInfo getMediationConfigUserInfoForSegment();
}
