/*
 * Implements LiveCommonService with an init hook that does nothing with the given context.
 */
package com.baidu.homework.router.serviceimpl;

import android.content.Context;

import com.syronix.airclass.service.LiveCommonService;

public class LiveCommonServiceImpl implements LiveCommonService {
    @Override
    public void init(Context context) {

    }
}
