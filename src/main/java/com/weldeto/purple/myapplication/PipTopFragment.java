/*
 * Plays one HLS stream in a fragment that can be moved and resized as a picture-in-picture window
 * over an EpgActivity host. A caller passes a URL to setStream, which builds a fresh ExoPlayer
 * through playerSetup, first releasing any existing one, and then starts the stream through
 * playHlsStream. The player's buffer sizes come from live video settings in seconds, and its audio
 * renderer mode comes from the "Settings" preferences. The three window methods size and place the
 * fragment's root view as fractions of Screen.width and Screen.height, so they need playerSetup to
 * have stored rootView and pipViewId first.
 */
package com.weldeto.purple.myapplication;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;
import com.google.android.exoplayer2.ui.StyledPlayerView;

import org.purpleplustv.purple.R;

import unnamed.AppGlobals;
import unnamed.AppUtils;
import unnamed.ControlClickListener;
import unnamed.PlayerEventListener;
import unnamed.Screen;
import unnamed.UserCredentials;

public class PipTopFragment extends Fragment {
    public int pipViewId;
    public ExoPlayer player;
    public View rootView;
    public Context context;

    public DefaultLoadControl loadControl;
    /**
     * Set true only at the end of playerSetup and false in releasePlayer2, so it tells setStream
     * whether an old player must be released before a new one is built.
     */
    public Boolean playerInitialized = Boolean.FALSE;
    public int playbackPosition = 0;
    /**
     * The reference is read from AppGlobals.credentials when the fragment is constructed, so
     * playerSetup uses whatever that field held at that moment.
     */
    public final UserCredentials bufferSettings = AppGlobals.credentials;
    public String streamUrl = "";
    public EpgActivity epgActivity;

    /**
     * Needs playerSetup to have run, because it uses the player field, and needs the view to exist
     * because it reads the context from getView().
     */
    public final void playHlsStream(final String streamUrl) {
        final Context context = this.getView().getContext();
        Uri mediaUri;
        DefaultBandwidthMeter bandwidthMeter = new DefaultBandwidthMeter.Builder(context).build();

        mediaUri = Uri.parse(streamUrl);
        String userAgent = AppUtils.userAgent(context);
        DefaultDataSourceFactory dataSourceFactory = new DefaultDataSourceFactory(context, userAgent, bandwidthMeter);
        // The data source factory sends the app's user agent and reports transfer sizes to the
        // bandwidth meter while HLS playlists and segments load.
        final MediaSource mediaSource = new HlsMediaSource.Factory(dataSourceFactory).createMediaSource(MediaItem.fromUri(mediaUri));
        player.setMediaSource(mediaSource);
        player.prepare();
        // With play-when-ready set, playback starts on its own as soon as prepare has buffered
        // enough.
        player.setPlayWhenReady(true);

        player.addListener(new PlayerEventListener(this));
    }

