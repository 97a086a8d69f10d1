/*
 * Turns a table of channel rows into an insertion-ordered map from EpgChannel to a list of
 * EpgEvent programmes. Each row carries a JSON text whose "myEpg" array is read entry by entry
 * into events, with start and end times multiplied by 1000. A channel whose JSON yields no events
 * gets one placeholder event around the current time instead, titled from the part of the channel
 * name after a slash.
 */
package unnamed;

import android.text.format.DateUtils;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import com.google.common.collect.Lists;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Random;

public abstract class EpgBuilder {

    public static final ArrayList durationsMs = Lists.newArrayList(new Integer[]{900000, 1800000, 2700000, 3600000, 7200000});

    public static final Random random = new Random();

    /**
     * Only the first catalogue is read. In each row, entries 0 and 2 build the channel, entry 1 is
     * the poster text and entry 3 is the JSON. Rows keep their order in the returned map.
     */
    public static LinkedHashMap buildEpgMap(ArrayList[] channelCatalogs) {
        LinkedHashMap epgMap = new LinkedHashMap();
        ArrayList channel = channelCatalogs[0];
        System.currentTimeMillis();
        Calendar calendar = Calendar.getInstance();
        calendar.set(12, 0);
        calendar.getTimeInMillis();

        for (int i = 0; i < channel.size(); i++) {
            EpgChannel epgChannel = new EpgChannel((String) ((ArrayList) channel.get(i)).get(0), (String) ((ArrayList) channel.get(i)).get(2));
            String poster = (String) ((ArrayList) channel.get(i)).get(1);
            String data = (String) ((ArrayList) channel.get(i)).get(3);
            if (poster.equals("Sin Poster")) {
                data.indexOf("\"", data.indexOf("\"icon\":\"") + 8);
            }
            ArrayList events = new ArrayList();
            ObjectMapper objectMapper = new ObjectMapper();
            try {
                Iterator<JsonNode> it = objectMapper.readTree(data).get("myEpg").iterator();
                int index = 0;
                while (it.hasNext()) {
                    durationsMs.get(random.nextInt(5));
                    JsonNode program = it.next();
                    String title = program.findValuesAsText("programTitle").get(0);
                    String description = program.findValuesAsText("description").get(0);
                    long timestamp = Long.valueOf(program.findValuesAsText("startTime").get(0));
                    // End is start plus duration, and both are multiplied by 1000 below. A
                    // startTime of 1000 with a duration of 1800 gives an event from 1,000,000 to
                    // 2,800,000.
                    long endTimestamp = Integer.valueOf(program.findValuesAsText("duration").get(0)).intValue() + timestamp;
                    program.findValuesAsText("icon").get(0);
                    events.add(new EpgEvent(index, timestamp * 1000L, 1000L * endTimestamp, title, description));
                    index++;
                }
            } catch (IOException e) {
                // Unparsable programme data falls back to the placeholder event below
            }
            if (events.isEmpty()) {
                durationsMs.get(random.nextInt(5));
                Calendar fallbackCalendar = Calendar.getInstance();
                // Calendar field 12 is MINUTE, so only the minutes are zeroed. The window then
                // runs from four hours before to twelve hours after, so 14:00:xx gives 10:00:xx to
                // 02:00:xx the next day.
                fallbackCalendar.set(12, 0);
                long hourStart = fallbackCalendar.getTimeInMillis();
                long startMs = hourStart - DateUtils.SECOND_IN_MILLIS * 4 * 60 * 60;
                long endMs = hourStart + DateUtils.SECOND_IN_MILLIS * 12 * 60 * 60;
                String title;
                // A name such as "ESPN / Sports" gives the title "Sports", skipping the slash and
                // the character after it. The name is cut to "ESPN ", keeping its trailing space.
                if (epgChannel.name.indexOf("/") != -1) {
                    title = epgChannel.name.substring(epgChannel.name.indexOf("/") + 2);
                    epgChannel.name = epgChannel.name.substring(0, epgChannel.name.indexOf("/"));
                } else {
                    title = "Sin Informacion";
                }
                events.add(new EpgEvent(0, startMs, endMs, title, title));
            }
            epgMap.put(epgChannel, events);
        }
        return epgMap;
    }
}
