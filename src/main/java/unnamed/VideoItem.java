package unnamed;

import java.io.Serializable;

/** The "myObj" launch object of the players, and the guide request of EpgActivity. */
public final class VideoItem implements Serializable {
    public String name;
    public final String url;
    public String episodeName;
    public String runtimeString;
    public String runtimeLink;
    /**
     * The boxed Booleans start null, unlike historyEnabled and runtimePending, which start false.
     */
    public Boolean subtitleOption;
    public Boolean forceVideo;
    public boolean historyEnabled;
    public boolean runtimePending;
    public int resume;
    public int runtime;

    public VideoItem(String name, String url) {
        this.name = name;
        this.url = url;
    }
}
