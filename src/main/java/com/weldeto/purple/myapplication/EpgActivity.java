/*
 * Drives a full-screen TV guide screen. It lays out its views as fractions of Screen.width and
 * Screen.height, wires the key, click and category listeners, and starts a background load into
 * the EPG view. Navigation moves through the epgSource channels and programs: each move updates
 * epg.selectedChannel and epg.selectedProgram, scrolls the guide, and then refreshes the title,
 * synopsis and program text. Two PipTopFragment players share the screen: a small preview that
 * showMenu enlarges, and a PIP player whose audio switchAudioTrack trades with the first. Flags
 * such as pipMode, menuVisible, categoriaView and blueBackgroundLayoutVisible decide what the
 * back, menu and arrow keys do, and handlers hide overlays after a delay.
 */
package com.weldeto.purple.myapplication;

import android.animation.LayoutTransition;
import android.app.Activity;
import android.app.Application;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.weldeto.purple.myapplication.epg.EPG;

import org.purpleplustv.purple.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import unnamed.ActivityKeyListener;
import unnamed.AppGlobals;
import unnamed.CategoryArrowListener;
import unnamed.ClockTickThread;
import unnamed.DelayedRunnable;
import unnamed.EpgClickHandler;
import unnamed.EpgData;
import unnamed.EpgDataImpl;
import unnamed.EpgDelayedTask;
import unnamed.EpgEvent;
import unnamed.EpgLoadTask;
import unnamed.EpgLoader;
import unnamed.LoadingDialog;
import unnamed.ScaledDimensions;
import unnamed.Screen;
import unnamed.UiTickTask;
import unnamed.Util;
import unnamed.ViewUtils;

import com.google.android.exoplayer2.ExoPlayer;

/**
 * Fields are public, and the listener and task helpers are given this activity as their first
 * constructor argument.
 */
public class EpgActivity extends Activity {

    /**
     * Static list holding the two player fragments; onCreate clears it and refills it, so a new
     * instance never keeps the previous instance's fragments.
     */
    public static final ArrayList items = new ArrayList();
    /**
     * Channel total; changeChannel wraps selectedChannel within 0 to channelCount - 1, so it must
     * be set before channel navigation.
     */
    public static int channelCount;
    /**
     * Static guide source; every read casts it to EpgDataImpl, so any other EpgData implementation
     * fails with ClassCastException there.
     */
    public static EpgData epgSource;

    public LiveTVTopFragment mLiveTVTopFragment;
    public PipTopFragment previewReproductorFragment;
    public PipTopFragment previewReproductor2Fragment;

    //Layout elements
    public View whiteBackgroundPip;
    /**
     * Blue category panel; setBackgroundOrgnIMGVisible keeps its visibility mirrored in
     * blueBackgroundLayoutVisible.
     */
    public View blueBackgroundLayout;
    /**
     * Stays VISIBLE the whole time; setCategoriaView shows and hides it only through alpha 1 and
     * 0.
     */
    public View categorySelector;
    public TextView categoriaText;
    public Button categoria_arrow_left;
    public Button categoria_arrow_right;
    public BitmapDrawable arrow_left_image = null;
    public BitmapDrawable arrow_right_image = null;

    public UiTickTask rightArrowResetTask;
    public UiTickTask leftArrowResetTask;

    //Dialogo de carga
    public LoadingDialog barraProgreso;
    //Tarea de carga de datos en segundo plano
    public EpgLoader epgConfig = new EpgLoader();
    /**
     * Constructed with this activity during field initialization, before onCreate; it only runs
     * when the end of onCreate calls execute.
     */
    public EpgLoadTask loadDataTaskEPG = new EpgLoadTask(this);
    //Load epg
    public EPG epg;

    public int contador = 0;

    public boolean scrollingPip = false;
    /**
     * The current delayed tasks are kept so that each handler can remove the pending one before
     * posting a replacement.
     */
    public EpgDelayedTask overlayHideTask;
    public EpgDelayedTask pipHintHideTask;
    public EpgDelayedTask categoryHideTask;

    //Referencia de UTIL
    public final Util util = AppGlobals.util;

    /**
     * Built during field initialization, so AppGlobals.util must already be set when this activity
     * is instantiated.
     */
    public final ScaledDimensions scaledDimens = new ScaledDimensions(util.scaleWidth, util.scaleHeight, util.scaleText);

    public boolean clockRunning = false;
    /**
     * True while showMenu has the preview enlarged; back and onUserLeaveHint shrink the preview
     * and clear this flag.
     */
    public boolean pipMode = false;

