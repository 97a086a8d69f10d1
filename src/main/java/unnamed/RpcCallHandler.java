/*
 * Serves one incoming message for an RpcService. The kind chosen at construction picks which
 * service method to call, the argument list is unpacked by position and cast to that method's
 * parameter types, and the Callback carried in the message is passed on as the last parameter. A
 * normal return becomes a success reply and any Throwable becomes a three-string error reply.
 * Either way the reply goes to the ReplyHandle at the end of handle, and the handler's own fields
 * are final.
 */
package unnamed;

import android.util.Log;

import java.util.List;

public final class RpcCallHandler implements RequestHandler {
    /**
     * Selects the service method: 0 setString, 1 setDeprecatedStringList, 2 fetch, 3 query, 4
     * load, 5 getInt, 6 setEnabled, 7 getPlatformEncodedStringList, 8 lookup, 9 removeAll, 10
     * getAll, 11 list, 12 setEncodedStringList, 13 setLevel, and any other value setRatio.
     */
    public final byte kind;
    public final RpcService service;

    public RpcCallHandler(RpcService service, byte kind) {
        this.kind = kind;
        this.service = service;
    }

    /**
     * arg must be a List laid out for this kind; callback receives either the success reply or the
     * error list.
     */
    @Override
    public void handle(Object arg, ReplyHandle callback) {
        // Assigned on each case's try path or in its catch, so it is set whenever the send at the
        // end is reached.
        List result;
        RpcService rpcServer = this.service;
        switch (this.kind) {
            // Expects [String, String, Callback]. The casts sit outside the try, so a short list
            // or a wrong element type throws out of handle and no reply is sent; only failures
            // inside the service call become error replies.
            case 0: {
                var list = (List) arg;
                var channelName = (String) list.get(0);
                var indexJson = (String) list.get(1);
                var caller = (Callback) list.get(2);
                try {
                    rpcServer.setString(
                            channelName,
                            indexJson,
                            caller
                    );
                    // The service call is used as a statement, so whatever it produces is not
                    // returned; the reply is successOf(null) and carries no payload.
                    result = UpdaterHelper.successOf(null);
                } catch (Throwable exc) {
                    // The error reply lists the exception's simple class name, its toString, and a
                    // text built by TextConcat.join from the cause and Log.getStackTraceString.
                    // Example: new IllegalStateException("busy") gives "IllegalStateException" and
                    // "java.lang.IllegalStateException: busy" as the first two entries. Catching
                    // Throwable means Errors raised by the service are reported this way too.
                    result = ListFactory.asList(new String[]{
                            exc.getClass().getSimpleName(),
                            exc.toString(),
                            TextConcat.join("Cause: ", exc.getCause(), ", Stacktrace: ", Log.getStackTraceString(exc))
                    });}
                break;
            }

            case 1: {
                var list = (List) arg;
                var channelName = (String) list.get(0);
                // The second element must be a List, not a String.
                var uriString = (List) list.get(1);
                var caller = (Callback) list.get(2);
                try {
                    rpcServer.setDeprecatedStringList(
                            channelName,
                            uriString,
                            caller
                    );
                    result = UpdaterHelper.successOf(null);
                } catch (Throwable exc) {
                    result = ListFactory.asList(new String[]{
                            exc.getClass().getSimpleName(),
                            exc.toString(),
                            TextConcat.join("Cause: ", exc.getCause(), ", Stacktrace: ", Log.getStackTraceString(exc))
                    });}
                break;
            }

            case 2: {
                var list = (List) arg;
                var channelName = (String) list.get(0);
                var caller = (Callback) list.get(1);
                try {
                    // Getter-style kinds wrap the service's return value in successOf, so the
                    // result travels back in the reply; the list here is [String, Callback] with
                    // the callback in slot 1.
                    result = UpdaterHelper.successOf(
                            rpcServer.fetch(channelName, caller)
                    );
                } catch (Throwable exc) {
                    result = ListFactory.asList(new String[]{
                            exc.getClass().getSimpleName(),
                            exc.toString(),
                            TextConcat.join("Cause: ", exc.getCause(), ", Stacktrace: ", Log.getStackTraceString(exc))
                    });}
                break;
            }

            // Kinds 2 to 5, 7 and 8 share the [String, Callback] layout and differ only in the
            // service method they call.
            case 3: {
                var list = (List) arg;
                var channelName = (String) list.get(0);
                var caller = (Callback) list.get(1);
                try {
                    result = UpdaterHelper.successOf(
                            rpcServer.query(channelName, caller)
                    );
                } catch (Throwable exc) {
                    result = ListFactory.asList(new String[]{
                            exc.getClass().getSimpleName(),
                            exc.toString(),
                            TextConcat.join("Cause: ", exc.getCause(), ", Stacktrace: ", Log.getStackTraceString(exc))
                    });}
                break;
            }

            case 4: {
                var list = (List) arg;
                var channelName = (String) list.get(0);
                var caller = (Callback) list.get(1);
                try {
                    result = UpdaterHelper.successOf(
                            rpcServer.load(channelName, caller)
                    );
                } catch (Throwable exc) {
                    result = ListFactory.asList(new String[]{
                            exc.getClass().getSimpleName(),
                            exc.toString(),
                            TextConcat.join("Cause: ", exc.getCause(), ", Stacktrace: ", Log.getStackTraceString(exc))
                    });}
                break;
            }

            case 5: {
                var list = (List) arg;
                var channelName = (String) list.get(0);
                var caller = (Callback) list.get(1);
                try {
                    result = UpdaterHelper.successOf(
                            rpcServer.getInt(channelName, caller)
                    );
                } catch (Throwable exc) {
                    result = ListFactory.asList(new String[]{
                            exc.getClass().getSimpleName(),
                            exc.toString(),
                            TextConcat.join("Cause: ", exc.getCause(), ", Stacktrace: ", Log.getStackTraceString(exc))
                    });}
                break;
            }

            case 6: {
                var list = (List) arg;
                var channelName = (String) list.get(0);
                // Casting to boolean unboxes a Boolean, so a null in slot 1 throws
                // NullPointerException and any other type throws ClassCastException, both before
                // the try.
                var b = (boolean) list.get(1);
                var caller = (Callback) list.get(2);
                try {
                    rpcServer.setEnabled(
                            channelName,
                            b,
                            caller
                    );
                    result = UpdaterHelper.successOf(null);
                } catch (Throwable exc) {
                    result = ListFactory.asList(new String[]{
                            exc.getClass().getSimpleName(),
                            exc.toString(),
                            TextConcat.join("Cause: ", exc.getCause(), ", Stacktrace: ", Log.getStackTraceString(exc))
                    });}
                break;
            }

            case 7: {
                var list = (List) arg;
                var channelName = (String) list.get(0);
                var caller = (Callback) list.get(1);
                try {
                    result = UpdaterHelper.successOf(
                            rpcServer.getPlatformEncodedStringList(channelName, caller)
                    );
                } catch (Throwable exc) {
                    result = ListFactory.asList(new String[]{
                            exc.getClass().getSimpleName(),
                            exc.toString(),
                            TextConcat.join("Cause: ", exc.getCause(), ", Stacktrace: ", Log.getStackTraceString(exc))
                    });}
                break;
            }

            case 8: {
                var list = (List) arg;
                var channelName = (String) list.get(0);
                var caller = (Callback) list.get(1);
                try {
                    result = UpdaterHelper.successOf(
                            rpcServer.lookup(channelName, caller)
                    );
                } catch (Throwable exc) {
                    result = ListFactory.asList(new String[]{
                            exc.getClass().getSimpleName(),
                            exc.toString(),
                            TextConcat.join("Cause: ", exc.getCause(), ", Stacktrace: ", Log.getStackTraceString(exc))
                    });}
                break;
            }

            case 9: {
                var list = (List) arg;
                // Kinds 9 to 11 take a List as the first element instead of a channel name, with
                // the callback in slot 1.
                var items = (List) list.get(0);
                var caller = (Callback) list.get(1);
                try {
                    rpcServer.removeAll(
                            items,
                            caller
                    );
                    result = UpdaterHelper.successOf(null);
                } catch (Throwable exc) {
                    result = ListFactory.asList(new String[]{
                            exc.getClass().getSimpleName(),
                            exc.toString(),
                            TextConcat.join("Cause: ", exc.getCause(), ", Stacktrace: ", Log.getStackTraceString(exc))
                    });}
                break;
            }

            case 10: {
                var list = (List) arg;
                var items = (List) list.get(0);
                var caller = (Callback) list.get(1);
                try {
                    // getAll's return value becomes the reply payload, unlike removeAll above,
                    // whose reply is empty.
                    result = UpdaterHelper.successOf(
                            rpcServer.getAll(items, caller)
                    );
                } catch (Throwable exc) {
                    result = ListFactory.asList(new String[]{
                            exc.getClass().getSimpleName(),
                            exc.toString(),
                            TextConcat.join("Cause: ", exc.getCause(), ", Stacktrace: ", Log.getStackTraceString(exc))
                    });}
                break;
            }

            case 11: {
                var list = (List) arg;
                var items = (List) list.get(0);
                var caller = (Callback) list.get(1);
                try {
                    result = UpdaterHelper.successOf(
                            rpcServer.list(items, caller)
                    );
                } catch (Throwable exc) {
                    result = ListFactory.asList(new String[]{
                            exc.getClass().getSimpleName(),
                            exc.toString(),
                            TextConcat.join("Cause: ", exc.getCause(), ", Stacktrace: ", Log.getStackTraceString(exc))
                    });}
                break;
            }

            case 12: {
                var list = (List) arg;
                // Kind 12 is the only three-element case whose first element is not a channel
                // name: two Strings, then the Callback.
                var indexJson = (String) list.get(0);
                var json = (String) list.get(1);
                var caller = (Callback) list.get(2);
                try {
                    rpcServer.setEncodedStringList(
                            indexJson,
                            json,
                            caller
                    );
                    result = UpdaterHelper.successOf(null);
                } catch (Throwable exc) {
                    result = ListFactory.asList(new String[]{
                            exc.getClass().getSimpleName(),
                            exc.toString(),
                            TextConcat.join("Cause: ", exc.getCause(), ", Stacktrace: ", Log.getStackTraceString(exc))
                    });}
                break;
            }

            case 13: {
                var list = (List) arg;
                var channelName = (String) list.get(0);
                // A Dart int that fits in 32 bits arrives as an Integer, a larger one as a Long.
                var listSize = ((Number) list.get(1)).longValue();
                var caller = (Callback) list.get(2);
                try {
                    rpcServer.setLevel(
                            channelName,
                            listSize,
                            caller
                    );
                    result = UpdaterHelper.successOf(null);
                } catch (Throwable exc) {
                    result = ListFactory.asList(new String[]{
                            exc.getClass().getSimpleName(),
                            exc.toString(),
                            TextConcat.join("Cause: ", exc.getCause(), ", Stacktrace: ", Log.getStackTraceString(exc))
                    });}
                break;
            }

            // Kind 14 and every kind not listed above land here, so an unexpected kind still calls
            // setRatio.
            default: {
                var list = (List) arg;
                var channelName = (String) list.get(0);
                // The (double) cast needs a Double in slot 1; unlike the Number handling for kind
                // 13, an Integer here throws ClassCastException.
                var doubleNum = (double) list.get(1);
                var caller = (Callback) list.get(2);
                try {
                    rpcServer.setRatio(
                            channelName,
                            doubleNum,
                            caller
                    );
                    result = UpdaterHelper.successOf(null);
                } catch (Throwable exc) {
                    result = ListFactory.asList(new String[]{
                            exc.getClass().getSimpleName(),
                            exc.toString(),
                            TextConcat.join("Cause: ", exc.getCause(), ", Stacktrace: ", Log.getStackTraceString(exc))
                    });}
                break;
            }
        }
        // The only send in handle: one reply for each call that gets past argument unpacking.
        callback.send(result);
    }
}
