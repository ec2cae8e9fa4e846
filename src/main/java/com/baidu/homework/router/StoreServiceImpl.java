/*
 * Implements StoreService with an init that does nothing with the given context.
 */
package com.baidu.homework.router;

import android.content.Context;

import com.syronix.common.datastorage.StoreService;

public class StoreServiceImpl implements StoreService {
    @Override
    public void init(Context context) {}
}