    //Handlers para ocultar el overlay del preview, el mensaje del PIP y la categoria
    public final Handler hideOverlayHandler = new Handler();
    public final Handler hidepipHintHandler = new Handler();
    public final Handler hideCategoryHandler = new Handler();
    /**
     * These boxed flags are unboxed by ! and == in the checks below, so none of them may be set to
     * null.
     */
    public Boolean previewOverlay = false;
    public Boolean menuVisible = true;
    public Boolean stereoSound = false;
    public Boolean pipActive = false;
    public Boolean pipHintShowed = false;
    public Boolean blueBackgroundLayoutVisible = false;
    /**
     * Index into listaStringCategorias; changeCategoria wraps it at both ends.
     */
    public int categoriaSelectedIndex = 0; //Index de la categoria seleccionada
    public final Handler rightArrowHandler = new Handler();
    public final Handler leftArrowHandler = new Handler();
    public boolean categoriaView = false;
    /**
     * Category titles that changeCategoria cycles through; while the list is empty, only the hide
     * task is rescheduled.
     */
    public final ArrayList listaStringCategorias = new ArrayList();


    /**
     * Shows or hides the same eight overlay views. Showing also restarts a 5000 ms task; the
     * pending one is removed first, so repeated calls keep only the newest deadline.
     */
    public final void setPreviewOverlayVisible(Boolean set_it) {

        if (set_it) {
            findViewById(R.id.liveTvFragment).setVisibility(View.VISIBLE);
            findViewById(R.id.clock).setVisibility(View.VISIBLE);
            findViewById(R.id.continuacionTxt2).setVisibility(View.VISIBLE);
            findViewById(R.id.tituloPelicula).setVisibility(View.VISIBLE);
            findViewById(R.id.timeLeft).setVisibility(View.VISIBLE);
            findViewById(R.id.continuacionTxt1).setVisibility(View.VISIBLE);
            findViewById(R.id.whiteBar).setVisibility(View.VISIBLE);
            findViewById(R.id.blackBar).setVisibility(View.VISIBLE);
            hideOverlayHandler.removeCallbacks(overlayHideTask);
            hideOverlayHandler.postDelayed(overlayHideTask = new EpgDelayedTask(this, (byte) 2), 5000);
            previewOverlay = true;
        } else {
            findViewById(R.id.liveTvFragment).setVisibility(View.INVISIBLE);
            findViewById(R.id.clock).setVisibility(View.INVISIBLE);
            findViewById(R.id.continuacionTxt2).setVisibility(View.INVISIBLE);
            findViewById(R.id.tituloPelicula).setVisibility(View.INVISIBLE);
            findViewById(R.id.timeLeft).setVisibility(View.INVISIBLE);
            findViewById(R.id.continuacionTxt1).setVisibility(View.INVISIBLE);
            findViewById(R.id.whiteBar).setVisibility(View.INVISIBLE);
            findViewById(R.id.blackBar).setVisibility(View.INVISIBLE);
            previewOverlay = false;
        }
    }

    /**
     * Writes the first program's description, then the selected one's. If selectedProgram is out
     * of range, the exception is swallowed and the first description stays.
     */
    public final void updateSynopsis() {
        TextView newInfo = (TextView) findViewById(R.id.sinopsis_epg);
        // The event list needs at least one entry, because get(0) runs outside the try.
        List<EpgEvent> programs = ((EpgDataImpl) epgSource).getEvents(epg.selectedChannel);
        newInfo.setText(programs.get(0).description);
        try {
            newInfo.setText(programs.get(epg.selectedProgram).description);
        } catch (Exception e) {
        }

    }

    /**
     * Applies the same first-program fallback as updateSynopsis, but to the title line.
     */
    public final void updateTitle() {
        TextView newInfo = (TextView) findViewById(R.id.sinopsis_titulo_epg);
        List<EpgEvent> programs = ((EpgDataImpl) epgSource).getEvents(epg.selectedChannel);
        newInfo.setText(programs.get(0).title);
        try {
            newInfo.setText(programs.get(epg.selectedProgram).title);
        } catch (Exception e) {
        }
    }

