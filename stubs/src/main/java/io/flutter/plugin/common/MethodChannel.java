/*
 * Stand-in for the Flutter engine's MethodChannel (io.flutter), which no registry serves.
 * Written from this project's callers. Calls and replies cross the BinaryMessenger as bytes
 * (Java serialization stands in for Flutter's codec, which takes only the values checkCodable lets
 * through); a null reply means "not implemented".
 */
package io.flutter.plugin.common;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.nio.ByteBuffer;
import java.util.List;
import java.util.Map;

public class MethodChannel {
    private final BinaryMessenger messenger;
    private final String name;

    public MethodChannel(BinaryMessenger messenger, String name) {
        this.messenger = messenger;
        this.name = name;
    }

    /** Calls arriving on this channel go to the handler; null removes it. */
    public void setMethodCallHandler(MethodCallHandler handler) {
        messenger.setMessageHandler(name, handler == null ? null : (message, reply) -> {
            Object[] call = (Object[]) decode(message);
            // A RuntimeException from the handler propagates back through send to the caller,
            // whereas Flutter's channel catches it and replies with an error coded "error".
            handler.onMethodCall(new MethodCall((String) call[0], call[1]), new Result() {
                @Override
                public void success(Object result) {
                    reply.reply(encode(new Object[] {result}));
                }

                @Override
                public void error(String errorCode, String errorMessage, Object errorDetails) {
                    reply.reply(encode(new Object[] {errorCode, errorMessage, errorDetails}));
                }

                @Override
                public void notImplemented() {
                    reply.reply(null);
                }
            });
        });
    }

    /** Sends a call to the handler on the other side of the messenger; its reply goes to callback. */
    public void invokeMethod(String method, Object arguments, Result callback) {
        // The reply lambda always calls callback, so a null callback fails here, whereas Flutter's
        // invokeMethod accepts null.
        messenger.send(name, encode(new Object[] {method, arguments}), reply -> {
            if (reply == null) {
                callback.notImplemented();
                return;
            }
            Object[] envelope = (Object[]) decode(reply);
            if (envelope.length == 1) callback.success(envelope[0]);
            else callback.error((String) envelope[0], (String) envelope[1], envelope[2]);
        });
    }

    private static ByteBuffer encode(Object value) {
        checkCodable(value);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
            out.writeObject(value);
        } catch (IOException e) {
            throw new IllegalArgumentException("Unsupported value: " + value, e);
        }
        return ByteBuffer.wrap(bytes.toByteArray());
    }

    /** Flutter's standard codec encodes null, booleans, numbers, strings, byte arrays, lists and maps alone. */
    private static void checkCodable(Object value) {
        if (value instanceof Object[]) {
            for (Object item : (Object[]) value) checkCodable(item);
        } else if (value instanceof List) {
            for (Object item : (List<?>) value) checkCodable(item);
        } else if (value instanceof Map) {
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                checkCodable(entry.getKey());
                checkCodable(entry.getValue());
            }
        } else if (!(value == null || value instanceof Boolean || value instanceof Number || value instanceof String
                || value instanceof byte[])) {
            throw new IllegalArgumentException("Unsupported value: " + value);
        }
    }

    private static Object decode(ByteBuffer buffer) {
        byte[] bytes = new byte[buffer.remaining()];
        buffer.get(bytes);
        try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(bytes))) {
            return in.readObject();
        } catch (IOException | ClassNotFoundException e) {
            throw new IllegalArgumentException("Message corrupted", e);
        }
    }

    public interface MethodCallHandler {
        void onMethodCall(MethodCall call, Result result);
    }

    /** The reply to one method call: exactly one of these is called. */
    public interface Result {
        void success(Object result);

        void error(String errorCode, String errorMessage, Object errorDetails);

        void notImplemented();
    }
}
