/*
 * Sealed set of login-flow side effects: requesting a code for a phone, submitting phone plus
 * code, and two payload-free failure markers.
 */
package com.dradenor.parent.activity.passport

/**
 * 用户登录流程中的逻辑
 *
 */
sealed class PassportSideEffect {
    //请求验证码效果
    class CodeRequestEffect(val phoneNumber: String) : PassportSideEffect()

    // 提交验证码效果
    class CodeSubmitEffect(val phoneNumber: String, val codeContent: String) :
        PassportSideEffect()

    // 验证码请求失败、登录失败
    object CodeRequestFailEffect : PassportSideEffect()

    object LoginFailEffect : PassportSideEffect()
}