    /**
     * Acts only while stereoSound is set. With sound true, points toggles: 0 becomes 1, and 1 or
     * more becomes 0. With false, points keeps its value and the volumes are reapplied. At 1 the
     * second player gets volume 100 and the first 0; otherwise it is the reverse, and a 2000 ms
     * message names the track.
     */
    public final void switchAudioTrack(Boolean sound) {

        //Solo hacemos el switch si el video primario y el pip secundario se estan reproduciendo..
        if (stereoSound) {
            if (sound) {
                if (points >= 1) {
                    points = 0;
                } else {
                    points = points + 1;
                }
            }
            if (points == 1) {
                showPIPMessage(2000, "Reproduciendo Audio 2");
                // Reassigning points here keeps the value the toggle above already produced.
                if (sound) {
                    points = 1;
                }
                previewReproductorFragment.player.setVolume(0);
                previewReproductor2Fragment.player.setVolume(100);

            } else {
                showPIPMessage(2000, "Reproduciendo Audio 1");
                if (sound) {
                    points = 0;
                }
                previewReproductorFragment.player.setVolume(100);
                previewReproductor2Fragment.player.setVolume(0);
            }

        }


    }

    /**
     * Calls releasePlayer2 on the second fragment and moves its view to 0,0 with zero width and
     * height. It then clears stereoSound, pipActive and points, and returns the first player to
     * volume 100.
     */
    public final void closePip() {

        previewReproductor2Fragment.releasePlayer2();
        previewReproductor2Fragment.rootView.findViewById(previewReproductor2Fragment.pipViewId).setX(0);
        previewReproductor2Fragment.rootView.findViewById(previewReproductor2Fragment.pipViewId).setY(0);
        previewReproductor2Fragment.rootView.findViewById(previewReproductor2Fragment.pipViewId).getLayoutParams().width = 0;
        previewReproductor2Fragment.rootView.findViewById(previewReproductor2Fragment.pipViewId).getLayoutParams().height = 0;
        stereoSound = false;
        pipActive = false;
        points = 0;
        switchAudioTrack(false);
        previewReproductorFragment.player.setVolume(100);

    }

    public final void hidePreview() {
        findViewById(R.id.epg_preview_IMG).setVisibility(View.INVISIBLE);
    }

    public final void showTitleBar() {
        //Mostramos las barras blancas y el titulo del programa
        findViewById(R.id.tituloBackground).setVisibility(View.VISIBLE);
        findViewById(R.id.rectangle_at_the_top).setVisibility(View.VISIBLE);

    }

    //Para la funcion de categoria//

    public final void setCategoriaView(Boolean show) {

        //Populate the selector
        if (show) {
            // While shown, navigationEnabled is false and categoriaView is true, which
            // changeCategoria and onBackPressed check.
            epg.navigationEnabled = false;
            categorySelector.setAlpha(1);
            categoriaView = true;
        } else {
            epg.navigationEnabled = true;
            categorySelector.clearFocus();
            categorySelector.setAlpha(0);
            categoriaView = false;
        }
        //Populate thr category arrows
        categoria_arrow_left.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
        categoria_arrow_right.setVisibility(show ? View.VISIBLE : View.INVISIBLE);

    }

    /**
     * Moves selectedProgram by direction within the current channel, clamped to 0 and the last
     * index. Example: with 5 programs, selected 4 and direction +1, timeRef is 5 and the loop
     * lowers it to 4.
     */
    public final void scrollProgram(int direction) {

        List<EpgEvent> programs = ((EpgDataImpl) epgSource).getEvents(epg.selectedChannel);
        int timeRef = epg.selectedProgram + direction;
        if (timeRef >= programs.size()) {
            while (programs.size() <= timeRef) {
                timeRef--;
            }
        }
        if (timeRef < 0) timeRef = 0;
        EpgEvent program = programs.get(timeRef);
        // Guide X coordinate of the chosen program's start time.
        int destinyX = epg.getTimeX(program.start);

        // The scroll target sits 1.5 channel columns left of the program start; with channelMargin
        // 10 and channelWidth 100 it is 165 px before destinyX.
        epg.targetScrollX = destinyX - (((int) ((epg.channelMargin + epg.channelWidth) * 1.5)));
        epg.selectedProgram = timeRef;


        // updateTitle and updateSynopsis read the selectedProgram assigned just above.
        scrollEpg();
        updateTitle(); // Take care of the top text line
        updateSynopsis();
    }

    //Indice de la pista de audio que se reproduce en modo Pip
    public int points = 0;

