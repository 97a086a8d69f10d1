/*
 * Opens EpgActivity with the intent that a MainActivity's LiveTv call starts, waits for the
 * loading dialog to close, then drives it with paired key presses. The checks read its views,
 * static guide data and preview players. StubServer is started before the first test and stopped
 * after the last. Before each test, H.264 and AAC decoders are registered with Robolectric's codec
 * shadows. EpgActivity.epgSource and channelCount are static, so each test reads them only after
 * building its own activity.
 */
package com.weldeto.purple.myapplication;

import static com.weldeto.purple.myapplication.Channel.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Canvas;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.purpleplustv.purple.MainActivity;
import org.purpleplustv.purple.R;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.MediaCodecInfoBuilder;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaCodec;
import org.robolectric.shadows.ShadowMediaCodecList;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import stubs.StubServer;
import unnamed.EpgDataImpl;
import unnamed.EpgEvent;
import unnamed.Screen;
import unnamed.VideoItem;

/** The live-TV guide as ChannelHandler's "LiveTv" call opens it, against the stand-in guide and media server. */
@RunWith(RobolectricTestRunner.class)
public class EpgActivityTest {

    @BeforeClass
    public static void startServer() throws Exception {
        StubServer.start();
    }

    @AfterClass
    public static void stopServer() {
        StubServer.stop();
    }

    /** Decoders for the streams' H.264 video and AAC audio, which the sandbox has none of. */
    @Before
    public void addDecoders() {
        addStreamDecoders();
    }

    /**
     * Public and static so other test classes can register the same two decoders.
     */
    public static void addStreamDecoders() {
        // The video decoder advertises flexible YUV 4:2:0 output; the audio decoder lists no
        // colour formats.
        addDecoder("video/avc", new int[]{MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Flexible});
        addDecoder("audio/mp4a-latm", new int[0]);
    }

    private static void addDecoder(String type, int[] colorFormats) {
        // The name ties the codec list entry to the decoder registered below under the same
        // string.
        String name = "stub." + type;
        MediaFormat format = new MediaFormat();
        format.setString(MediaFormat.KEY_MIME, type);
        // The codec list entry is what a lookup by MIME type finds, while addDecoder gives that
        // name a codec to create.
        ShadowMediaCodecList.addCodec(MediaCodecInfoBuilder.newBuilder().setName(name).setCapabilities(
                MediaCodecInfoBuilder.CodecCapabilitiesBuilder.newBuilder().setMediaFormat(format).setColorFormats(colorFormats).build()).build());
        // Input and output buffers of 64000 bytes; the codec callback does nothing with the
        // buffers.
        ShadowMediaCodec.addDecoder(name, new ShadowMediaCodec.CodecConfig(64000, 64000, (in, out) -> { }));
    }

    /** The intent of ChannelHandler's "LiveTv" call. */
    private static Intent liveTv() {
        // Builds a fresh MainActivity each time; the tests at the end replace the EpgActivity
        // extra of the returned intent to point the guide elsewhere.
        return Channel.call(Robolectric.buildActivity(MainActivity.class).setup().get(), "LiveTv", new HashMap<>());
    }

    private static EpgActivity loadedGuide() throws InterruptedException {
        // setup runs create, start and resume, so loading begins here; the wait ends when
        // barraProgreso, the loading dialog, is dismissed.
        EpgActivity activity = Robolectric.buildActivity(EpgActivity.class, liveTv()).setup().get();
        waitFor(() -> !activity.barraProgreso.isShowing());
        return activity;
    }

    private static void press(EpgActivity activity, int keyCode) {
        // Both down and up are sent, as a real key press would be, so handlers on either action
        // run.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
    }

