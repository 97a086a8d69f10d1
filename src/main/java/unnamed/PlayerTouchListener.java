/*
 * Touch handler for the player screen's buttons, with a mode byte fixed at construction that picks
 * the control: lock toggle, showing or hiding controls, finishing, subtitle buttons, subtitle
 * color and size cycling, previous and next item with wrap-around, play/pause, and zoom. Each case
 * reads and writes fields of the shared ExoplayerTouch instance, often bufferCount and, beside
 * status messages, bufferState. Modes from 3 up act on ACTION_UP (1), return true for ACTION_DOWN
 * (0) and false for other actions. Modes 1 and 2 act on any event and return false.
 */
package unnamed;

import android.graphics.Color;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.ui.CaptionStyleCompat;
import com.weldeto.purple.myapplication.ExoplayerTouch;

import java.util.Locale;

import org.purpleplustv.purple.R;

public final class PlayerTouchListener implements View.OnTouchListener {

    /**
     * Chooses the switch case in onTouch: 0 to 8 each have a case, and every other value,
     * negatives included, falls to the next-item handler.
     */
    public final byte mode;
    public final ExoplayerTouch player;

    public PlayerTouchListener(ExoplayerTouch touch, byte mode) {
        this.mode = mode;
        this.player = touch;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        // Stays true for ACTION_DOWN and ACTION_UP. From mode 3 up it is cleared for any other
        // action, so the listener declines that event.
        boolean handled = true;

        switch (this.mode) {
            case 0:
                // Acts on release only but returns true for every action, so the down event is
                // consumed and the up event still arrives.
                if (event.getAction() == 1) {
                    String videoType = ExoplayerTouch.videoType;
                    player.saveSubtitleSettings();
                    player.bufferCount = 3;
                    if (player.playbackFinished) {
                        player.playbackFinished = false;
                        player.lockButton.setImageDrawable(player.getResources().getDrawable(R.drawable.lock_disabled));
                        player.setControlsVisible(true);
                    } else {
                        player.playbackFinished = true;
                        player.lockButton.setImageDrawable(player.getResources().getDrawable(R.drawable.lock_enabled));
                        // Hiding and then showing runs both paths of setControlsVisible in turn
                        // and leaves the controls shown, as in the other branch.
                        player.setControlsVisible(false);
                        player.setControlsVisible(true);
                    }
                }
                return true;
            case 1:
                // There is no action check here: each delivered event toggles the controls, and
                // returning false lets the view's own touch handling run as well.
                if (player.controlsVisible) {
                    player.setControlsVisible(false);
                } else {
                    player.bufferCount = 6;
                    player.setControlsVisible(true);
                }
                return false;
            case 2: {
                String videoType = ExoplayerTouch.videoType;
                // The action is not checked, so finishing starts on the first delivered event,
                // usually ACTION_DOWN, rather than on release.
                player.finishPlayback("PLAYBACK HAS FINISHED");
                return false;
            }
            case 3: {
                int action = event.getAction();
                if (action != 0) {
                    if (action != 1) {
                        handled = false;
                    } else {
                        player.bufferCount = 6;
                        // The first release makes the subtitle buttons visible, shows the controls
                        // and clears both status texts. While the buttons stay visible, later
                        // releases only save the subtitle settings.
                        if (player.subsButtonsVisible) {
                            player.saveSubtitleSettings();
                        } else {
                            player.subsButtonsVisible = true;
                            player.setControlsVisible(true);
                            player.subtitleModeView.setText("");
                            player.subtitleModeView2.setText("");
                        }
                    }
                }
                return handled;
            }
            case 4: {
                int action = event.getAction();
                if (action != 0) {
                    if (action != 1) {
                        handled = false;
                    } else {
                        player.bufferCount = 6;
                        Log.d("MainActivity", "Presionaste el boton de subsColor...");
                        // Color constants for white, yellow, red, green, black and blue, in that
                        // order; these are the same values named further down.
                        int[] colors = new int[]{-1, -256, -65536, -16711936, -16777216, -16776961};
                        int index = 0;
                        int next = player.colorIndex + 1;
                        player.colorIndex = next;
                        // Wrapping around the color list also toggles the background between transparent and black
                        if (next >= colors.length) {
                            player.colorIndex = 0;
                            // spareCounter holds the background color and flips between 0
                            // (transparent) and -16777216 (opaque black) each time the list wraps.
                            // Example: at colorIndex 5, blue, next is 6, so the index resets to 0,
                            // white, and the background flips.
                            if (player.spareCounter == 0) {
                                player.spareCounter = -16777216;
                            } else {
                                player.spareCounter = 0;
                            }
                        } else {
                            // Reached only when colorIndex was below -1. The index then jumps to
                            // the last color, 5, and the background flips as well.
                            if (next < 0) {
                                next = colors.length - 1;
                                player.colorIndex = next;
                                if (player.spareCounter == 0) {
                                    player.spareCounter = -16777216;
                                } else {
                                    player.spareCounter = 0;
                                }
                            }
                            index = next;
                        }

                        int textColor = colors[index];
                        int backgroundColor = player.spareCounter;
                        // The arguments are the text color, the background, a transparent window,
                        // an outline edge with a black edge color, and no typeface.
                        player.playerView.getSubtitleView().setStyle(new CaptionStyleCompat(textColor, backgroundColor, Color.TRANSPARENT, CaptionStyleCompat.EDGE_TYPE_OUTLINE, Color.BLACK, null));
                        // The applied colors are kept on the player: the text color in subsSize
                        // and the background in subsColor.
                        player.subsSize = textColor;
                        player.subsColor = backgroundColor;
                        String colorName = "";
                        // Maps the value back to a Spanish name for the message; a color not in
                        // the list leaves the name empty.
                        if (textColor != -16777216) {
                            if (textColor != -16776961) {
                                if (textColor != -16711936) {
                                    if (textColor != -65536) {
                                        if (textColor != -256) {
                                            if (textColor == -1) {
                                                colorName = "Blanco";
                                            }
                                        } else {
                                            colorName = "Amarillo";
                                        }
                                    } else {
                                        colorName = "Rojo";
                                    }
                                } else {
                                    colorName = "Verde";
                                }
                            } else {
                                colorName = "Azul";
                            }
                        } else {
                            colorName = "Negro";
                        }

                        // Any background other than opaque black is labelled transparent.
                        String backgroundName = player.spareCounter != -16777216 ? "Trasparente" : "Negro";

                        player.subtitleModeView2.setText("Color: " + colorName + " - Fondo: " + backgroundName);
                        player.bufferState = 3;
                        player.setSubtitleModeVisible(true);
                    }
                }
                return handled;
            }
            case 5: {
                // Set before the action check, so every event on this button sets it, not only the
                // release.
                player.bufferCount = 1;
                int action = event.getAction();
                if (action != 0) {
                    if (action != 1) {
                        handled = false;
                    } else {
                        int current = player.player.getCurrentMediaItemIndex();
                        int previous = current - 1;
                        ExoPlayer videoPlayer = player.player;
                        // From the first item the seek wraps to the last, playlistSize - 1. With 4
                        // items, index 0 goes to 3 and index 2 goes to 1.
                        if (current > 0) {
                            videoPlayer.seekTo(previous, 0L);
                        } else {
                            videoPlayer.seekTo(player.playlistSize - 1, 0L);
                        }

                        player.player.setPlayWhenReady(true);
                    }
                }
                return handled;
            }
            case 6: {
                int action = event.getAction();
                if (action != 0) {
                    if (action != 1) {
                        handled = false;
                    } else {
                        player.bufferCount = 6;
                        Log.d("MainActivity", "Presionaste el boton de subsSize...");
                        // Scale factors indexed by bufferLimit. The 1.0 at index 0 is labelled
                        // Normal, and the rest run from 0.035 to 0.075 and then 0.02 and 0.025, so
                        // cycling does not follow size order.
                        double[] sizes = new double[]{1.0D, 0.035D, 0.04D, 0.045D, 0.05D, 0.055D, 0.06D, 0.065D, 0.07D, 0.075D, 0.02D, 0.025D};
                        int index = 0;
                        int next = player.bufferLimit + 1;
                        player.bufferLimit = next;
                        // Going past the end wraps to 0. From bufferLimit 11, next is 12, so scale
                        // 1.0 is applied and labelled Normal.
                        if (next >= sizes.length) {
                            player.bufferLimit = 0;
                        } else if (next < 0) {
                            index = sizes.length - 1;
                            player.bufferLimit = index;
                        } else {
                            index = next;
                        }

                        double scale = sizes[index];
                        player.applySubtitleScale(scale);

                        // Shows the percentage with two decimals, so 0.045 gives 4.50. Locale.ROOT
                        // keeps a dot as the decimal separator whatever the device locale.
                        String format = String.format(Locale.ROOT, "%.2f", new Object[]{100.0 * scale});
                        String sizeLabel = scale == 1.0D ? "Normal" : format;
                        player.subtitleModeView2.setText("Tama\u00f1o: ".concat(sizeLabel));
                        player.bufferState = 3;
                        player.setSubtitleModeVisible(true);
                    }
                }
                return handled;
            }
            case 7: {
                int action = event.getAction();
                if (action != 0) {
                    if (action != 1) {
                        handled = false;
                    } else {
                        String videoType = ExoplayerTouch.videoType;
                        player.saveSubtitleSettings();
                        // isPlaying always flips. The icon, playWhenReady and bufferCount change
                        // only when the player's playWhenReady still differs from the new state,
                        // so a player that is out of step is just brought in line.
                        if (player.isPlaying) {
                            player.isPlaying = false;
                            if (player.player.getPlayWhenReady()) {
                                player.playButton.setImageResource(R.drawable.play_blanco);
                                player.player.setPlayWhenReady(false);
                                player.bufferCount = 10800;
                            }
                        } else {
                            player.isPlaying = true;
                            if (!player.player.getPlayWhenReady()) {
                                player.playButton.setImageResource(R.drawable.pause_blanco);
                                player.player.setPlayWhenReady(true);
                                player.bufferCount = 3;
                            }
                        }
                    }
                }
                return handled;
            }
            case 8: {
                player.bufferCount = 6;
                int action = event.getAction();
                if (action != 0) {
                    if (action != 1) {
                        handled = false;
                    } else {
                        player.saveSubtitleSettings();
                        // Switches between resize mode 3 (RESIZE_MODE_FILL, which stretches the
                        // video to the view) and mode 2 (RESIZE_MODE_FIXED_HEIGHT). Each switch
                        // hides the subtitle status and shows the zoom message instead.
                        if (player.force16x9) {
                            player.force16x9 = false;
                            player.playerView.setResizeMode(2);
                            player.infoTextView.setText("Zoom OFF: 16:9 => 4:3");
                            player.setSubtitleModeVisible(false);
                            player.bufferState = 3;
                            player.infoTextView.setVisibility(View.VISIBLE);
                        } else {
                            player.force16x9 = true;
                            player.playerView.setResizeMode(3);
                            player.infoTextView.setText("Zoom ON: 4:3 => 16:9");
                            player.setSubtitleModeVisible(false);
                            player.bufferState = 3;
                            player.infoTextView.setVisibility(View.VISIBLE);
                        }

                        player.updateResolutionLabel();
                    }
                }
                return handled;
            }
            default: {
                // Any mode other than 0 to 8 lands here, as the next-item button.
                player.bufferCount = 1;
                int action = event.getAction();
                if (action != 0) {
                    if (action != 1) {
                        handled = false;
                    } else {
                        int next = player.player.getCurrentMediaItemIndex() + 1;
                        int playlistSize = player.playlistSize;
                        ExoPlayer videoPlayer = player.player;
                        // Going past the last item wraps the seek to 0. With 4 items, index 3 goes
                        // to 0 and index 1 goes to 2.
                        if (next < playlistSize) {
                            videoPlayer.seekTo(next, 0L);
                        } else {
                            videoPlayer.seekTo(0, 0L);
                        }

                        // Playback starts after the jump even if it was paused, as with the
                        // previous-item button.
                        player.player.setPlayWhenReady(true);
                    }
                }
                return handled;
            }
        }
    }
}
