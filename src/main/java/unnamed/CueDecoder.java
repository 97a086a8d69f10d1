/*
 * Decodes a range of a byte array into subtitle results passed to a sink.
 */
package unnamed;

public interface CueDecoder {
    int getTrackType();

    void decodeSubtitle(byte[] data, int offset, int length, DecodeOptions options, ResultSink output);
}
