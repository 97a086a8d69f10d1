package unnamed;

/** The same listener under the name addListener takes. */
public interface WindowLayoutCallback extends LayoutListener {
}
