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

import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;
import com.google.android.exoplayer2.ui.StyledPlayerView;

import org.purpleplustv.purple.R;

import unnamed.BandwidthEstimator;
import unnamed.BufferAllocator;
import unnamed.BufferLoadControl;
import unnamed.BufferSettings;
import unnamed.Checks;
import unnamed.DeviceInfo;
import unnamed.FragmentClickListener;
import unnamed.Globals;
import unnamed.MediaEntry;
import unnamed.MediaPlayer;
import unnamed.PipPlayerListener;
import unnamed.PipRenderersFactory;
import unnamed.PlayerBuilder;
import unnamed.SelectionFactory;
import unnamed.StreamDataSourceFactory;
import unnamed.StreamSource;
import unnamed.VideoTrackSelector;

public class PipTopFragment extends Fragment {
    public int pipViewId;
    public MediaPlayer player;
    public View rootView;
    public Context context;

    public BufferLoadControl loadControl;
    public Boolean playerInitialized = Boolean.FALSE;
    public int playbackPosition = 0;
    public final BufferSettings bufferSettings = Globals.bufferSettings;
    public String streamUrl = "";
    public EpgActivity epgActivity;

    /**
     * Requires playerSetup to have run and the fragment to have a view; getView() is null before
     * onCreateView and after the view is destroyed.
     */
    public final void playHlsStream(final String streamUrl) {
        final Context context = this.getView().getContext();
        Uri mediaUri;
        BandwidthEstimator bandwidthMeter = new BandwidthEstimator();

        mediaUri = Uri.parse(streamUrl);
        String userAgent = DeviceInfo.getUserAgent(context);
        StreamDataSourceFactory dataSourceFactory = new StreamDataSourceFactory(context, userAgent, bandwidthMeter);
        final StreamSource mediaSource = new HlsMediaSource.Factory(dataSourceFactory).a(MediaEntry.fromUri(mediaUri));
        player.setMediaSource(mediaSource);
        player.setPlayWhenReady(true);

        // Each call adds another listener to the same player; setStream avoids piling them up by
        // rebuilding the player first.
        player.listeners.add(new PipPlayerListener(PipTopFragment.this));
    }

