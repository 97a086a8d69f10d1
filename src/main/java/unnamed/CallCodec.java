package unnamed;

import java.nio.ByteBuffer;
import java.util.List;

public interface CallCodec {
    ByteBuffer encodeCall(MethodInvocation call);

    MethodInvocation decodeCall(ByteBuffer message);

    ByteBuffer encodeSuccess(Object result);

    ByteBuffer encodeError(String code, String message, Object details);

    /** One element, the result, for a success; three, code, message and details, for an error. */
    List<Object> decodeEnvelope(ByteBuffer envelope);
}
