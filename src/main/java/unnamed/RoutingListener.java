package unnamed;

import android.media.AudioRouting;

/** Publishes the routed device of the holder's audio track to its state holder. */
public final class RoutingListener implements AudioRouting.OnRoutingChangedListener {
    public final VobsubSubtitleHolder holder;

    public RoutingListener(VobsubSubtitleHolder holder) {
        this.holder = holder;
    }

    /**
     * Runs on every routing change. holder.second must be a StateHolder, or the cast throws.
     */
    @Override
    public void onRoutingChanged(AudioRouting router) {
        ((StateHolder) holder.second).publish(router.getRoutedDevice());
    }
}
