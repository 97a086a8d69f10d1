/*
 * One method, execute, takes a block as a Supplier and returns an Object.
 */
package unnamed;

import java.util.function.Supplier;

public interface TransactionRunner {
    Object execute(Supplier<Object> block);
}
