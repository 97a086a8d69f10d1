/*
 * Callbacks that request per-track sinks, end the track list and supply seeking data.
 */
package unnamed;

public interface ExtractorOutput {

    TaggedOutput PLACEHOLDER = new TaggedOutput((byte)6, false);

    TrackSink track(int id, int type);

    void endTracks();

    void seekMap(SeekIndex seekMap);
}
