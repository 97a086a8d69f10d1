package unnamed;

/** The options of a preferences call: the preferences file (null for the default) and the store. */
public final class Callback {
    public final String fileName;
    /**
     * The flag picks the store used for this call.
     */
    public final boolean useDataStore;

    public Callback(String fileName, boolean useDataStore) {
        this.fileName = fileName;
        this.useDataStore = useDataStore;
    }
}
