package app.mediation;

/**
 * The user information of a mediation config segment that a MediationConfigProvider hands out; its
 * callers read no member of it.
 */
public class MediationConfigUserInfo {
}