    /**
     * In pipMode the direction is inverted. The new channel wraps: with channelCount 10, 9 + 1
     * becomes 0 and 0 - 1 becomes 9.
     */
    public final void changeChannel(int direction) {
        if (pipMode) {
            direction = direction * -1;
        }
        //Nuevo canal
        epg.selectedChannel += direction;
        if (epg.selectedChannel < 0) {
            epg.selectedChannel = channelCount - 1;
        } else if (epg.selectedChannel >= channelCount) {
            epg.selectedChannel = 0;
        }

        List<EpgEvent> programs = ((EpgDataImpl) epgSource).getEvents(epg.selectedChannel);
        // Start from the program airing now on the new channel, clamped to the last one. When none
        // airs now (-1), the first program is selected, as when the guide loads.
        int timeRef = epg.getProgramPosition(epg.selectedChannel, System.currentTimeMillis());
        if (timeRef >= programs.size()) {
            while (programs.size() <= timeRef) {
                timeRef--;
            }
        }
        if (timeRef == -1) {
            timeRef = 0;
        }

        // selectedProgram takes the event's own position field, not the list index timeRef.
        epg.selectedProgram = programs.get(timeRef).position;

        // The target is the current time's X less two margins and one channel width; with margin
        // 10 and width 100 it lands 120 px before now.
        int longitud_programa = (int) ((epg.channelMargin * 2) + epg.channelWidth);
        int destinyX = epg.getTimeX(System.currentTimeMillis());

        epg.targetScrollX = destinyX - longitud_programa;

        //Para el setStream.
        String n = ((EpgDataImpl) epgSource).getChannel(epg.selectedChannel).stream;


        scrollEpg();
        updateTitle();
        updateSynopsis();
        // The stream switch runs one second later, and only when menuVisible or pipMode is set.
        schedulePipUpdate(n);
        updateProgramInfo();

        // Points the audio back to the first player; switchAudioTrack only acts while stereoSound
        // is set.
        points = 0;
        switchAudioTrack(false);
        // In pipMode the overlay is shown again, which restarts its 5000 ms hide task.
        if (pipMode) {
            setPreviewOverlayVisible(true);
        }

    }


    /**
     * Enlarges the preview to full window and enters pipMode. createPip runs only when the blue
     * panel is hidden, the menu is already closed and the channel's stream differs from
     * mLiveTVTopFragment.channelName, so setStream is not called again for the same stream.
     */
    public final void showMenu() {
        whiteBackgroundPip.setVisibility(View.VISIBLE);
        String n = ((EpgDataImpl) epgSource).getChannel(epg.selectedChannel).stream;
        //Nuevo canal
        if (!blueBackgroundLayoutVisible && !n.equals(mLiveTVTopFragment.channelName) && menuVisible == false) {
            //Solo cambia el video pip cuando creamos el pip...
            createPip(n);
        }

        ((ViewGroup) findViewById(R.id.rlRoot)).getLayoutTransition().enableTransitionType(LayoutTransition.CHANGING);
        previewReproductorFragment.makePipFullWindow();

        pipMode = true;
        menuVisible = false;
        applyElevation();
        // With both players playing, the current audio choice is reapplied. Otherwise the hint
        // shows once per activity instance, tracked by pipHintShowed.
        if (stereoSound) {
            switchAudioTrack(false);
        } else {
            if (!pipHintShowed) {
                showPIPMessage(4000, "MENU o Boton DERECHO (►) para crear Pip");
                pipHintShowed = true;
            }
        }

        setBackgroundOrgnIMGVisible(false);
    }

    /**
     * Higher elevation draws on top: backdrop 5, preview 10, PIP 20, live TV fragment 30, message
     * 40, so the message stays above both players.
     */
    public final void applyElevation() {
        ViewUtils.setElevation(whiteBackgroundPip, 5f);
        ViewUtils.setElevation(previewReproductorFragment.rootView, 10f);
        ViewUtils.setElevation(previewReproductor2Fragment.rootView, 20f);
        ViewUtils.setElevation(mLiveTVTopFragment.getView(), 30f);
        ViewUtils.setElevation(findViewById(R.id.pipMessage), 40f);
    }

    /**
     * Stores the stream in mLiveTVTopFragment.channelName, which showMenu compares against.
     * Outside pipMode the preview is first made small; then the stream is set and the preview
     * shown.
     */
    public final void createPip(String channel_stream) {

        mLiveTVTopFragment.channelName = channel_stream;

        if (!pipMode) {
            Log.d("MainActivity", "Hacemos la ventana pip..");
            previewReproductorFragment.makePreviewSmallScreen();
        }
        previewReproductorFragment.setStream(channel_stream);

        // Looks up the fragment's own root view by its id inside rootView.
        int id = previewReproductorFragment.getView().getId();
        previewReproductorFragment.rootView.findViewById(id).setVisibility(View.VISIBLE);
    }

    /**
     * Scrolls horizontally to targetScrollX and vertically by the selected row's top minus row 0's
     * top, so channel 0 gives y 0. invalidate and requestLayout then redraw the guide at the new
     * offset.
     */
    public final void scrollEpg() {
        int x = epg.targetScrollX;
        int realSY = epg.getChannelTop(epg.selectedChannel);
        int screenSY = epg.getChannelTop(0);
        int y = realSY - screenSY;
        epg.scrollTo(x, y);
        epg.invalidate();
        epg.requestLayout();
    }

