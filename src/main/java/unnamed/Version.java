/*
 * Two int ranks and two string keys, all public and mutable.
 */
package unnamed;

public final class Version {
    public int primaryRank;
    public int secondaryRank;
    public String primaryKey;
    public String secondaryKey;
}
