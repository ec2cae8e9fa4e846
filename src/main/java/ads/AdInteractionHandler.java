package ads;

import com.alrato.baidu.BDHalfFlowExpressAdapter;
import com.baidu.mobads.sdk.api.NativeResponse;

import auction.ReportEvent;
import adconfig.AdType;

// 百度原生广告交互回调
public final class AdInteractionHandler implements NativeResponse.AdInteractionListener {
    public final BaiduNativeRenderer holder;

    public AdInteractionHandler(BaiduNativeRenderer holder) {
        this.holder = holder;
    }

    @Override
    public void onAdClick() {
        // Click type is 1 for a plain click and becomes 2 once the holder reports a prior
        // interaction, after that interaction has been reported.
        int clickType = 1;

        // The renderer is ready (loadState 1) once the user went through the ad's interaction; that
        // interaction is recorded as the renderer's exposure.
        if (holder.isReady()) {
            holder.reportExposure(AdType.FLOW);
            clickType = 2;
        }

        // 上报点击事件
        BDHalfFlowExpressAdapter.ExpressListener listener = holder.getFlowListener();
        if (listener != null) {
            listener.adapter.onAdClicked(new ReportEvent(clickType, holder.isReady()));
        }
        // Runs after the click is logged, so the report goes out even if click handling changes
        // holder state: the next interaction starts clean.
        holder.setLoadState(0);
    }

    @Override
    public void onADExposed() {
        BDHalfFlowExpressAdapter.ExpressListener listener = holder.getFlowListener();
        if (listener != null) {
            listener.adapter.onAdExposed();
        }
    }

    @Override
    public void adActReward(int i) {
    }

    @Override
    public void adActRewardSuccess() {
    }

    @Override
    public void onADStatusChanged() {
    }

    @Override
    public void onADExposureFailed(int i) {
    }

    @Override
    public void onAdUnionClick() {
    }
}
