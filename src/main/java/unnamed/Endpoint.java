package unnamed;

/** A server address with its priority and weight among its peers. */
public final class Endpoint {
    /**
     * Stored as given; nothing here checks priority or weight.
     */
    public final String location;
    public final int priority;
    public final int weight;

    public Endpoint(String location, int priority, int weight) {
        this.location = location;
        this.priority = priority;
        this.weight = weight;
    }
}
