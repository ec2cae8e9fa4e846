package ad.flow.express

import com.bytedance.sdk.openadsdk.a0_2
import com.alrato.csj.half.open.CsjAdSlot
import com.homework.fastad.common.model.RenderModel

/** 广告 bundle */
class AdBundle(
    /** 广告数据 */
    val adData: a0_2?,
    /** 渲染数据 */
    val renderModel: RenderModel,
    /** 广告位参数 */
    val adSlot: CsjAdSlot?,
) {
    /** 适配器（view 包装类） */
    var adapter: ExpressRenderer? = null
}