    public PipTopFragment() {
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.pip_activity, container, false);
    }

    public final void setStream(String url) {
        streamUrl = url;
        if (!playerInitialized) {
            Log.i("MainActivity", "setStream playerSetup: " + playerInitialized);
            playerSetup();
        } else {
            Log.i("MainActivity", "setStream playerSetup: " + playerInitialized + " releasePlayer()");
            // An existing player is stopped and released before a new one is built, so only one
            // player is bound to the view at a time.
            releasePlayer2();
            playerSetup();
        }
        // Must follow playerSetup, since playHlsStream uses the player field that setup assigns.
        playHlsStream(url);
    }

    public final void playerSetup() {
        rootView = this.getView();
        pipViewId =  this.getView().getId();
        context = this.getView().getContext();

        new BandwidthEstimator();
        SelectionFactory selectionFactory = new SelectionFactory((byte) 19);
        VideoTrackSelector dataFactory = new VideoTrackSelector(context, selectionFactory);
        // buffer settings are stored in seconds
        int minBufferSeconds = Integer.valueOf(bufferSettings.values[0]);
        int maxBufferSeconds = Integer.valueOf(bufferSettings.values[1]);
        int bufferForPlaybackSeconds = Integer.valueOf(bufferSettings.values[2]);
        int bufferForPlaybackAfterRebufferSeconds = Integer.valueOf(bufferSettings.values[3]);

        BufferAllocator allocator = new BufferAllocator((byte) 1);
        Checks.checkState(true);
        // Seconds become milliseconds here; values above about 2,147,483 seconds overflow int.
        // Example: a stored "30" gives 30000 ms.
        int minBufferMs = minBufferSeconds * 1000;
        int maxBufferMs = maxBufferSeconds * 1000;
        int bufferForPlaybackMs = bufferForPlaybackSeconds * 1000;
        int bufferForPlaybackAfterRebufferMs = bufferForPlaybackAfterRebufferSeconds * 1000;
        Checks.checkState(true);
        // These checks enforce 0 <= bufferForPlayback and bufferForPlaybackAfterRebuffer <=
        // minBuffer <= maxBuffer before the load control is built.
        BufferLoadControl.assertGreaterOrEqual("bufferForPlaybackMs", bufferForPlaybackMs, "0", 0);
        BufferLoadControl.assertGreaterOrEqual("bufferForPlaybackAfterRebufferMs", bufferForPlaybackAfterRebufferMs, "0", 0);
        BufferLoadControl.assertGreaterOrEqual("minBufferMs", minBufferMs, "bufferForPlaybackMs", bufferForPlaybackMs);
        BufferLoadControl.assertGreaterOrEqual("minBufferMs", minBufferMs, "bufferForPlaybackAfterRebufferMs", bufferForPlaybackAfterRebufferMs);
        BufferLoadControl.assertGreaterOrEqual("maxBufferMs", maxBufferMs, "minBufferMs", minBufferMs);
        Checks.checkState(true);
        Checks.checkState(true);
        Checks.checkState(true);

        loadControl = new BufferLoadControl(allocator, minBufferMs, maxBufferMs, bufferForPlaybackMs, bufferForPlaybackAfterRebufferMs);

        SharedPreferences getSharedPreferences = context.getSharedPreferences("Settings", Context.MODE_PRIVATE);
        String audioMode = getSharedPreferences.getString("audioMode", "ffmpeg");
        // Maps the "audioMode" preference to the extension renderer mode: "mediacodec" gives 0,
        // "auto" gives 1, anything else, including a missing key, keeps 2.
        int renderer = 2; //ffmpeg
        if(audioMode.equals("mediacodec")){
            renderer = 0;
        }
        if(audioMode.equals("auto")){
            renderer = 1;
        }
        Log.d("MainActivity", "renderer: "+ renderer);
        PipRenderersFactory faRender = new PipRenderersFactory(context);
        faRender.extensionRendererMode = renderer;
        PlayerBuilder builder = new PlayerBuilder(context, faRender);
        builder.setLoadControl(loadControl);
        builder.setTrackSelector(dataFactory);
        player =  builder.build();

        // The built-in controller is hidden and the video is stretched to fill the view, ignoring
        // its aspect ratio.
        StyledPlayerView playerView = getView().findViewById(R.id.pipPlayer_view);
        playerView.setUseController(false);
        playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FILL);
        playerView.setPlayer(player);
        playerInitialized = true;
        // Set after the player is bound, so a click cannot reach the fragment before the player
        // exists.
        this.rootView.setOnClickListener(new FragmentClickListener(this, (byte) 1));
    }

    /**
     * Does nothing when no player is initialized, so calling it twice is harmless. Clearing the
     * flag makes the next setStream take the fresh-setup branch.
     */
    public final void releasePlayer2() {
        if(playerInitialized) {
            player.stop(true);
            player.release();
            player = null;
            playbackPosition = 0;
            playerInitialized = false;
        }
    }

    /**
     * Copies the decoded video size in pixels straight into the layout params of the view with id
     * mainVideoFragment. The params are changed in place, so the view picks them up only on its
     * next layout pass.
     */
    public final void autoResizePipWindow(){

        player.verifyApplicationThread();
        int width = player.videoSize.width;
        player.verifyApplicationThread();
        int height = player.videoSize.height;
        Log.i("MainActivity", "Mande llamar el autoResizePipWindow width: " + width + " height: " + height);
        ViewGroup.LayoutParams myViewRlp = this.rootView.findViewById(R.id.mainVideoFragment).getLayoutParams();

        player.verifyApplicationThread();
        myViewRlp.width = player.videoSize.width;
        player.verifyApplicationThread();
        myViewRlp.height = player.videoSize.height;
    }

    /**
     * Places the window in the lower right. Example on 1920x1080: 768x486 at x=1104, y=561, which
     * leaves about 2.5% of the width and 3% of the height as a margin.
     */
    public final void startPipWindow(){
        int width = (int) (Globals.screenWidth * 0.4);
        int height = (int) (Globals.screenHeight * 0.45);

        Log.i("MainActivity", "Mande llamar el startPipWindow width: " + width + " height: " + height);

        // pipViewId is the fragment root's own id, stored by playerSetup, so these methods only
        // work after setup has run.
        int viewID = pipViewId;

        this.rootView.findViewById(viewID).getLayoutParams().width = (int) (Globals.screenWidth * 0.4);

        this.rootView.findViewById(viewID).getLayoutParams().height = (int) (Globals.screenHeight * 0.45);

        this.rootView.findViewById(viewID).setX((int) (Globals.screenWidth * 0.575));

        this.rootView.findViewById(viewID).setY((int) (Globals.screenHeight * 0.52));

    }

    /**
     * Places the preview in the top-left corner. Example on 1920x1080: 729x464 at x=48, y=32.
     */
    public final void makePreviewSmallScreen(){
        int width = (int) (Globals.screenWidth * 0.38);
        int height = (int) (Globals.screenHeight * 0.43);

        Log.i("MainActivity", "Mande llamar el makePreviewSmallScreen width: " + width + " height: " + height);

        int viewID = pipViewId;

        this.rootView.findViewById(viewID).getLayoutParams().width = (int) (Globals.screenWidth * 0.38);

        this.rootView.findViewById(viewID).getLayoutParams().height = (int) (Globals.screenHeight * 0.43);

        this.rootView.findViewById(viewID).setX((int) (Globals.screenWidth * 0.025));

        this.rootView.findViewById(viewID).setY((int) (Globals.screenHeight * 0.03));
    }

    /**
     * Fills the whole screen from the origin, using the sizes stored in Globals.
     */
    public final void makePipFullWindow(){
        int width = (int) (Globals.screenWidth * 1.0);
        int height = (int) (Globals.screenHeight * 1.0);

        Log.i("MainActivity", "Mande llamar el makePipFullWindow width: " + width + " height: " + height);

        int viewID = pipViewId;

        this.rootView.findViewById(viewID).getLayoutParams().width = (int) (Globals.screenWidth * 1.0);

        this.rootView.findViewById(viewID).getLayoutParams().height = (int) (Globals.screenHeight * 1.0);

        this.rootView.findViewById(viewID).setX(0);

        this.rootView.findViewById(viewID).setY(0);
    }

    /**
     * The host activity must be an EpgActivity; otherwise attaching fails with a
     * ClassCastException that carries the activity's description.
     */
    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            epgActivity = (EpgActivity) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString());
        }
    }
}