    /** The texts the guide view draws. */
    private static List<String> drawnTexts(EpgActivity activity) {
        // A shadow Canvas records each drawText call; its history lists the texts in drawing
        // order.
        Canvas canvas = new Canvas();
        activity.epg.draw(canvas);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < shadowOf(canvas).getTextHistoryCount(); i++) {
            texts.add(shadowOf(canvas).getDrawnTextEvent(i).text);
        }
        return texts;
    }

    private static String text(EpgActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void guideLoadsAndShowsTheFirstChannelsCurrentProgramme() throws Exception {
        EpgActivity activity = loadedGuide();
        EpgDataImpl data = (EpgDataImpl) EpgActivity.epgSource;
        assertEquals(3, EpgActivity.channelCount);
        assertEquals("Canal Uno", data.getChannel(0).name);
        long now = System.currentTimeMillis();
        // get throws when no event spans now, failing the test; which of the two titles is current
        // depends on when the test runs.
        EpgEvent current = data.getEvents(0).stream().filter(e -> e.start <= now && now < e.end).findFirst().get();
        assertTrue(List.of("Futbol en vivo", "Resumen deportivo").contains(current.title));
        assertEquals(current.title, text(activity, R.id.sinopsis_titulo_epg));
        assertEquals(current.description, text(activity, R.id.sinopsis_epg));
        // The channel names, the current title and the no-guide text must all appear among the
        // drawn texts; their order is not checked.
        assertTrue(drawnTexts(activity).containsAll(List.of("Canal Uno", "Cine Dos", "Noticias ", current.title, "Sin guia hoy")));
        // Scrolled to now (one pixel is 12 s).
        assertEquals(activity.epg.getTimeX(now), activity.epg.getScrollX(), 1);
    }

    @Test
    public void channelChangeUpdatesTitleAndSynopsisAndPlaysTheChannelInThePreview() throws Exception {
        EpgActivity activity = loadedGuide();
        // One step down selects channel 1, whose current programme then fills the title and
        // synopsis.
        press(activity, KeyEvent.KEYCODE_DPAD_DOWN);
        assertEquals("Estreno", text(activity, R.id.sinopsis_titulo_epg));
        assertEquals("Comedia", text(activity, R.id.sinopsis_epg));
        // The grid follows the selection: the selected row is scrolled to the top.
        assertEquals(1, activity.epg.selectedChannel);
        // Scrolling by the gap between the tops of rows 0 and 1 puts row 1 at the top.
        assertEquals(activity.epg.getChannelTop(1) - activity.epg.getChannelTop(0), activity.epg.getScrollY());
        PipTopFragment preview = activity.previewReproductorFragment;
        // Once the preview is made small, it is laid out small at the next frame, not over the guide.
        waitFor(() -> preview.getView().getLayoutParams().width > 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        assertEquals(preview.getView().getLayoutParams().width, preview.getView().getWidth());
        waitFor(() -> preview.player.isPlaying());
        // The preview plays the selected channel's stream, not the first channel's.
        assertEquals("https://media.example/live/dos.m3u8", preview.player.getCurrentMediaItem().localConfiguration.uri.toString());
        assertEquals(View.VISIBLE, preview.getView().getVisibility());
    }

    @Test
    public void aChannelWithNothingOnNowSelectsItsFirstProgramme() throws Exception {
        EpgActivity activity = loadedGuide();
        // Channel 1's programmes all ended a day ago.
        ((EpgDataImpl) EpgActivity.epgSource).getEvents(1).replaceAll(e -> new EpgEvent(e.position, e.start - 86_400_000L, e.end - 86_400_000L, e.title, e.description));
        press(activity, KeyEvent.KEYCODE_DPAD_DOWN);
        assertEquals(0, activity.epg.selectedProgram);
    }

    @Test
    public void categoryFilterKeepsOnlyTheMatchingChannels() throws Exception {
        EpgActivity activity = loadedGuide();
        // BACK first leaves the grid for the category bar, where RIGHT steps to the next category.
        press(activity, KeyEvent.KEYCODE_BACK);
        press(activity, KeyEvent.KEYCODE_DPAD_RIGHT);
        assertEquals("Deportes", text(activity, R.id.categoriaTxtview));
        // The count is polled rather than checked at once, since it drops from 3 to 2 later.
        waitFor(() -> EpgActivity.channelCount == 2);
        EpgDataImpl data = (EpgDataImpl) EpgActivity.epgSource;
        assertEquals("Canal Uno", data.getChannel(0).name);
        assertEquals("Cine Dos", data.getChannel(1).name);
    }

    @Test
    public void unreachableGuideShowsTheNoConnectionDialogAndFinishes() throws Exception {
        // A host name that the hosts file does not map, as for a server out of reach.
        Intent intent = liveTv().putExtra("EpgActivity", new VideoItem("Prueba", "https://offline.example/guide/tvgen.php?guide=1"));
        EpgActivity activity = Robolectric.buildActivity(EpgActivity.class, intent).setup().get();
        // The progress dialog stays the latest dialog until another replaces it; that one must be
        // titled Sin Conexión, and the activity must be finishing.
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != activity.barraProgreso);
        assertEquals("Sin Conexión", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aGuideThatCannotBeReadClosesTheLoadingDialogAndFinishes() throws Exception {
        // The server answers, but not with a guide.
        Intent intent = liveTv().putExtra("EpgActivity", new VideoItem("Prueba", "https://tvguide.example/guide/none.php"));
        EpgActivity activity = Robolectric.buildActivity(EpgActivity.class, intent).setup().get();
        waitFor(activity::isFinishing);
        // Finishing alone is not enough: the loading dialog must also have been dismissed.
        assertFalse(activity.barraProgreso.isShowing());
    }

    @Test
    public void okOpensTheFullWindowPreviewAndTheSecondPipWithItsAudioAndBackClosesInStages() throws Exception {
        EpgActivity activity = loadedGuide();
        press(activity, KeyEvent.KEYCODE_DPAD_DOWN);
        PipTopFragment preview = activity.previewReproductorFragment;
        waitFor(() -> preview.player.isPlaying());
        // OK in the grid enters pipMode and widens the preview to the full screen width.
        press(activity, KeyEvent.KEYCODE_DPAD_CENTER);
        assertTrue(activity.pipMode);
        assertEquals((int) Screen.width, preview.getView().getLayoutParams().width);
        // RIGHT in full window opens the second PIP on the same channel, muted.
        press(activity, KeyEvent.KEYCODE_DPAD_RIGHT);
        PipTopFragment pip = activity.previewReproductor2Fragment;
        waitFor(() -> pip.player.isPlaying());
        assertEquals("https://media.example/live/dos.m3u8", pip.player.getCurrentMediaItem().localConfiguration.uri.toString());
        assertEquals(View.VISIBLE, pip.getView().getVisibility());
        assertEquals(0f, pip.player.getVolume(), 0f);
        // A second OK moves the audio: the main preview goes to volume 0 and the PIP to 1.
        press(activity, KeyEvent.KEYCODE_DPAD_CENTER);
        assertEquals("Reproduciendo Audio 2", text(activity, R.id.pipMessage));
        assertEquals(0f, preview.player.getVolume(), 0f);
        assertEquals(1f, pip.player.getVolume(), 0f);
        // LEFT closes the PIP, setting its player to null, and restores the main preview's volume.
        press(activity, KeyEvent.KEYCODE_DPAD_LEFT);
        assertEquals(null, pip.player);
        assertEquals(1f, preview.player.getVolume(), 0f);
        // BACK leaves full window and the preview width returns to 38% of the screen: for example,
        // 1920 px gives (int) 729.6, which is 729.
        press(activity, KeyEvent.KEYCODE_BACK);
        assertFalse(activity.pipMode);
        assertEquals((int) (Screen.width * 0.38), preview.getView().getLayoutParams().width);
        // Hiding the channel overlay leaves the preview on screen.
        assertEquals(View.VISIBLE, preview.getView().getVisibility());
        // OK re-enters full window so that leaving the app can be checked from there.
        press(activity, KeyEvent.KEYCODE_DPAD_CENTER);
        // Leaving the app (Home) from the full window also returns to the small preview.
        activity.onUserLeaveHint();
        assertFalse(activity.pipMode);
        // With the preview small, BACK moves to the category bar, and a further BACK finishes the
        // activity.
        press(activity, KeyEvent.KEYCODE_BACK);
        assertTrue(activity.categoriaView);
        press(activity, KeyEvent.KEYCODE_BACK);
        assertTrue(activity.isFinishing());
    }
}
