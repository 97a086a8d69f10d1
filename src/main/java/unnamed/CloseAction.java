/*
 * An interface with no methods; CompletionHandler holds one as its close action.
 */
package unnamed;

public interface CloseAction {
}
