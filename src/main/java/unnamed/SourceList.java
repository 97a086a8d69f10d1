/*
 * Holds two untyped dispatcher references, one named media and one named stream.
 */
package unnamed;

public final class SourceList {
    public Object mediaDispatcher;
    public Object streamDispatcher;
}
