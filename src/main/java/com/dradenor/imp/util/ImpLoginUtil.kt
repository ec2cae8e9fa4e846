/*
 * Runs afterLogin at once if ImpRouter reports a login; otherwise it starts ImpRouter's login flow
 * and runs afterLogin only when the reported state is 1.
 */
package com.dradenor.imp.util

import android.app.Activity
import com.dradenor.imp.router.ILoginState
import com.dradenor.imp.router.ImpRouter

object ImpLoginUtil {

    fun login(activity: Activity,afterLogin:()->Unit){
        if (ImpRouter.isLogin()){
            afterLogin()
        }else{
            ImpRouter.login(activity, object : ILoginState {
                override fun onLoginState(loginState: Int) {
                    if (loginState == 1) afterLogin()
                }
            })
        }
    }
}
