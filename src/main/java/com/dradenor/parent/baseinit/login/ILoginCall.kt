package com.dradenor.parent.baseinit.login

import com.alibaba.android.arouter.facade.template.IProvider

/**
 * The login hook that base init fetches through ARouter ("/app/base/init/loginCall"); init(Context)
 * comes from IProvider.
 */
interface ILoginCall : IProvider
