package unnamed;

public final class BuildFlags {
    /** Set by the system property guava.concurrent.generate_cancellation_cause. */
    public static final boolean generateCauses =
            Boolean.parseBoolean(System.getProperty("guava.concurrent.generate_cancellation_cause", "false"));

    private BuildFlags() {
    }
}
