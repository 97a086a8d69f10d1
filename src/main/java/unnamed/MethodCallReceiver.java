package unnamed;

public interface MethodCallReceiver {
    void onMethodCall(MethodInvocation call, MethodInvocation result);
}
