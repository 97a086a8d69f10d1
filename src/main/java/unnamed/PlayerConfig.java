package unnamed;

import java.util.Locale;

/** Time labels and resume keys of both players. */
public final class PlayerConfig {
    /** Seconds as "MM:SS", or "HH:MM:SS" from one hour on. */
    public static String formatTime(int seconds) {
        // E.g. 3725 gives "01:02:05" and 59 gives "00:59"; Locale.ROOT keeps ASCII digits.
        int hours = seconds / 3600;
        int minutes = seconds / 60 % 60;
        int secs = seconds % 60;
        return hours > 0 ? String.format(Locale.ROOT, "%02d:%02d:%02d", hours, minutes, secs)
                : String.format(Locale.ROOT, "%02d:%02d", minutes, secs);
    }

    /** The key a video's resume position is stored under in the "Movies"/"Series" lists. */
    public static String toStorageKey(String url) {
        // Surrounding whitespace is dropped, so URLs that differ only in it share a resume
        // position.
        return url.trim();
    }
}
