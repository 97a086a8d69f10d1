package unnamed;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the Flutter engine's standard method codec (the engine is not in this repo). With
 * the values of StandardMessageCodec: a call is the method name and the arguments; a success
 * envelope is 0 and the result; an error envelope is 1, code, message and details.
 */
public final class StandardCallCodec implements CallCodec {
    public static final StandardCallCodec INSTANCE = new StandardCallCodec(StandardMessageCodec.INSTANCE);

    private final StandardMessageCodec values;

    public StandardCallCodec(StandardMessageCodec values) {
        this.values = values;
    }

    @Override
    public ByteBuffer encodeCall(MethodInvocation call) {
        return encode(null, call.method, call.arguments);
    }

    @Override
    public MethodInvocation decodeCall(ByteBuffer message) {
        message.order(ByteOrder.LITTLE_ENDIAN);
        Object method = values.readValue(message);
        Object arguments = values.readValue(message);
        if (!(method instanceof String) || message.hasRemaining()) {
            throw new IllegalArgumentException("Method call corrupted");
        }
        return new MethodInvocation((String) method, arguments, (byte) 6);
    }

    @Override
    public ByteBuffer encodeSuccess(Object result) {
        return encode(0, result);
    }

    @Override
    public ByteBuffer encodeError(String code, String message, Object details) {
        return encode(1, code, message, details);
    }

    @Override
    public List<Object> decodeEnvelope(ByteBuffer envelope) {
        envelope.order(ByteOrder.LITTLE_ENDIAN);
        byte flag = envelope.get();
        if (flag == 0) {
            return Collections.singletonList(values.readValue(envelope));
        }
        // Flutter's StandardMethodCodec throws a FlutterException for an error envelope and
        // rejects trailing bytes, but this stub returns code, message and details as a three-item
        // list and ignores any leftover bytes.
        if (flag == 1) {
            return Arrays.asList(values.readValue(envelope), values.readValue(envelope), values.readValue(envelope));
        }
        throw new IllegalArgumentException("Envelope corrupted");
    }

    private ByteBuffer encode(Integer flag, Object... parts) {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        if (flag != null) {
            stream.write(flag);
        }
        for (Object part : parts) {
            values.writeValue(stream, part);
        }
        byte[] bytes = stream.toByteArray();
        ByteBuffer buffer = ByteBuffer.allocateDirect(bytes.length);
        buffer.put(bytes).flip();
        return buffer;
    }
}
