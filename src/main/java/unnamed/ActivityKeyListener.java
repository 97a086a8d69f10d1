/*
 * Routes remote and keyboard key events to one of two screens, chosen by kind: 0 treats the
 * activity as an EpgActivity, and any other value treats it as an ExoplayerActivity. The guide
 * branch reacts only to key-down events. It drives channel, category and program scrolling, plus a
 * two-window picture-in-picture mode built from the fragments in EpgActivity.items. The player
 * branch checks key-up events first, then long presses, then key-down events, so one event can
 * pass through more than one block. The skipBackRelease flag carries state between those blocks
 * across separate events.
 */
package unnamed;

import android.app.Activity;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.weldeto.purple.myapplication.EpgActivity;
import com.weldeto.purple.myapplication.ExoplayerActivity;
import com.weldeto.purple.myapplication.PipTopFragment;

import com.google.android.exoplayer2.ExoPlayer;

import java.util.ArrayList;
import java.util.Collections;

/* Listener de teclas para actividades */
public final class ActivityKeyListener implements View.OnKeyListener {
    /**
     * Selects the branch in onKey and must match the real class of activity, because each branch
     * casts it without a check and a mismatch throws ClassCastException.
     */
    public final byte kind;
    public final Activity activity;

    public ActivityKeyListener(Activity activity, byte activityType) {
        this.kind = activityType;
        this.activity = activity;
    }

