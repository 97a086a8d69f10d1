package unnamed;

/** A server address with its location, priority and weight. */
public final class Endpoint {
    public String location;
    public int priority;
    public int weight;
}
