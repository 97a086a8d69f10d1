/*
 * Abstract AbstractFilter subclass that adds no members of its own.
 */
package unnamed;

public abstract class FilterBase extends AbstractFilter {

}
