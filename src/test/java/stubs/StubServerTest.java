package stubs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import javax.net.ssl.HttpsURLConnection;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The hosts file and trust store set in pom.xml reach the stand-in server from the sandbox. */
@RunWith(RobolectricTestRunner.class)
public class StubServerTest {

    @BeforeClass
    public static void startServer() throws Exception {
        StubServer.start();
    }

    @AfterClass
    public static void stopServer() {
        StubServer.stop();
    }

    private static String get(String url) throws Exception {
        HttpsURLConnection connection = (HttpsURLConnection) new URL(url).openConnection();
        assertEquals(200, connection.getResponseCode());
        try (InputStream in = connection.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    @Test
    public void guideRowsAndStreamAreServedUnderTheCodesHostNames() throws Exception {
        JsonNode rows = new ObjectMapper().readTree(get("https://tvguide.example/guide/tvgen.php?guide=1&fullepg=1"));
        assertFalse(rows.isEmpty());
        assertEquals(5, rows.get(0).size());
        String stream = rows.get(0).get(2).asText();
        assertTrue(stream, stream.startsWith("https://media.example/") && stream.endsWith(".m3u8"));
        assertTrue(get(stream).startsWith("#EXTM3U"));
    }
}
