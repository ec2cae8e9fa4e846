/*
 * Three public fields with non-null defaults; type starts as an empty string, not null.
 */
package com.dradenor.voice.v1.evaluate.model_net;

import com.baidu.homework.common.utils.INoProguard;

import java.io.Serializable;

public class RespResult implements Serializable, INoProguard {
    public int is_final = 0;
    public String type = "";
    public int status = 0;
}
