package unnamed;

/** The guide's channels and their programmes. */
public interface EpgData {
    /**
     * Positions here match those of getEvents.
     */
    EpgChannel getChannel(int channelPosition);

    java.util.List<EpgEvent> getEvents(int channelPosition);
}