    @Override
    public boolean onKey(View v, int code, final KeyEvent keyEvent) {
        Activity target = this.activity;


        switch (this.kind) {
            case 0: {
                int keyCode = code;
                EpgActivity epg = (EpgActivity) target;
                // Only key-down events count here, and KEYCODE_3 is ignored entirely; key-up
                // events fall straight through to return false.
                if (keyEvent.getAction() == KeyEvent.ACTION_DOWN && keyCode != KeyEvent.KEYCODE_3) {
                    if (keyCode == KeyEvent.KEYCODE_DPAD_UP) {
                        // In category view, up only leaves that view and brings back the
                        // background image; outside it, up moves one channel back.
                        if (epg.categoriaView) {
                            epg.setCategoriaView(Boolean.FALSE);
                            epg.setBackgroundOrgnIMGVisible(Boolean.TRUE);
                        } else {
                            epg.setBackgroundOrgnIMGVisible(Boolean.FALSE);
                            epg.changeChannel(-1);
                        }
                    } else if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
                        boolean exitingCategoryMode = false;
                        if (epg.categoriaView) {
                            epg.setCategoriaView(Boolean.FALSE);
                            exitingCategoryMode = true;
                        }

                        // When the blue background layout is showing, down ends in category view
                        // even if it was switched off just above, so exitingCategoryMode matters
                        // only in the else branch, where down otherwise moves one channel forward.
                        if (epg.blueBackgroundLayoutVisible) {
                            epg.setBackgroundOrgnIMGVisible(Boolean.FALSE);
                            epg.setCategoriaView(Boolean.TRUE);
                        } else {
                            epg.setBackgroundOrgnIMGVisible(Boolean.FALSE);

                            // leaving category mode keeps the current channel
                            if (exitingCategoryMode) {
                                epg.changeChannel(0);
                            } else {
                                epg.changeChannel(1);
                            }
                        }
                    } else if ((keyCode != KeyEvent.KEYCODE_DPAD_LEFT && keyCode != KeyEvent.KEYCODE_MEDIA_REWIND)) {
                        if (keyCode != KeyEvent.KEYCODE_DPAD_RIGHT && keyCode != KeyEvent.KEYCODE_MEDIA_FAST_FORWARD) {
                            if (keyCode != KeyEvent.KEYCODE_DPAD_CENTER && keyCode != KeyEvent.KEYCODE_ENTER) {
                                if (keyCode == KeyEvent.KEYCODE_MENU) {
                                    // MENU toggles the preview overlay while in pip mode; outside
                                    // pip mode it calls closePip.
                                    if (epg.pipMode) {
                                        if (epg.previewOverlay) {
                                            epg.setPreviewOverlayVisible(Boolean.FALSE);
                                        } else {
                                            epg.setPreviewOverlayVisible(Boolean.TRUE);
                                        }
                                    } else {
                                        epg.closePip();
                                    }
                                } else if (keyCode != KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE) {
                                    if (keyCode == KeyEvent.KEYCODE_MEDIA_PAUSE) {
                                        // Pause jumps the guide to now: targetScrollX becomes the
                                        // x position of the current time, the guide redraws, then
                                        // scrollEpg moves the view there.
                                        epg.epg.targetScrollX = epg.epg.getTimeX(System.currentTimeMillis());
                                        epg.epg.refresh(true);
                                        epg.scrollEpg();
                                    } else if (keyCode == KeyEvent.KEYCODE_MEDIA_REWIND) {
                                        epg.changeChannel(-9);
                                    } else if (keyCode == KeyEvent.KEYCODE_MEDIA_FAST_FORWARD) {
                                        epg.changeChannel(9);
                                    }
                                }
                            } else if (!epg.pipMode) {
                                epg.showMenu();
                            } else {
                                epg.switchAudioTrack(Boolean.TRUE);
                            }
                        } else if (!epg.categoriaView || !epg.changeCategoria(1)) {
                            if (!epg.pipMode) {
                                epg.setBackgroundOrgnIMGVisible(Boolean.FALSE);
                                // Outside pip mode, right scrolls the program grid one step
                                // forward.
                                epg.scrollProgram(1);
                            } else if (!epg.stereoSound) {

                                // First right press in pip mode, while stereoSound is false: the
                                // second fragment opens a pip window and is given the top
                                // fragment's channelName as its stream.
                                String streamUrl = epg.mLiveTVTopFragment.channelName;

                                PipTopFragment pip = epg.previewReproductor2Fragment;
                                pip.startPipWindow();
                                pip.setStream(streamUrl);

                                PipTopFragment pic = epg.previewReproductor2Fragment;
                                // The fragment's own view is looked up by its id inside rootView
                                // and made visible.
                                int id = pic.getView().getId();
                                View childVisible = pic.rootView.findViewById(id);
                                childVisible.setVisibility(View.VISIBLE);

                                // stereoSound now marks the second window as open, so later right
                                // presses take the next branch; points restarts at 0.
                                epg.stereoSound = Boolean.TRUE;
                                epg.points = 0;


                                epg.applyElevation();
                                // Audio stays on the main window (FALSE) while the hint tells the
                                // user that left removes the pip and OK switches audio.
                                epg.switchAudioTrack(Boolean.FALSE);

                                epg.showPIPMessage(4000, "Boton IZQUIERDO (◄) Remover Pip\nBoton OK para cambiar Audio");
                            } else if (epg.stereoSound) {
                                if (!epg.pipActive) {
                                    epg.pipActive = Boolean.TRUE;
                                    PipTopFragment pipF = epg.previewReproductor2Fragment;
                                    int pipId = pipF.pipViewId;
                                    View pipView = pipF.rootView.findViewById(pipId);
                                    ViewGroup.LayoutParams pl = pipView.getLayoutParams();

                                    // shrink the pip window into the lower right corner
                                    pl.width = (int) (Screen.width * 0.25d);
                                    // On a 1920x1080 Screen this gives a 480x324 window placed at
                                    // x 1392, y 729, so its right edge sits at 1872 and its bottom
                                    // at 1053, inside the screen.
                                    pl.height = (int) (Screen.height * 0.3d);
                                    PipTopFragment pip2 = epg.previewReproductor2Fragment;
                                    int pipId2 = pip2.pipViewId;
                                    View pipView2 = pip2.rootView.findViewById(pipId2);
                                    pipView2.setX((int) (Screen.width * 0.725d));
                                    PipTopFragment pip3 = epg.previewReproductor2Fragment;
                                    int pipId3 = pip3.pipViewId;
                                    View pipView3 = pip3.rootView.findViewById(pipId3);
                                    pipView3.setY((int) (Screen.height * 0.675d));
                                } else {
                                    epg.pipActive = Boolean.FALSE;
                                    // The static EpgActivity.items list itself is reordered, so
                                    // the former pip fragment becomes previewReproductorFragment
                                    // and is made full window, while the other one becomes the pip
                                    // window.
                                    ArrayList arrayList = EpgActivity.items;
                                    Collections.swap(arrayList, 0, 1);
                                    epg.previewReproductorFragment = (PipTopFragment) arrayList.get(0);
                                    epg.previewReproductor2Fragment = (PipTopFragment) arrayList.get(1);
                                    epg.previewReproductorFragment.makePipFullWindow();
                                    epg.previewReproductor2Fragment.startPipWindow();
                                    epg.applyElevation();
                                    // pipActive is already false here, so audio switches with
                                    // FALSE, the same value used when the pip was first opened.
                                    epg.switchAudioTrack(epg.pipActive);
                                }
                            }
                        }
                    } else if (!epg.categoriaView || !epg.changeCategoria(-1)) {
                        // As with right, category view first tries changeCategoria(-1); after
                        // that, left scrolls the program grid one step back outside pip mode and
                        // closes the pip inside it.
                        if (!epg.pipMode) {
                            epg.setBackgroundOrgnIMGVisible(Boolean.FALSE);
                            epg.scrollProgram(-1);
                        } else {
                            epg.closePip();
                        }
                    }
                }
                // The guide branch never consumes the event, so the view's own key handling still
                // runs after it.
                return false;
            }
            default:
                int i = code;
                KeyEvent event = keyEvent;

                // skipBackRelease suppresses exactly one back release. A long press or closing the
                // subtitle menu with back sets it, and the next key-up clears it.
                ExoplayerActivity exoPlayerActivity = (ExoplayerActivity) this.activity;
                Log.d("ExoplayerActivity", "event.isLongPress: " + event.isLongPress());

                Log.d("ExoplayerActivity", "keycode: " + i);


                // Key-up block: releasing back, escape or gamepad B calls onBackPressed and stops
                // here. With skipBackRelease set, that release is swallowed, but the event still
                // runs through the seek checks below, which ignore back.
                if (event.getAction() == KeyEvent.ACTION_UP) {
                    if (!exoPlayerActivity.skipBackRelease) {
                        if (i == KeyEvent.KEYCODE_BACK || i == KeyEvent.KEYCODE_ESCAPE || i == KeyEvent.KEYCODE_BUTTON_B) {
                            Log.d("ExoplayerActivity", "presionaste el back..");
                            exoPlayerActivity.onBackPressed();
                            return true;
                        }
                    } else {
                        exoPlayerActivity.skipBackRelease = false;
                    }

                    // Left/right commit the seek on release, pairing with previewSeek on key-down.
                    // In the subtitle menu these keys only change color on key-down and do nothing
                    // here.
                    if (i != KeyEvent.KEYCODE_DPAD_LEFT && i != KeyEvent.KEYCODE_MEDIA_REWIND) {
                        if (i != KeyEvent.KEYCODE_DPAD_RIGHT && i != KeyEvent.KEYCODE_MEDIA_FAST_FORWARD) {
                            // Up/down jump by 600 in currentPosition units, labelled as ten
                            // minutes: from 1200, up asks for 1800 and down asks for 600. Nothing
                            // is clamped here, so down from 300 asks for -300. In the subtitle
                            // menu, these keys step the subtitle size instead.
                            if (i == KeyEvent.KEYCODE_DPAD_UP) {
                                ExoplayerActivity exoplayerActivity = exoPlayerActivity;
                                if (!exoplayerActivity.subtitleMenuOpen) {
                                    exoplayerActivity.showSeekLabel(exoplayerActivity.currentPosition + 600, "+ 10 minutos");
                                    exoPlayerActivity.seekToSeconds(exoPlayerActivity.currentPosition + 600);
                                } else {
                                    exoPlayerActivity.cycleSubtitleSize(1);
                                }
                            } else if (i == KeyEvent.KEYCODE_DPAD_DOWN) {
                                ExoplayerActivity exoplayerActivity2 = exoPlayerActivity;
                                if (!exoplayerActivity2.subtitleMenuOpen) {
                                    exoplayerActivity2.showSeekLabel(exoplayerActivity2.currentPosition - 600, "- 10 minutos");
                                    exoPlayerActivity.seekToSeconds(exoPlayerActivity.currentPosition - 600);
                                } else {
                                    exoplayerActivity2.cycleSubtitleSize(-1);
                                }
                            }
                        } else if (!exoPlayerActivity.subtitleMenuOpen) {
                            exoPlayerActivity.commitSeek(1);
                        }
                    } else if (!exoPlayerActivity.subtitleMenuOpen) {
                        exoPlayerActivity.commitSeek(-1);
                    }

                }

                // A long press arrives as a key-down, so the up block above did not run for it. It
                // hides the controls, opens the subtitle menu and sets skipBackRelease, so the
                // coming release does not exit and the key-down block below skips this same event.
                if (event.isLongPress() && (i == KeyEvent.KEYCODE_BACK || i == KeyEvent.KEYCODE_ESCAPE || i == KeyEvent.KEYCODE_BUTTON_B)) {
                    Log.d("ExoplayerActivity", "presionaste el LONG back..");
                    String message = "infoStatusBar: " + exoPlayerActivity.controlsVisible.toString();
                    Log.d("ExoplayerActivity", message);

                    if (exoPlayerActivity.controlsVisible) {
                        exoPlayerActivity.setControlsVisible(Boolean.FALSE);
                    }

                    exoPlayerActivity.setSubtitleMenuOpen(true);
                    exoPlayerActivity.skipBackRelease = true;
                }


                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (i == KeyEvent.KEYCODE_BACK || i == KeyEvent.KEYCODE_ESCAPE || i == KeyEvent.KEYCODE_BUTTON_B) {
                        // A short back press while the subtitle menu is open closes the menu and
                        // sets skipBackRelease, so its release clears the flag instead of leaving
                        // the player.
                        if (!exoPlayerActivity.skipBackRelease && exoPlayerActivity.subtitleMenuOpen) {
                            if (exoPlayerActivity.playbackState == "Paused") {
                                exoPlayerActivity.setControlsVisible(Boolean.TRUE);
                            }
                            exoPlayerActivity.setSubtitleMenuOpen(false);
                            exoPlayerActivity.skipBackRelease = true;
                        }
                    } else if (i == KeyEvent.KEYCODE_DPAD_LEFT || i == KeyEvent.KEYCODE_MEDIA_REWIND) {
                        if (!exoPlayerActivity.subtitleMenuOpen) {
                            // Left/right only preview the seek on press; the move itself is
                            // applied by commitSeek when the key is released.
                            exoPlayerActivity.previewSeek(-1);
                        } else {
                            exoPlayerActivity.cycleSubtitleColor(-1);
                        }
                    } else if (i == KeyEvent.KEYCODE_DPAD_RIGHT || i == KeyEvent.KEYCODE_MEDIA_FAST_FORWARD) {
                        if (!exoPlayerActivity.subtitleMenuOpen) {
                            exoPlayerActivity.previewSeek(1);
                        } else {
                            exoPlayerActivity.cycleSubtitleColor(1);
                        }
                    } else if (i == KeyEvent.KEYCODE_ENTER || i == KeyEvent.KEYCODE_DPAD_CENTER || i == KeyEvent.KEYCODE_BUTTON_A || i == KeyEvent.KEYCODE_DPAD_CENTER) {
                        exoPlayerActivity.togglePlayPause();
                    } else if (i == KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE || i == KeyEvent.KEYCODE_MEDIA_PLAY) {
                        exoPlayerActivity.togglePlayPause();
                    } else if (i == KeyEvent.KEYCODE_MENU || i == KeyEvent.KEYCODE_BUTTON_X || i == KeyEvent.KEYCODE_CAPTIONS) {
                        // Menu, X and captions toggle the subtitle menu, which changes what the
                        // arrow keys do in both the up and down blocks.
                        if (exoPlayerActivity.subtitleMenuOpen) {
                            exoPlayerActivity.setSubtitleMenuOpen(false);
                        } else {
                            exoPlayerActivity.setSubtitleMenuOpen(true);
                        }
                    } else if (i != KeyEvent.KEYCODE_BUTTON_Y && i != KeyEvent.KEYCODE_MEDIA_PREVIOUS) {
                        if (i == KeyEvent.KEYCODE_VOLUME_UP) {
                            ExoPlayer mediaPlayer = exoPlayerActivity.player;
                            // Volume steps by 0.1 only while below 1.0. The number shown is the
                            // new level times ten, truncated, so 0.5 shows 6 before the player is
                            // set to 0.6.
                            if (mediaPlayer.getVolume() < 1.0f) {
                                // preview the volume
                                int a = (int) ((mediaPlayer.getVolume() + 0.1f) * 10.0f);
                                exoPlayerActivity.showVolume(String.valueOf(a));

                                // change the volume really
                                mediaPlayer.setVolume(mediaPlayer.getVolume() + 0.1f);
                            }
                        } else {
                            if (i == KeyEvent.KEYCODE_VOLUME_DOWN) {
                                ExoPlayer mediaPlayer4 = exoPlayerActivity.player;
                                // Volume steps down by 0.1 the same way while it is above 0.0,
                                // and the shown number comes from the lowered volume.
                                if (mediaPlayer4.getVolume() > 0.0f) {
                                    // preview the volume
                                    int a2 = (int) ((mediaPlayer4.getVolume() - 0.1f) * 10.0f);
                                    exoPlayerActivity.showVolume(String.valueOf(a2));

                                    // change the volume really
                                    mediaPlayer4.setVolume(mediaPlayer4.getVolume() - 0.1f);
                                }
                            } else {
                                // some remote was pushed
                                exoPlayerActivity.seekState = 5;
                                // For example, KEYCODE_0 (7) prints "Codigo de Tecla: 7" after the
                                // controls are shown.
                                exoPlayerActivity.setControlsVisible(Boolean.TRUE);
                                TextView status = exoPlayerActivity.playStatusText;
                                StringBuilder result = new StringBuilder("Codigo de Tecla: ");
                                status.setText(result.append(i).toString());
                            }
                        }
                    } else if (exoPlayerActivity.forcedAspect) {
                        exoPlayerActivity.setForcedAspect(false);
                    } else {
                        exoPlayerActivity.setForcedAspect(true);
                    }
                }

                // Every player event is reported as consumed, even keys no block acted on, so the
                // view's default key handling does not follow.
                return true;
        }
    }
}
