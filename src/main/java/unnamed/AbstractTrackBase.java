/*
 * Abstract type that adds nothing to BaseTrackHolder and inherits its members unchanged.
 */
package unnamed;

public abstract class AbstractTrackBase extends BaseTrackHolder {}