    /**
     * sec is in milliseconds, as postDelayed takes it; callers pass 2000 and 4000. The previous
     * hide task is removed, so only the newest message's timer runs.
     */
    public final void showPIPMessage(int sec, String message) {
        TextView tv = (TextView) findViewById(R.id.pipMessage);
        tv.setText(message);
        tv.setVisibility(View.VISIBLE);
        hidepipHintHandler.removeCallbacks(pipHintHideTask);
        hidepipHintHandler.postDelayed(pipHintHideTask = new EpgDelayedTask(this, (byte) 1), sec);
    }

    public final void setBackgroundOrgnIMGVisible(Boolean set_it) {
        if (set_it) {
            blueBackgroundLayoutVisible = true;
            blueBackgroundLayout.setVisibility(View.VISIBLE);
        } else {
            blueBackgroundLayoutVisible = false;
            blueBackgroundLayout.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Returns whether the category view is open, and changes nothing when it is not. Example: with
     * 3 categories, index 2 and direction +1 give 0; index 0 and direction -1 give 2.
     */
    public final boolean changeCategoria(int direction) {
        if (categoriaView) {
            //Cycle through categories
            if (listaStringCategorias.size() > 0) {
                int categoriaTemp = listaStringCategorias.size();
                int currentCategory = categoriaSelectedIndex;
                currentCategory += direction;
                if (currentCategory >= categoriaTemp) currentCategory = 0;
                else if (currentCategory < 0) currentCategory = categoriaTemp - 1;
                final String title = (String) listaStringCategorias.get(currentCategory);
                categoriaSelectedIndex = currentCategory;
                categoriaText.setText(title);
            }

            // Each call replaces the pending 500 ms task, so the delay counts from the latest
            // change.
            hideCategoryHandler.removeCallbacks(categoryHideTask);
            hideCategoryHandler.postDelayed(categoryHideTask = new EpgDelayedTask(this, (byte) 0), 500);
            return true;

        } else {
            return false;
        }
    }

    /**
     * Posts a DelayedRunnable carrying the stream on a new Handler one second later; posts from
     * earlier calls are not removed.
     */
    public final void schedulePipUpdate(String channel_stream) {
        if (menuVisible || pipMode) {
            Handler handler = new Handler();
            handler.postDelayed(new DelayedRunnable(this, channel_stream, (byte) 2, false), 1000);
        }
    }

    /**
     * Fills the overlay text from the channel's info string and its programs. The first program is
     * written first, then the selected one, and the first stays if that index fails.
     */
    public final void updateProgramInfo() {

        List<EpgEvent> programs = ((EpgDataImpl) epgSource).getEvents(epg.selectedChannel);
        TextView clock = (TextView) findViewById(R.id.clock);
        TextView continuacionTxt2 = (TextView) findViewById(R.id.continuacionTxt2);
        TextView tituloPelicula = (TextView) findViewById(R.id.tituloPelicula);
        TextView timeLeft = (TextView) findViewById(R.id.timeLeft);
        TextView continuacionTxt1 = (TextView) findViewById(R.id.continuacionTxt1);

        String fullTime = ((EpgDataImpl) epgSource).getChannel(epg.selectedChannel).info; //Obtenemos el campo de texto del canal
        // info must contain a space; without one, indexOf returns -1 and substring throws. For "A
        // 10:30 PM", date is "A", time is "10:30 PM", and ampm takes from ':'+4, giving "PM".
        String date = fullTime.substring(0, fullTime.indexOf(" ")); //extraemos el campo hasta el espacio
        String time = fullTime.substring(fullTime.indexOf(" ") + 1); //contamos a partir del espacio y extraemos todos los caracteres
        String ampm = time.substring(time.indexOf(":") + 4); //contamos a partir del caracter ':' + 4 y extraemos el resto del caracteres
        continuacionTxt2.setText(date);
        clock.setText(ampm);
        tituloPelicula.setText(programs.get(0).title);
        timeLeft.setText(programs.get(0).description);

        try {
            int timeRef = epg.selectedProgram;
            continuacionTxt2.setText(date);
            clock.setText(ampm);
            tituloPelicula.setText(programs.get(timeRef).title);
            timeLeft.setText(programs.get(timeRef).description);
        } catch (Exception e) {
        }
    }

    /**
     * Back works in stages. In pipMode it shrinks the preview and hides the overlay. Otherwise,
     * with the blue panel or category view open, it stops the preview, releases the PIP player if
     * both were playing, and finishes. In all other cases it opens the category view.
     */
    @Override
    public final void onBackPressed() {

        //Quitamos el fondo negro del preview
        whiteBackgroundPip.setVisibility(View.INVISIBLE);


        if (pipMode == true) { //Si estamos en modo preview..
            previewReproductorFragment.makePreviewSmallScreen();

            pipMode = false;
            setPreviewOverlayVisible(false);

        } else if (blueBackgroundLayoutVisible || categoriaView) {
            ExoPlayer mp = previewReproductorFragment.player;
            mp.stop();
            mp.setPlayWhenReady(false);
            // Clearing stereoSound makes switchAudioTrack a no-op from here on.
            if (stereoSound) {
                stereoSound = false;
                previewReproductor2Fragment.player.release();
            }
            finish();
        } else {
            //Mostramos el menu de selecion de Canales Categoria
            setCategoriaView(true);
        }
    }

    /**
     * Sets immersive full-screen flags, looks up and sets up both players, and shows a loading
     * dialog. It then sizes and places each view from Screen dimensions, attaches listeners, and
     * starts the data load last.
     */
    @Override
    public final void onCreate(final Bundle bnd) {
        super.onCreate(bnd);

        //Ocultar la barra de herramientas
        getWindow().getDecorView().setSystemUiVisibility(
                2 //View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        | 4 //View.SYSTEM_UI_FLAG_FULLSCREEN
                        | 4096 //View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                        | 256 //View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | 512 //View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | 1024 //View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        );
        getWindow().setFlags(1024, 1024); //WindowManager.LayoutParams.FLAG_FULLSCREEN
        getWindow().addFlags(128); //WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, para mantener la pantalla encendida.

        setContentView(R.layout.activity_epg);
        // The fragments can only be found after setContentView has inflated the layout that
        // declares them.
        previewReproductorFragment = (PipTopFragment) getFragmentManager().findFragmentById(R.id.previewVideoFragment);
        previewReproductor2Fragment = (PipTopFragment) getFragmentManager().findFragmentById(R.id.pipVideoFragment);
        mLiveTVTopFragment = (LiveTVTopFragment) getFragmentManager().findFragmentById(R.id.liveTvFragment);
        items.clear();
        items.add(previewReproductorFragment);
        items.add(previewReproductor2Fragment);
        previewReproductorFragment.playerSetup();
        previewReproductor2Fragment.playerSetup();

        barraProgreso = new LoadingDialog(EpgActivity.this, this);
        barraProgreso.setTitle("Loading");
        barraProgreso.setMessage("Por favor espere..");
        barraProgreso.setIndeterminate(false);
        barraProgreso.setCancelable(true);
        // The dialog is not focusable while it is shown, takes the activity's system UI flags, and
        // only then becomes focusable again, so showing it does not bring back the system bars.
        barraProgreso.getWindow().setFlags(8, 8); //WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
        barraProgreso.show(); //Indicator
        barraProgreso.getWindow().getDecorView().setSystemUiVisibility(getWindow().getDecorView().getSystemUiVisibility());
        barraProgreso.getWindow().clearFlags(8); //WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE

        //Cargamos el fondo de pantalla....
        ImageView pantallaNegra = (ImageView) findViewById(R.id.backgroundIMG);
        pantallaNegra.getLayoutParams().width = Screen.width;
        pantallaNegra.getLayoutParams().height = Screen.height;
        pantallaNegra.setX(0);
        pantallaNegra.setY(0);

        //pantallaPreview
        ImageView epgPreview = (ImageView) findViewById(R.id.epg_preview_IMG);
        // Pixel sizes scale with the screen: on 1920 by 1080 this preview is 384 by 412, placed at
        // 59, 39 after int truncation.
        epgPreview.getLayoutParams().width = (int) (Screen.width * 0.2);
        epgPreview.getLayoutParams().height = (int) (Screen.height * 0.382);
        epgPreview.setImageResource(R.drawable.img_livetv);
        epgPreview.setX((int) (Screen.width * 0.031));
        epgPreview.setY((int) (Screen.height * 0.037));
        epgPreview.setVisibility(View.INVISIBLE);

        //rectangle_at_the_top
        View rectangle_at_the_top = (View) findViewById(R.id.rectangle_at_the_top);
        rectangle_at_the_top.getLayoutParams().width = (int) (Screen.width * 0.96);
        rectangle_at_the_top.getLayoutParams().height = (int) (Screen.height * 0.50);
        rectangle_at_the_top.setX((int) (Screen.width * 0.02));
        rectangle_at_the_top.setY((int) (Screen.height * 0.023));
        rectangle_at_the_top.setVisibility(View.INVISIBLE);


        //tituloBackgound
        View tituloBackgound = (View) findViewById(R.id.tituloBackground);
        tituloBackgound.getLayoutParams().width = (int) (Screen.width * 0.35);
        tituloBackgound.getLayoutParams().height = (int) (Screen.height * 0.05);
        tituloBackgound.setBackgroundColor(Color.rgb(0, 29, 244));
        tituloBackgound.setX((int) (Screen.width * 0.425));
        tituloBackgound.setY((int) (Screen.height * 0.03));
        tituloBackgound.setVisibility(View.INVISIBLE);

        //Reloj
        TextView clock = (TextView) findViewById(R.id.sinopsis_clock_epg);
        clock.setVisibility(View.VISIBLE);
        // Text size is in pixels; 0.0265 of a 1920 width is 50.88, truncated to 50.
        clock.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (Screen.width * 0.0265));
        clock.setX((int) (Screen.width * 0.86));
        clock.setY((int) (Screen.height * 0.031));

        //INICIAR EL RELOJ
        final TextView categoria_text = (TextView) findViewById(R.id.continuacionTxt1);
        // A pattern such as 9:05 PM; the clock thread receives it along with both text views.
        SimpleDateFormat currentTimeDateFormat = new SimpleDateFormat("h:mm a");
        ClockTickThread clockThread = new ClockTickThread(this, currentTimeDateFormat, clock, categoria_text);
        clockThread.start();
        clockRunning = true;

        //sinopsis_titulo_epg
        TextView sinopsis_titulo_epg = (TextView) findViewById(R.id.sinopsis_titulo_epg);
        sinopsis_titulo_epg.getLayoutParams().width = (int) (Screen.width * 0.34);
        sinopsis_titulo_epg.getLayoutParams().height = (int) (Screen.height * 0.05);
        sinopsis_titulo_epg.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (Screen.width * 0.019));
        sinopsis_titulo_epg.setGravity(Gravity.CENTER);
        sinopsis_titulo_epg.setText("");
        sinopsis_titulo_epg.setX((int) (Screen.width * 0.425));
        sinopsis_titulo_epg.setY((int) (Screen.height * 0.03));

        //sinopsis_epg
        TextView sinopsis_epg = (TextView) findViewById(R.id.sinopsis_epg);
        sinopsis_epg.getLayoutParams().width = (int) (Screen.width * 0.53);
        sinopsis_epg.getLayoutParams().height = (int) (Screen.height * 0.32);
        sinopsis_epg.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (Screen.width * 0.019));
        sinopsis_epg.setText("");
        sinopsis_epg.setGravity(Gravity.CENTER);
        sinopsis_epg.setX((int) (Screen.width * 0.44));
        sinopsis_epg.setY((int) (Screen.height * 0.12));

        //Fondo PIP
        whiteBackgroundPip = (View) findViewById(R.id.blackBackgroundPip);
        whiteBackgroundPip.getLayoutParams().width = Screen.width;
        whiteBackgroundPip.getLayoutParams().height = Screen.height;
        whiteBackgroundPip.setX(0);
        whiteBackgroundPip.setY(0);
        whiteBackgroundPip.setVisibility(View.INVISIBLE);

        //Fondo azul categoria
        blueBackgroundLayout = (View) findViewById(R.id.blueBackground);
        blueBackgroundLayout.getLayoutParams().width = (int) (Screen.width * 0.386);
        blueBackgroundLayout.getLayoutParams().height = (int) (Screen.height * 0.44);
        blueBackgroundLayout.setX((int) (Screen.width * 0.022));
        blueBackgroundLayout.setY((int) (Screen.height * 0.0265));
        blueBackgroundLayout.setVisibility(View.INVISIBLE);
        ViewUtils.setElevation(blueBackgroundLayout, 0f);

        //Categoria label
        TextView categoriaLabel = (TextView) findViewById(R.id.categoriaLabel);
        categoriaLabel.getLayoutParams().width = (int) (Screen.width * 0.53);
        categoriaLabel.getLayoutParams().height = (int) (Screen.height * 0.05);
        categoriaLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (Screen.width * 0.019));
        categoriaLabel.setText("Categoria:");
        categoriaLabel.setGravity(Gravity.LEFT);
        categoriaLabel.setX((int) (Screen.width * 0.023));
        categoriaLabel.setY((int) (Screen.height * 0.465));
        categoriaLabel.setVisibility(View.VISIBLE);
        //Populate Text View
        categoriaText = (TextView) findViewById(R.id.categoriaTxtview);
        categoriaText.getLayoutParams().width = (int) (Screen.width * 0.2);
        categoriaText.getLayoutParams().height = (int) (Screen.height * 0.05);
        categoriaText.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (Screen.width * 0.019));
        categoriaText.setText("Todos");
        categoriaText.setGravity(Gravity.CENTER);
        categoriaText.setX((int) (Screen.width * 0.12));
        categoriaText.setY((int) (Screen.height * 0.465));

        categorySelector = (View) findViewById(R.id.categoriaSelector);
        categorySelector.getLayoutParams().width = (int) (Screen.width * 0.2);
        categorySelector.getLayoutParams().height = (int) (Screen.height * 0.04);
        categorySelector.setX((int) (Screen.width * 0.12));
        categorySelector.setY((int) (Screen.height * 0.47));
        categorySelector.setVisibility(View.VISIBLE);
        // Left VISIBLE with alpha 0 so it stays laid out; setCategoriaView toggles only its alpha.
        categorySelector.setAlpha(0);//Inicialmente no es visible es invisible
        ViewUtils.setElevation(categorySelector, 0f);

        Resources resources = getResources();
        Application application = getApplication();
        // The arrow bitmaps are loaded scaled through util and wrapped as drawables for the button
        // backgrounds.
        Bitmap scaledBitmap = util.loadScaledBitmap(application, R.drawable.arrow_black_left);
        arrow_left_image = new BitmapDrawable(resources, scaledBitmap);

        Bitmap scaledBitmap_1 = util.loadScaledBitmap(application, R.drawable.arrow_black_right);
        arrow_right_image = new BitmapDrawable(resources, scaledBitmap_1);
        //categoria_arrow_left categoria_arrow_right
        categoria_arrow_left = (Button) findViewById(R.id.categoria_arrow_left);
        categoria_arrow_left.getLayoutParams().width = (int) (Screen.width * 0.045);
        categoria_arrow_left.getLayoutParams().height = (int) (Screen.height * 0.05);
        categoria_arrow_left.setBackground(arrow_left_image);
        categoria_arrow_left.setX((int) (Screen.width * 0.109));
        categoria_arrow_left.setY((int) (Screen.height * 0.465));
        categoria_arrow_left.setVisibility(View.INVISIBLE);

        categoria_arrow_right = (Button) findViewById(R.id.categoria_arrow_right);
        categoria_arrow_right.getLayoutParams().width = (int) (Screen.width * 0.045);
        categoria_arrow_right.getLayoutParams().height = (int) (Screen.height * 0.05);
        categoria_arrow_right.setBackground(arrow_right_image);
        categoria_arrow_right.setX((int) (Screen.width * 0.287));
        categoria_arrow_right.setY((int) (Screen.height * 0.465));
        categoria_arrow_right.setVisibility(View.INVISIBLE);


        //Precargamos un mensage al PIP
        TextView pipMessage = (TextView) findViewById(R.id.pipMessage);
        pipMessage.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (Screen.width * 0.023));
        pipMessage.setGravity(Gravity.TOP | Gravity.LEFT);
        pipMessage.setText("");
        pipMessage.setX((int) (Screen.width * 0.05));
        pipMessage.setY((int) (Screen.height * 0.83));
        pipMessage.setVisibility(View.INVISIBLE);

        //epg
        epg = (EPG) findViewById(R.id.epg);
        epg.getLayoutParams().width = (int) (Screen.width * 0.96);
        epg.getLayoutParams().height = (int) (Screen.height * 0.481);
        epg.setX((int) (Screen.width * 0.02));
        epg.setY((int) (Screen.height * 0.52));
        // The guide takes focus so that key events reach the key listener set below.
        epg.requestFocus();

        // Tags 0, 1 and 2 pick each view's action inside CategoryArrowListener.
        categorySelector.setOnClickListener(new CategoryArrowListener(this, (byte) 0));
        categoria_arrow_left.setOnClickListener(new CategoryArrowListener(this, (byte) 1));
        categoria_arrow_right.setOnClickListener(new CategoryArrowListener(this, (byte) 2));


        epg.setOnKeyListener(new ActivityKeyListener(this, (byte) 0));
        epg.setEPGClickListener(new EpgClickHandler(EpgActivity.this, (byte) 26));

        //Comienza el hilo para cargar los datos..
        loadDataTaskEPG.execute(new Void[0]);

    }

    /**
     * When the user leaves, an enlarged preview shrinks and pipMode clears, just like the first
     * back stage.
     */
    @Override
    public final void onUserLeaveHint() {
        if (pipMode) {
            previewReproductorFragment.makePreviewSmallScreen();
            pipMode = false;
            setPreviewOverlayVisible(false);
        }
    }
}
