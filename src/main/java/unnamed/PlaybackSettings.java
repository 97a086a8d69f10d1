/*
 * A settings object with no fields; the private constructor leaves DEFAULT as the only instance.
 */
package unnamed;

public final class PlaybackSettings {
    public static final PlaybackSettings DEFAULT = new PlaybackSettings();

    private PlaybackSettings() {
    }
}
