package unnamed;

/** The same ranked ticket in the library's second copy. */
public final class Lease extends Ticket {
}