    public PipTopFragment() {
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.pip_activity, container, false);
    }

    /**
     * The player is always rebuilt, never reused, so buffer and audio settings changed since the
     * last call take effect on each new stream.
     */
    public final void setStream(String url) {
        streamUrl = url;
        // Releasing before rebuilding ensures the old player's decoders and network loads are
        // freed before a second player is created.
        if (!playerInitialized) {
            Log.i("MainActivity", "setStream playerSetup: " + playerInitialized);
            playerSetup();
        } else {
            Log.i("MainActivity", "setStream playerSetup: " + playerInitialized + " releasePlayer()");
            releasePlayer2();
            playerSetup();
        }
        playHlsStream(url);
    }

    /**
     * Must run after onCreateView, since every view lookup here goes through getView().
     */
    public final void playerSetup() {
        rootView = this.getView();
        pipViewId =  this.getView().getId();
        context = this.getView().getContext();

        new DefaultBandwidthMeter.Builder(context).build();
        AdaptiveTrackSelection.Factory selectionFactory = new AdaptiveTrackSelection.Factory();
        DefaultTrackSelector dataFactory = new DefaultTrackSelector(context, selectionFactory);
        // buffer settings are stored in seconds
        int minBufferSeconds = Integer.valueOf(bufferSettings.liveVideoSettings[0]);
        int maxBufferSeconds = Integer.valueOf(bufferSettings.liveVideoSettings[1]);
        int bufferForPlaybackSeconds = Integer.valueOf(bufferSettings.liveVideoSettings[2]);
        int bufferForPlaybackAfterRebufferSeconds = Integer.valueOf(bufferSettings.liveVideoSettings[3]);

        // For example, a stored value of "15" becomes 15000 ms.
        int minBufferMs = minBufferSeconds * 1000;
        int maxBufferMs = maxBufferSeconds * 1000;
        int bufferForPlaybackMs = bufferForPlaybackSeconds * 1000;
        int bufferForPlaybackAfterRebufferMs = bufferForPlaybackAfterRebufferSeconds * 1000;
        // The builder enforces 0 <= bufferForPlayback and bufferForPlaybackAfterRebuffer <=
        // minBuffer <= maxBuffer before the load control is built.
        loadControl = new DefaultLoadControl.Builder().setBufferDurationsMs(minBufferMs, maxBufferMs, bufferForPlaybackMs, bufferForPlaybackAfterRebufferMs).build();

        SharedPreferences getSharedPreferences = context.getSharedPreferences("Settings", Context.MODE_PRIVATE);
        String audioMode = getSharedPreferences.getString("audioMode", "ffmpeg");
        // These match DefaultRenderersFactory's extension modes: 2 prefers extension decoders, 1
        // uses them only after the platform ones, and 0 turns them off. Any value other than
        // "mediacodec" or "auto" keeps 2.
        int renderer = 2; //ffmpeg
        if(audioMode.equals("mediacodec")){
            renderer = 0;
        }
        if(audioMode.equals("auto")){
            renderer = 1;
        }
        Log.d("MainActivity", "renderer: "+ renderer);
        DefaultRenderersFactory renderersFactory = new DefaultRenderersFactory(context);
        renderersFactory.setExtensionRendererMode(renderer);
        ExoPlayer.Builder builder = new ExoPlayer.Builder(context, renderersFactory);
        builder.setLoadControl(loadControl);
        builder.setTrackSelector(dataFactory);
        player =  builder.build();

        StyledPlayerView playerView = getView().findViewById(R.id.pipPlayer_view);
        playerView.setUseController(false);
        playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FILL);
        playerView.setPlayer(player);
        playerInitialized = true;
        // The listener is attached only after the player exists and playerInitialized is true.
        this.rootView.setOnClickListener(new ControlClickListener(this, (byte) 1));
    }

    /**
     * Does nothing when no player is built, so calling it twice is harmless.
     */
    public final void releasePlayer2() {
        if(playerInitialized) {
            player.stop();
            player.release();
            player = null;
            playbackPosition = 0;
            playerInitialized = false;
        }
    }

    public final void autoResizePipWindow(){

        int width = player.getVideoSize().width;
        int height = player.getVideoSize().height;
        Log.i("MainActivity", "Mande llamar el autoResizePipWindow width: " + width + " height: " + height);
        // Only the layout params object is changed; the new size is applied on the next layout
        // pass of that view.
        ViewGroup.LayoutParams myViewRlp = this.rootView.findViewById(R.id.mainVideoFragment).getLayoutParams();

        myViewRlp.width = player.getVideoSize().width;
        myViewRlp.height = player.getVideoSize().height;
    }

    /**
     * Places the window at the lower right. With a 1920 by 1080 screen it is 768 by 486 at x 1104
     * and y 561, ending at 1872 and 1047.
     */
    public final void startPipWindow(){
        int width = (int) (Screen.width * 0.4);
        int height = (int) (Screen.height * 0.45);

        Log.i("MainActivity", "Mande llamar el startPipWindow width: " + width + " height: " + height);

        int viewID = pipViewId;

        // findViewById checks the view itself first, and pipViewId is the root view's own id, so
        // these calls resize and move the fragment's root view.
        this.rootView.findViewById(viewID).getLayoutParams().width = (int) (Screen.width * 0.4);

        this.rootView.findViewById(viewID).getLayoutParams().height = (int) (Screen.height * 0.45);

        this.rootView.findViewById(viewID).setX((int) (Screen.width * 0.575));

        this.rootView.findViewById(viewID).setY((int) (Screen.height * 0.52));
        // Needed because changing LayoutParams fields in place does not trigger a relayout by
        // itself.
        this.rootView.findViewById(viewID).requestLayout();

    }

    /**
     * Places a slightly smaller window at the upper left. With a 1920 by 1080 screen it is 729 by
     * 464 at x 48 and y 32.
     */
    public final void makePreviewSmallScreen(){
        int width = (int) (Screen.width * 0.38);
        int height = (int) (Screen.height * 0.43);

        Log.i("MainActivity", "Mande llamar el makePreviewSmallScreen width: " + width + " height: " + height);

        int viewID = pipViewId;

        this.rootView.findViewById(viewID).getLayoutParams().width = (int) (Screen.width * 0.38);

        this.rootView.findViewById(viewID).getLayoutParams().height = (int) (Screen.height * 0.43);

        this.rootView.findViewById(viewID).setX((int) (Screen.width * 0.025));

        this.rootView.findViewById(viewID).setY((int) (Screen.height * 0.03));
        this.rootView.findViewById(viewID).requestLayout();
    }

    /**
     * Fills the whole screen from the origin and undoes the offsets set by the other two layouts.
     */
    public final void makePipFullWindow(){
        int width = (int) (Screen.width * 1.0);
        int height = (int) (Screen.height * 1.0);

        Log.i("MainActivity", "Mande llamar el makePipFullWindow width: " + width + " height: " + height);

        int viewID = pipViewId;

        this.rootView.findViewById(viewID).getLayoutParams().width = (int) (Screen.width * 1.0);

        this.rootView.findViewById(viewID).getLayoutParams().height = (int) (Screen.height * 1.0);

        this.rootView.findViewById(viewID).setX(0);

        this.rootView.findViewById(viewID).setY(0);
        this.rootView.findViewById(viewID).requestLayout();
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // Keeps the host as an EpgActivity. Any other activity makes attachment fail with a
            // ClassCastException whose message is the activity's toString.
            epgActivity = (EpgActivity) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString());
        }
    }
}
