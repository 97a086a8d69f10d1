/*
 * Exposes PlaybackSettings.DEFAULT to implementers as DEFAULT_SETTINGS.
 */
package unnamed;

public interface PlaybackDefaults {

    PlaybackSettings DEFAULT_SETTINGS = PlaybackSettings.DEFAULT;
}
