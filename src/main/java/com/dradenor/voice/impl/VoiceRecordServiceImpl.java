/*
 * Registers the voice recording service under an ARouter path; init does nothing, and the class
 * adds no behavior of its own.
 */
package com.dradenor.voice.impl;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.baidu.homework.voice.api.IVoiceRecordService;
import com.meituan.robust.ChangeQuickRedirect;

@Route(path = "/voice/voiceIVoiceRecordService")
public class VoiceRecordServiceImpl implements IVoiceRecordService {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public final void init(Context context) {
    }
}
