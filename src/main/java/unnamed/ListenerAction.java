/*
 * A callback applied to each item, taking one untyped value.
 */
package unnamed;

public interface ListenerAction {
    void accept(Object item);
}
