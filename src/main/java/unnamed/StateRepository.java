/*
 * A base class for a repository that owns a state holder and supplies transactions and loaded
 * state.
 */
package unnamed;

public abstract class StateRepository {
    public final StateHolder stateHolder = new StateHolder((byte) 0);

    public abstract TransactionRunner transactions();

    public abstract Object loadState(boolean locked);
}
