/*
 * Player listener for a PipTopFragment that logs playback changes and reacts to a few of them. On
 * a playback error it rebuilds the fragment's player and replays the stream, a limited number of
 * times. For certain event sets it resizes the picture-in-picture window or stops a player whose
 * surface has zero width. The other callbacks do nothing.
 */
package unnamed;

import android.util.Log;

import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.Tracks;
import com.weldeto.purple.myapplication.PipTopFragment;

public final class PlayerEventListener implements Player.Listener {
    public final PipTopFragment owner;

    public PlayerEventListener(PipTopFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onPlayerError(PlaybackException error) {
        PipTopFragment fragment = this.owner;
        Log.i("MainActivity", "error.getErrorCodeName: ".concat(error.getErrorCodeName()));
        try {
            Log.i("MainActivity", "error.errorCode:" + error.errorCode);
            // playbackPosition counts retries. While it is 3 or less, each error increments it and
            // recreates the player, so a counter at 3 becomes 4 and the next error does not retry.
            // The old player is stopped and released before the field is cleared and playerSetup
            // builds a new one.
            if (fragment.playbackPosition <= 3) {
                fragment.playbackPosition++;
                fragment.player.stop();
                fragment.player.release();
                fragment.player = null;
                fragment.playerSetup();
                fragment.playHlsStream(fragment.streamUrl);
                Log.i("MainActivity", "Trying to reconnect try number: " + fragment.playbackPosition);
                return;
            }
            Log.i("MainActivity", "Setting to noVideoPlaying = true");
            // getClass only dereferences epgActivity. Any exception in this block, including a
            // null here or a failure during the retry, is caught and logged rather than thrown to
            // the player.
            fragment.epgActivity.getClass();
        } catch (Exception e) {
            Log.i("MainActivity", "CATCH e: " + e);
        }
    }

    @Override
    public final void onPlaybackParametersChanged(PlaybackParameters params) {
    }

    @Override
    public final void onTracksChanged(Tracks tracks) {
    }

    @Override
    public final void onRepeatModeChanged(int repeatMode) {
    }

    @Override
    public final void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {
    }

    @Override
    public final void onPlayWhenReadyChanged(boolean playWhenReady, int playbackState) {
        Log.i("MainActivity", "onPlayWhenReadyChanged: " + playbackState);
        // Values 1 to 4 of the second argument are logged as idle, buffering, ready and ended;
        // other values are not logged.
        if (playbackState != 1) {
            if (playbackState != 2) {
                if (playbackState != 3) {
                    if (playbackState != 4) {
                        return;
                    }
                    Log.i("MainActivity", "ENDED playbackState: " + playbackState);
                    return;
                }
                Log.i("MainActivity", "STATE READY playbackState: " + playbackState);
                return;
            }
            Log.i("MainActivity", "BUFFERING playbackState: " + playbackState);
            return;
        }
        Log.i("MainActivity", "IDLE playbackState: " + playbackState);
    }

    @Override
    public final void onRenderedFirstFrame() {
    }

    @Override
    public final void onEvents(Player mediaPlayer, Player.Events events) {
        Player.Events keySet = events;
        Log.i("MainActivity", "onEvents State: " + keySet.get(0) + " onEvents State1: " + mediaPlayer.getPlaybackState() + " 1. isPlaying(): " + mediaPlayer.isPlaying());
        // Only the first event in the set is checked, so other events delivered with it are
        // ignored. Event 10 logs the error code name, 25 resizes the window, and 24 logs sizes and
        // then resizes.
        int event = keySet.get(0);
        if (event == 10) {
            Log.i("MainActivity", "EVENT_PLAYER_ERROR: ".concat(mediaPlayer.getPlayerError().getErrorCodeName()));
        } else if (event != 24) {
            if (event != 25) {
                return;
            }
            this.owner.autoResizePipWindow();
        } else {
            PipTopFragment fragment = this.owner;
            // The player is read on the application thread.
            Log.i("MainActivity", "player.getSurfaceSize(): " + mediaPlayer.getSurfaceSize());
            Log.i("MainActivity", "player.getVideoSize(): " + mediaPlayer.getVideoSize());
            fragment.autoResizePipWindow();
            // A zero surface width stops and releases the player passed in.
            if (mediaPlayer.getSurfaceSize().getWidth() == 0) {
                Log.i("MainActivity", "Detuve el player porque reporto 0x0");
                mediaPlayer.stop();
                mediaPlayer.release();
            }
        }
    }

    @Override
    public final void onLoadingChanged(boolean z) {
    }
}
