package unnamed;

/**
 * Serves the restoration channel: "put" keeps the framework's data, "get" answers with the data
 * once the engine has provided it (or at once when the manager does not wait), else later.
 */
public final class ChannelCallHandler implements MethodCallReceiver {
    public final byte kind;
    public final RestorationManager manager;

    public ChannelCallHandler(RestorationManager manager, byte kind) {
        this.kind = kind;
        this.manager = manager;
    }

    @Override
    public void onMethodCall(MethodInvocation call, MethodInvocation result) {
        if ("put".equals(call.method)) {
            // Replaces any earlier data; the call is acknowledged with null.
            manager.data = (byte[]) call.arguments;
            result.success(null);
        } else if ("get".equals(call.method)) {
            // The flag is set before either answer is given.
            manager.restorationReceived = true;
            // The call is answered now; otherwise it is kept for the manager to answer later.
            if (manager.dataPending || !manager.enabled) {
                result.success(RestorationManager.buildRestoreMessage(manager.data));
            } else {
                manager.pendingCallback = result;
            }
        } else {
            // Any other method is answered as not implemented.
            result.notImplemented();
        }
    }
}
