package core;

/**
 * What a login-gated call runs once the user is logged in (BaseActivity/BaseFragment ensureLogin,
 * runAfterLogin).
 */
public interface ItemAnimationHelper {
    void call();
}
