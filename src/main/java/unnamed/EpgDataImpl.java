/*
 * Flattens an insertion-ordered channel map into two parallel lists, so position i addresses both
 * a channel and its programme list.
 */
package unnamed;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/** The guide built from the channel map, in the map's order. */
public final class EpgDataImpl implements EpgData {
    public final List<EpgChannel> channels;
    public final List<List<EpgEvent>> events;

    public EpgDataImpl(LinkedHashMap<EpgChannel, List<EpgEvent>> data) {
        channels = new ArrayList<>(data.keySet());
        events = new ArrayList<>(data.values());
    }

    @Override
    public EpgChannel getChannel(int channelPosition) {
        // Positions outside 0 to size-1 throw IndexOutOfBoundsException from the list.
        return channels.get(channelPosition);
    }

    @Override
    public List<EpgEvent> getEvents(int channelPosition) {
        return events.get(channelPosition);
    }
}
