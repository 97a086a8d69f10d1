package unnamed;

/** The account of the last channel call, with its buffer settings (seconds: min, max, playback, rebuffer). */
public final class UserCredentials {
    public final String username;
    public final String password;
    public final String key;
    /**
     * userId and both settings arrays start null and are set later, unlike the final account
     * fields.
     */
    public String userId;
    public String[] videoSettings;
    public String[] liveVideoSettings;

    public UserCredentials(String username, String password, String key) {
        this.username = username;
        this.password = password;
        this.key = key;
    }
}
