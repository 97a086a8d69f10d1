/*
 * Receives the new network type when it changes.
 */
package unnamed;

public interface NetworkTypeListener {
    void onNetworkTypeChanged(int networkType);
}
