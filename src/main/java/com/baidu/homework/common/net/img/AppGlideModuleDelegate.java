package com.baidu.homework.common.net.img;

import com.bumptech.glide.module.AppGlideModule;

/**
 * Base of the app's Glide module (Glide's AppGlideModule): the app's module sets Glide's caches
 * and URL loading; ReplaceAPPGlideModuleManager can hold a module that replaces it.
 */
public abstract class AppGlideModuleDelegate extends AppGlideModule {
}
