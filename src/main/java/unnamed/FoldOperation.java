/*
 * A two-argument Kotlin function taking the accumulated value and the next element.
 */
package unnamed;

import kotlin.jvm.functions.Function2;

public interface FoldOperation extends Function2 {
}
