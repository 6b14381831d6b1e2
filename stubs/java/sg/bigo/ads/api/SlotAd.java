// Stand-in for the ads that the Bigo Ads SDK's loaders hand out (an ad service that cannot be had
// here): a placeholder ad for one slot id, loaded on the main looper and shown once. It carries no
// bid, as the code hands the loaders no price.
package sg.bigo.ads.api;

import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import sg.bigo.ads.BigoAdSdk;

final class SlotAd implements BannerAd, InterstitialAd, RewardVideoAd {
    private final String slotId;
    private AdInteractionListener listener;
    private View view;
    private boolean used;

    private SlotAd(String slotId) {
        this.slotId = slotId;
    }

    /** Answers later on the main looper: the ad, or the error for no init or an empty slot id. */
    static void load(String slotId, AdLoadListener<? super SlotAd> listener) {
        post(() -> {
            if (listener == null) return;
            if (BigoAdSdk.context == null) listener.onError(new AdError(1000, "sdk is not initialized"));
            else if (slotId == null || slotId.trim().isEmpty()) listener.onError(new AdError(1001, "slot id is empty"));
            else listener.onAdLoaded(new SlotAd(slotId));
        });
    }

    private static void post(Runnable task) {
        new Handler(Looper.getMainLooper()).post(task);
    }

    @Override
    public String getCreativeId() {
        return "creative-" + slotId;
    }

    @Override
    public void setAdInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }

    @Override
    public void setAdInteractionListener(RewardAdInteractionListener listener) {
        this.listener = listener;
    }

    @Override
    public View adView() {
        if (view == null) {
            view = new View(BigoAdSdk.context);
            view.setBackgroundColor(Color.rgb(30, 136, 229));
            // Always a 50 dp plain view here, whatever sizes were asked for; the SDK's view shows
            // the loaded creative.
            view.setMinimumHeight((int) (50 * view.getResources().getDisplayMetrics().density));
        }
        return view;
    }

    /** Opened, impression, reward for a rewarded listener, closed; a used or destroyed ad errs. */
    @Override
    public void show() {
        AdInteractionListener l = listener;
        boolean usable = !used;
        used = true;
        post(() -> {
            if (l == null) return;
            if (!usable) {
                l.onAdError(new AdError(1002, "ad was already shown or destroyed"));
                return;
            }
            l.onAdOpened();
            l.onAdImpression();
            if (l instanceof RewardAdInteractionListener) ((RewardAdInteractionListener) l).onAdRewarded();
            // Every callback comes in one post here; the SDK calls closed only when the user
            // dismisses the ad.
            l.onAdClosed();
        });
    }

    @Override
    public void destroy() {
        used = true;
        listener = null;
    }

    @Override
    public Bid getBid() {
        return null;
    }
}
