package unnamed;

/** The method-channel call handler (Flutter's MethodChannel.MethodCallHandler). */
public interface MethodCallReceiver {
    /**
     * result is a kind-11 MethodInvocation; the call is answered through its success, error or
     * notImplemented.
     */
    void onMethodCall(MethodInvocation call, MethodInvocation result);
}
