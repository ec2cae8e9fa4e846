/*
 * Holds user account fields with non-null defaults: empty strings, zero level, and nested details
 * whose gender starts as UNKNOWN.
 */
package app.account;

import com.baidu.sapi2.social.config.Sex;

public final class UserProfile {

    public String nickname = "";

    public ProfileDetails details = new ProfileDetails();

    public String email = "";

    public int level = 0;

    public static final class ProfileDetails {
        public String displayName = "";

        public String token = "";

        public Sex gender = Sex.UNKNOWN;
    }
}
