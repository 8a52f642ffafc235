package com.zenrolix;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Arrays;
import java.util.stream.Stream;

public class ThrowableUtils {
    public enum ErrorOrigin {
        APP,
        SDK,
        OTHER,
    }

    /**
     * Returns null for null input; otherwise the full printed trace, causes included.
     */
    public static String getStackTraceString(Throwable t) {
        if (t == null) {
            return null;
        }
        StringWriter stringWriter = new StringWriter();
        PrintWriter printWriter = new PrintWriter(stringWriter);
        t.printStackTrace(printWriter);
        return stringWriter.toString();
    }

    private static boolean matchesNative(boolean native_, StackTraceElement e) {
        return e.isNativeMethod() == native_;
    }

    private static boolean matchesClassName(String className, StackTraceElement e) {
        return e.getClassName().equals(className);
    }

    private static boolean matchesMethodName(String methodName, StackTraceElement e) {
        return e.getMethodName().equals(methodName);
    }

    /**
     * Use to check if a stack trace contains certain frame.
     * <p>
     * null value can be passed for class and/or method just to check for native.
     *
     * @param className  Exact class name of the stack frame.
     * @param methodName Exact method name of the stack frame.
     * @param native_    Should check for native stack frame.
     * @return If stack element matching passed params exists in current stack trace.
     */
    public static boolean hasStackFrame(String className, String methodName, boolean native_) {

        // The captured stack includes this method's own frame. A query naming
        // ThrowableUtils.hasStackFrame with native_ false therefore always matches.
        Stream<StackTraceElement> stream = Arrays.stream(Thread.currentThread().getStackTrace())
                .filter(e -> matchesNative(native_, e));

        // A null class or method name skips that filter. The native flag always applies, so with
        // both names null the result only says whether any frame has that nativeness.
        if (className != null) {
            stream = stream.filter(e -> matchesClassName(className, e));
        }

        if (methodName != null) {
            stream = stream.filter(e -> matchesMethodName(methodName, e));
        }

        return stream.findAny().orElse(null) != null;
    }

    /**
     * Exact runtime class only, so a subclass never matches. Two nulls count as the same.
     */
    public static boolean isSameClass(Throwable t1, Throwable t2) {
        if (t1 == t2) {
            return true;
        } else if (t1 == null || t2 == null) {
            return false;
        } else {
            return t1.getClass().equals(t2.getClass());
        }
    }
}
