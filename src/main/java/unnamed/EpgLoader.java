package unnamed;

import android.net.Uri;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Fetches the guide from its URL. The answer is {"channels":[{name, poster, stream, category,
 * myEpg:[{programTitle, description, startTime (s), duration (s), icon}]}]}; each channel becomes
 * the row [name, poster, stream, {"myEpg":[...]} as text, category].
 */
public final class EpgLoader {
    public String url;
    public List<InetAddress> hosts = Collections.emptyList();
    public HttpURLConnection connection;

    public void connect() throws Exception {
        try {
            hosts = Arrays.asList(InetAddress.getAllByName(Uri.parse(url).getHost()));
        } catch (Exception e) {
            hosts = Collections.emptyList();
        }
        connection = (HttpURLConnection) new URL(url).openConnection();
        connection.connect();
    }

    public ArrayList fetchPrograms() throws Exception {
        ObjectMapper mapper = new ObjectMapper();
        ArrayList rows = new ArrayList();
        try (InputStream in = connection.getInputStream()) {
            for (JsonNode channel : mapper.readTree(in).get("channels")) {
                ArrayList row = new ArrayList();
                row.add(channel.path("name").asText());
                row.add(channel.path("poster").asText("Sin Poster"));
                row.add(channel.path("stream").asText());
                row.add(mapper.createObjectNode().set("myEpg", channel.path("myEpg")).toString());
                row.add(channel.path("category").asText());
                rows.add(row);
            }
        } finally {
            connection.disconnect();
        }
        return rows;
    }
}
