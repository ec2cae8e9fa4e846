package com.baidu.homework.voice.api;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * The voice recording service that the router hands out under /voice/voiceIVoiceRecordService.
 */
public interface IVoiceRecordService extends IProvider {
}
