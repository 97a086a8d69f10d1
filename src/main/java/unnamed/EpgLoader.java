package unnamed;

import android.net.Uri;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Fetches the guide from its URL. The answer is a JSON array of rows [name, poster, stream,
 * {"myEpg":[{programTitle, description, startTime (s), duration (s), icon}]} as text, category];
 * each row becomes a list of those five strings.
 */
public final class EpgLoader {
    public String url;
    /** The server's addresses once it answered a connection; empty when it was not reached. */
    public List<InetAddress> hosts = Collections.emptyList();
    public HttpURLConnection connection;

    public void connect() {
        try {
            // If resolving fails, connection is never assigned here, and hosts is reset below.
            hosts = Arrays.asList(InetAddress.getAllByName(Uri.parse(url).getHost()));
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.connect();
        } catch (Exception e) {
            // Any failure, whether resolving or connecting, leaves hosts empty; that is how
            // callers see an unreachable server.
            hosts = Collections.emptyList();
        }
    }

    public ArrayList fetchPrograms() throws Exception {
        if (connection == null) {
            // Fails instead of returning an empty list when no connection was opened.
            throw new IOException("No connection to " + url);
        }
        ArrayList rows = new ArrayList();
        try (InputStream in = connection.getInputStream()) {
            for (JsonNode channel : new ObjectMapper().readTree(in)) {
                ArrayList row = new ArrayList();
                // Every column is kept as its text, so the row holds strings only.
                channel.forEach(column -> row.add(column.asText()));
                rows.add(row);
            }
        } finally {
            // Disconnects even when parsing fails, so each connection serves a single fetch.
            connection.disconnect();
        }
        return rows;
    }
}
