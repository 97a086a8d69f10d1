package unnamed;

/** The saved subtitle style of both players: text colour (size), background (color) and scale. */
public final class SubtitleSettings {
    /**
     * All fields start at zero.
     */
    public int size;
    public int color;
    public double scale;
}
