/*
 * One class serves many callback roles, chosen by which interface method is called together with
 * the kind byte. Every method reads its input from target and casts it to the type that role
 * needs. invoke forwards a captured value to one ListenerSet listener, picking the branch by kind.
 * The other interface methods convert FLAC time to samples, score decoders, pass on caption SEI
 * data, build track candidates and unpack key-event replies. onMethodCall handles platform-channel
 * calls from MainActivity by method name: it starts the player, playlist and guide screens,
 * launches the package installer, reports the device model, or shows a text-entry dialog.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.text.InputType;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.widget.EditText;

import androidx.core.content.FileProvider;

import com.fasterxml.jackson.databind.JsonNode;
import com.google.android.exoplayer2.DeviceInfo;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.MediaMetadata;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.audio.AudioAttributes;
import com.google.android.exoplayer2.decoder.DecoderCounters;
import com.google.android.exoplayer2.extractor.CeaUtil;
import com.google.android.exoplayer2.extractor.FlacStreamMetadata;
import com.google.android.exoplayer2.mediacodec.MediaCodecInfo;
import com.google.android.exoplayer2.mediacodec.MediaCodecUtil;
import com.google.android.exoplayer2.source.MediaLoadData;
import com.google.android.exoplayer2.source.TrackGroup;
import com.google.android.exoplayer2.text.CueGroup;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.util.ListenerSet;
import com.google.android.exoplayer2.util.ParsableByteArray;
import com.google.android.exoplayer2.util.Util;
import com.google.android.exoplayer2.video.VideoSize;
import com.google.common.collect.ImmutableList;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.weldeto.purple.myapplication.EpgActivity;
import com.weldeto.purple.myapplication.ExoplayerActivity;
import com.weldeto.purple.myapplication.ExoplayerTouch;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;

import kotlin.text.StringsKt;

import org.json.JSONException;
import org.json.JSONObject;
import org.purpleplustv.purple.MainActivity;

public final class ChannelHandler implements MethodCallReceiver, MessageReplyHandler, ListenerSet.Event<Object>, SeiConsumer, TimestampConverter, TrackInfoFactory, FormatScorer {
    /**
     * Picks the branch in invoke. Values 3 to 19 are matched there; any other value, including the
     * 22 tested in toTargetTime, falls to invoke's default branch and needs a DeviceInfo target.
     */
    public final byte kind;
    /**
     * Input for this instance's role. Each method casts it to its own type, so a target of the
     * wrong type fails with ClassCastException only when that method runs.
     */
    public final Object target;

    public ChannelHandler(Object target, byte kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void invoke(Object listener) {
        switch (this.kind) {
            case 3:
                MediaLoadData loadData = (MediaLoadData) this.target;
                MetricsListener metricsListener = (MetricsListener) listener;
                // Each load event overwrites the pending data type, so only the latest one is kept
                // until the listener consumes it.
                metricsListener.pendingDataType = loadData.dataType;
                return;
            case 4:
                DecoderCounters counters = (DecoderCounters) this.target;
                MetricsListener metricsListener2 = (MetricsListener) listener;
                // The counts are added, not assigned, so they add up over events: 2 dropped
                // buffers and then 3 more raise droppedFrames by 5 in total.
                metricsListener2.droppedFrames += counters.droppedBufferCount;
                metricsListener2.playedFrames += counters.renderedOutputBufferCount;
                return;
            case 5:
                PlaybackException playerFailure = (PlaybackException) this.target;
                SessionMetricsListener sessionListener = (SessionMetricsListener) listener;
                // The failure is only stored; the listener decides later when to report it.
                sessionListener.pendingFailure = playerFailure;
                return;
            case 6:
                DecoderCounters counters2 = (DecoderCounters) this.target;
                SessionMetricsListener sessionListener2 = (SessionMetricsListener) listener;
                sessionListener2.droppedFrames += counters2.droppedBufferCount;
                sessionListener2.playedFrames += counters2.renderedOutputBufferCount;
                return;
            case 7:
                MediaLoadData loadData2 = (MediaLoadData) this.target;
                SessionMetricsListener sessionListener3 = (SessionMetricsListener) listener;
                sessionListener3.pendingDataType = loadData2.dataType;
                return;
            case 8:
                PlaybackException playbackFailure = (PlaybackException) this.target;
                MetricsListener metricsListener3 = (MetricsListener) listener;
                metricsListener3.pendingError = playbackFailure;
                return;
            case 10:
                MediaMetadata metadataInfo = (MediaMetadata) this.target;
                ((Player.Listener) listener).onMediaMetadataChanged(metadataInfo);
                return;
            case 11:
                MediaMetadata metadataSnapshot = (MediaMetadata) this.target;
                ((Player.Listener) listener).onMediaMetadataChanged(metadataSnapshot);
                return;
            case 12:
                AudioAttributes audioAttributes = (AudioAttributes) this.target;
                ((Player.Listener) listener).onAudioAttributesChanged(audioAttributes);
                return;
            case 13:
                VideoSize videoDimensions = (VideoSize) this.target;
                ((Player.Listener) listener).onVideoSizeChanged(videoDimensions);
                return;
            case 14:
                CueGroup cueSet = (CueGroup) this.target;
                ((Player.Listener) listener).onCues(cueSet);
                return;
            case 15:
                CueGroup cueSnapshot = (CueGroup) this.target;
                ((Player.Listener) listener).onCues(cueSnapshot);
                return;
            case 16:
                ((Player.Listener) listener).onMediaMetadataChanged(((Player) this.target).getMediaMetadata());
                return;
            case 17:
                ((Player.Listener) listener).onMediaMetadataChanged(((Player) this.target).getMediaMetadata());
                return;
            case 18:
                PlaybackParameters speedSettings = (PlaybackParameters) this.target;
                ((Player.Listener) listener).onPlaybackParametersChanged(speedSettings);
                return;
            case 19:
                PlaybackParameters speedSnapshot = (PlaybackParameters) this.target;
                ((Player.Listener) listener).onPlaybackParametersChanged(speedSnapshot);
                return;
            default:
                // Reached by every kind not listed above, so a handler built for another role but
                // invoked here fails on the DeviceInfo cast.
                DeviceInfo deviceDetails = (DeviceInfo) this.target;
                ((Player.Listener) listener).onDeviceInfoChanged(deviceDetails);
                return;
        }
    }

    @Override
    public long toTargetTime(long timeUs) {
        FlacStreamMetadata metadata = (FlacStreamMetadata) this.target;
        switch (this.kind) {
            case 22:
                return Util.constrainValue(timeUs * metadata.sampleRate / 1000000L, 0L, metadata.totalSamples - 1L);
            default:
                return Util.constrainValue(timeUs * metadata.sampleRate / 1000000L, 0L, metadata.totalSamples - 1L);
        }
    }

    @Override
    public int score(Object candidate) {
        Format format = (Format) this.target;
        MediaCodecInfo codecInfo = (MediaCodecInfo) candidate;
        try {
            return codecInfo.isFormatSupported(format) ? 1 : 0;
        } catch (MediaCodecUtil.DecoderQueryException e) {
            return -1;
        }
    }

    @Override
    public void consume(long presentationTimeUs, ParsableByteArray seiBuffer) {
        // Passes the SEI payload and its timestamp to CeaUtil, which writes the captions to the
        // extractor's caption outputs.
        CeaUtil.consume(presentationTimeUs, seiBuffer, ((FragmentedExtractor) this.target).captionOutputs);
    }

    @Override
    public ImmutableList create(int rendererIndex, TrackGroup trackGroup, int[] support) {
        DefaultTrackSelector.Parameters parameters = (DefaultTrackSelector.Parameters) this.target;
        ImmutableList.Builder builder = ImmutableList.builder();
        for (int i = 0; i < trackGroup.length; i++) {
            builder.add(new TrackCandidate(rendererIndex, trackGroup, i, parameters, support[i]));
        }
        return builder.build();
    }

    @Override
    public void reply(Object message) {
        ChannelHandler outer = (ChannelHandler) this.target;
        boolean handled = false;
        if (message != null) {
            try {
                handled = ((JSONObject) message).getBoolean("handled");
            } catch (JSONException e) {
                Log.e("KeyEventChannel", "Unable to unpack JSON message: " + e);
            }
        }
        ((KeyEventResponder) outer.target).onKeyEventHandled(handled);
    }

    @Override
    public void onMethodCall(MethodInvocation call, MethodInvocation result) {
        MainActivity mainActivity = (MainActivity) this.target;
        // Throws NullPointerException right away if call is null, before any screen or activity
        // work.
        call.getClass();
        Display defaultDisplay = mainActivity.getWindowManager().getDefaultDisplay();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        defaultDisplay.getRealMetrics(displayMetrics);
        // getRealMetrics reports the full display size, including areas used by system
        // decorations. The static Screen size is refreshed on every call, whatever the method.
        Screen.width = displayMetrics.widthPixels;
        Display defaultDisplay2 = mainActivity.getWindowManager().getDefaultDisplay();
        DisplayMetrics displayMetrics2 = new DisplayMetrics();
        defaultDisplay2.getRealMetrics(displayMetrics2);
        Screen.height = displayMetrics2.heightPixels;
        // Stored on the activity before any branch runs, so it replaces the result of any earlier
        // call.
        mainActivity.pendingResult = result;
        String method = call.method;
        if (method.equals("Exoplayer")) {
            String name = (String) call.argument("name");
            String episodeName = (String) call.argument("episodeName");
            String movieId = (String) call.argument("movieid");
            Object typeValue = call.argument("type");
            // Arguments that arrive with the wrong type are treated as absent. For example, a
            // resume sent as a string becomes null and leaves VideoItem's default in place.
            if (!(typeValue instanceof Integer)) {
                typeValue = null;
            }
            Integer type = (Integer) typeValue;
            String playUrl = (String) call.argument("playUrl");
            String userId = (String) call.argument("userId");
            String username = (String) call.argument("username");
            String password = (String) call.argument("password");
            String key = (String) call.argument("key");
            String runtimeString = (String) call.argument("runtimeString");
            Object resumeValue = call.argument("resume");
            if (!(resumeValue instanceof Integer)) {
                resumeValue = null;
            }
            Integer resume = (Integer) resumeValue;
            Object runtimeValue = call.argument("runtime");
            if (!(runtimeValue instanceof Integer)) {
                runtimeValue = null;
            }
            Integer runtime = (Integer) runtimeValue;
            Object touchValue = call.argument("isTouchScreen");
            if (!(touchValue instanceof Boolean)) {
                touchValue = null;
            }
            Boolean isTouchScreen = (Boolean) touchValue;
            Object subtitleValue = call.argument("subopt");
            if (!(subtitleValue instanceof Boolean)) {
                subtitleValue = null;
            }
            Boolean subtitleOption = (Boolean) subtitleValue;
            Object forceValue = call.argument("forzarvideo");
            if (!(forceValue instanceof Boolean)) {
                forceValue = null;
            }
            Boolean forceVideo = (Boolean) forceValue;
            call.argument("nextvideo");
            String videoSettings = (String) call.argument("videoSettings");
            UserCredentials credentials = new UserCredentials(username, password, key);
            credentials.userId = userId;
            // videoSettings must be present. A value such as "a,b,c" becomes the three settings a,
            // b and c.
            credentials.videoSettings = videoSettings.split(",");
            // Shared static credentials, replaced by every Exoplayer, playlist and LiveTv call.
            AppGlobals.credentials = credentials;
            VideoItem videoItem = new VideoItem(name, playUrl);
            videoItem.episodeName = episodeName;
            videoItem.runtimeString = runtimeString;
            videoItem.subtitleOption = subtitleOption;
            videoItem.forceVideo = forceVideo;
            // The single-video player reports its history (ExoPlayerListener, ActivityTask kind 1).
            videoItem.historyEnabled = true;
            if (resume != null) {
                videoItem.resume = resume;
            }
            if (runtime != null) {
                videoItem.runtime = runtime;
            }
            videoItem.runtimeLink = runtimeString;
            Bundle bundle = new Bundle();
            bundle.putSerializable("myObj", videoItem);
            // A null or false isTouchScreen both select the non-touch player.
            if (ContextOps.areEqual(isTouchScreen, Boolean.TRUE)) {
                Intent touchIntent = new Intent(mainActivity, (Class<?>) ExoplayerTouch.class);
                touchIntent.putExtra("ExoplayerActivity", playUrl);
                touchIntent.putExtra("ExoplayerActivity1", "mkv");
                // The two player intents use different extra keys for type: ExoplayerActivity2 for
                // the touch player and ExoplayerActivity3 for the standard one.
                touchIntent.putExtra("ExoplayerActivity2", type);
                touchIntent.putExtra("online", "true");
                touchIntent.putExtras(bundle);
                // Started for a result with request code 1; both player branches and the playlist
                // branch use this code.
                mainActivity.startActivityForResult(touchIntent, 1);
            } else {
                Intent playerIntent = new Intent(mainActivity, (Class<?>) ExoplayerActivity.class);
                playerIntent.putExtra("ExoplayerActivity", playUrl);
                playerIntent.putExtra("ExoplayerActivity1", "mkv");
                playerIntent.putExtra("ExoplayerActivity3", type);
                playerIntent.putExtra("online", "true");
                playerIntent.putExtras(bundle);
                mainActivity.startActivityForResult(playerIntent, 1);
            }
        }
        // Expects newURl to hold JSON of the form {"Videos":[{Title, Image, Url, playurl,
        // runtime}, ...]}.
        if (method.equals("playlist")) {
            String name = (String) call.argument("name");
            String playlistJson = (String) call.argument("newURl");
            String userId = (String) call.argument("userId");
            String username = (String) call.argument("username");
            String password = (String) call.argument("password");
            String key = (String) call.argument("key");
            Object touchValue = call.argument("isTouchScreen");
            if (!(touchValue instanceof Boolean)) {
                touchValue = null;
            }
            Boolean isTouchScreen = (Boolean) touchValue;
            Object resumeValue = call.argument("resume");
            if (!(resumeValue instanceof Integer)) {
                resumeValue = null;
            }
            Integer resume = (Integer) resumeValue;
            Object subtitleValue = call.argument("subopt");
            if (!(subtitleValue instanceof Boolean)) {
                subtitleValue = null;
            }
            Boolean subtitleOption = (Boolean) subtitleValue;
            Object forceValue = call.argument("forzarvideo");
            if (!(forceValue instanceof Boolean)) {
                forceValue = null;
            }
            Boolean forceVideo = (Boolean) forceValue;
            call.argument("nextvideo");
            String videoSettings = (String) call.argument("videoSettings");
            UserCredentials credentials = new UserCredentials(username, password, key);
            credentials.userId = userId;
            credentials.videoSettings = videoSettings.split(",");
            AppGlobals.credentials = credentials;
            ObjectMapper objectMapper = new ObjectMapper();
            ArrayList videos = new ArrayList();
            try {
                // Each entry must have all five fields; a missing one throws
                // IndexOutOfBoundsException, which the IOException catch does not handle. A parse
                // failure answers the call with an error, and no player starts.
                Iterator<JsonNode> it = objectMapper.readTree(playlistJson).get("Videos").iterator();
                while (it.hasNext()) {
                    JsonNode next = it.next();
                    // findValuesAsText also searches the entry's descendants, and get(0) takes the
                    // first match, so a nested field with the same name can be picked instead.
                    String title = (String) next.findValuesAsText("Title").get(0);
                    String image = (String) next.findValuesAsText("Image").get(0);
                    String url = (String) next.findValuesAsText("Url").get(0);
                    String playUrl = (String) next.findValuesAsText("playurl").get(0);
                    String runtime = (String) next.findValuesAsText("runtime").get(0);
                    // Each video becomes a five-element list in a fixed order: title, image, url,
                    // playurl, runtime.
                    ArrayList video = new ArrayList();
                    video.add(title);
                    video.add(image);
                    video.add(url);
                    video.add(playUrl);
                    video.add(runtime);
                    videos.add(video);
                }
            } catch (IOException e) {
                e.printStackTrace();
                result.error("playlist", e.getMessage(), null);
                return;
            }
            Bundle bundle = new Bundle();
            // The play URL is left empty because the URLs travel in the list extra, not in the
            // VideoItem.
            VideoItem videoItem = new VideoItem(name, "");
            videoItem.subtitleOption = subtitleOption;
            videoItem.forceVideo = forceVideo;
            if (resume != null) {
                videoItem.resume = resume;
            }
            bundle.putSerializable("myObj", videoItem);
            Intent playlistIntent = new Intent(mainActivity, (Class<?>) ExoplayerActivity.class);
            // The standard player is the default; it is swapped for the touch variant only when
            // isTouchScreen is exactly TRUE.
            if (ContextOps.areEqual(isTouchScreen, Boolean.TRUE)) {
                playlistIntent = new Intent(mainActivity, (Class<?>) ExoplayerTouch.class);
            }
            playlistIntent.putExtra("ExoplayerActivity", videos);
            playlistIntent.putExtra("ExoplayerActivity1", "playlist");
            playlistIntent.putExtra("online", "true");
            playlistIntent.putExtras(bundle);
            mainActivity.startActivityForResult(playlistIntent, 1);
        }
        if (method.equals("LiveTv")) {
            String name = (String) call.argument("name");
            String username = (String) call.argument("username");
            String password = (String) call.argument("password");
            String key = (String) call.argument("key");
            // This branch reads "userid" in lower case, unlike the "userId" key used by the player
            // branches.
            String userId = (String) call.argument("userid");
            String videoSettings = (String) call.argument("videoSettings");
            // FreeTv selects the free guide. AdultosLive then overrides whichever guide was
            // chosen. Any other name, including null, gets the full guide.
            String guideUrl = name != null && name.equals("FreeTv") ? "https://tvguide.example/guide/tvgenfree.php?guide=1" : "https://tvguide.example/guide/tvgen.php?guide=1&fullepg=1";
            if (name != null && name.equals("AdultosLive")) {
                guideUrl = "https://tvguide.example/guide/tvgen.php?adultos=1&fullepg=1&guide=1";
            }
            UserCredentials credentials = new UserCredentials(username, password, key);
            credentials.userId = userId;
            // Live settings go into liveVideoSettings, leaving videoSettings untouched.
            credentials.liveVideoSettings = videoSettings.split(",");
            AppGlobals.credentials = credentials;
            VideoItem videoItem = new VideoItem(name, guideUrl);
            Intent epgIntent = new Intent(mainActivity, (Class<?>) EpgActivity.class);
            epgIntent.putExtra("EpgActivity", videoItem);
            // Started with startActivity, not for a result, so no request code is involved.
            mainActivity.startActivity(epgIntent);
        }
        if (method.equals("UpdateApp")) {
            // Sets a VM policy with no detections enabled, replacing the process-wide policy for
            // every later operation as well.
            StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
            String path = (String) call.argument("path");
            Log.i("MainActivity", "PATH: " + path);
            try {
                Log.i("MainActivity", "Build.VERSION.SDK_INT: " + Build.VERSION.SDK_INT);
                Log.i("MainActivity", "Entre por android10...");
                Intent intent = new Intent("android.intent.action.INSTALL_PACKAGE");
                // The installer needs read access to the content URI, which points to a file owned
                // by this app.
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                // The authority is the package name plus ".provider" and must match a FileProvider
                // declared in the manifest. FileProvider throws IllegalArgumentException, which is
                // not caught here, when the path lies outside its configured roots.
                Uri uri = FileProvider.getUriForFile(mainActivity, mainActivity.getPackageName() + ".provider", new File(path));
                intent.setDataAndType(uri, "application/vnd.android.package-archive");
                intent.putExtra("output", uri);
                mainActivity.startActivity(intent);
            } catch (ActivityNotFoundException e2) {
                Log.i("MainActivity", "mensaje: " + e2.getMessage());
            }
        }
        if (method.equals("checkOS")) {
            // Replies with the manufacturer and model joined by "- ", for example "Maker- Model".
            result.success(Build.MANUFACTURER + "- " + Build.MODEL);
        }
        if (method.equals("fireKeyBoard")) {
            String title = (String) call.argument("title");
            final String text = (String) call.argument("myText");
            AlertDialog.Builder builder = new AlertDialog.Builder(mainActivity);
            builder.setMessage(title);
            final EditText editText = new EditText(mainActivity);
            editText.setInputType(InputType.TYPE_CLASS_TEXT);
            builder.setView(editText);
            // A null or whitespace-only text shows a hint; any other text pre-fills the field.
            if (text == null || StringsKt.isBlank(text)) {
                editText.setHint("Escribe aqui");
            } else {
                editText.setText(text);
                editText.append("");
            }
            editText.setOnKeyListener(new KeyboardKeyListener(mainActivity, editText));
            // Only the Ok listener receives result, so confirming answers the call and Cancel does
            // not.
            builder.setPositiveButton("Ok", new KeyboardConfirmListener(result, editText));
            builder.setNegativeButton("Cancel", new KeyboardCancelListener());
            builder.show();
        }
    }

    /**
     * Only target and kind are stored; owner is not kept.
     */
    public ChannelHandler(Object owner, Object target, byte kind) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Keeps only target and kind. The owner, context, error and flag arguments are not stored.
     */
    public ChannelHandler(Object owner, Object context, Object target, IOException error, boolean flag, byte kind) {
        this.kind = kind;
        this.target = target;
    }
}
