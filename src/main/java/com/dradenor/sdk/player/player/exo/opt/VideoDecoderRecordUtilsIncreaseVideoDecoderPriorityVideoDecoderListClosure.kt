/*
 * Type token for ArrayList<VideoDecoder>, used for generic-aware JSON deserialization.
 */
package com.dradenor.sdk.player.player.exo.opt

import com.google.gson.reflect.TypeToken

class VideoDecoderRecordUtilsIncreaseVideoDecoderPriorityVideoDecoderListClosure :
    TypeToken<ArrayList<VideoDecoder>>()
