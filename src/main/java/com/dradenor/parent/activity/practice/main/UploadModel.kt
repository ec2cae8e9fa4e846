package com.dradenor.parent.activity.practice.main

import com.baidu.homework.common.utils.INoProguard
import java.io.Serializable

/**
 * 用于存储即将上传的数据
 *
 * @param data           普通答题数据集合
 * @param shuShiData     数式答题数据集合
 * @param knowledgeData  知识点答题数据集合
 * @param timeCost       答题耗时
 */
data class UploadModel(
    var data: MutableList<AnswerRecordModel>? = null,
    var shuShiData: MutableList<ShuShiModel>? = null,
    var knowledgeData: MutableList<KnowledgeModel>? = null,
    var timeCost : Long = 0
) : Serializable, INoProguard
