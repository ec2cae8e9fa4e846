package ads;

import com.baidu.mobads.sdk.api.NativeResponse;

import auction.ReportEvent;
import adconfig.AdType;

// 百度原生广告交互回调
public final class AdInteractionHandler implements NativeResponse.AdInteractionListener {
    public final BaiduNativeAdHolder holder;

    public AdInteractionHandler(BaiduNativeAdHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onAdClick() {
        // Click type is 1 for a plain click and becomes 2 once the holder reports a prior
        // interaction, after that interaction has been reported.
        int clickType = 1;

        if (holder.isInteracted()) {
            holder.reportInteract(AdType.FLOW);
            clickType = 2;
        }

        // 上报点击事件
        if (holder.logger != null) {
            holder.logger.this$0.onAdClicked(new ReportEvent(clickType, holder.isInteracted(), holder.slot));
        }
        // Runs after the click is logged, so the report goes out even if click handling changes
        // holder state.
        holder.handleClick();
    }

    @Override
    public void onADExposed() {
        if (holder.logger != null) {
            holder.logger.this$0.onAdExposed();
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
