package com.elralor.sdk;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Members that a library keeps package-private or protected (no public member reaches them),
 * reached by their names: the value of a field (field) and the result of a method (call), each
 * declared on the object's class or one of its superclasses.
 */
public final class LibraryMembers {
    private LibraryMembers() {
    }

    public static Object field(Object obj, String name) {
        for (Class<?> type = obj.getClass(); type != null; type = type.getSuperclass()) {
            try {
                Field field = type.getDeclaredField(name);
                field.setAccessible(true);
                return field.get(obj);
            } catch (NoSuchFieldException e) {
                // Declared further up, if anywhere.
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
        throw new IllegalStateException(new NoSuchFieldException(name));
    }

    /** Sets the field name, declared on the object's class or one of its superclasses. */
    public static void setField(Object obj, String name, Object value) {
        for (Class<?> type = obj.getClass(); type != null; type = type.getSuperclass()) {
            try {
                Field field = type.getDeclaredField(name);
                field.setAccessible(true);
                field.set(obj, value);
                return;
            } catch (NoSuchFieldException e) {
                // Declared further up, if anywhere.
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
        throw new IllegalStateException(new NoSuchFieldException(name));
    }

    public static Object call(Object obj, String name) {
        return invoke(obj, name, new Class<?>[0], new Object[0]);
    }

    public static Object call(Object obj, String name, Class<?> type, Object arg) {
        return invoke(obj, name, new Class<?>[] {type}, new Object[] {arg});
    }

    public static Object call(Object obj, String name, Class<?>[] types, Object... args) {
        return invoke(obj, name, types, args);
    }

    /** The value of the static field name of the class className (loaded by its binary name). */
    public static Object staticField(String className, String name) {
        try {
            Field field = Class.forName(className).getDeclaredField(name);
            field.setAccessible(true);
            return field.get(null);
        } catch (ClassNotFoundException | NoSuchFieldException | IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Calls the static method name of the class className (loaded by its binary name). */
    public static Object callStatic(String className, String name, Class<?>[] types, Object... args) {
        Method method;
        try {
            method = Class.forName(className).getDeclaredMethod(name, types);
        } catch (ClassNotFoundException | NoSuchMethodException e) {
            throw new IllegalStateException(e);
        }
        method.setAccessible(true);
        try {
            return method.invoke(null, args);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        } catch (InvocationTargetException e) {
            Throwable cause = e.getCause();
            if (cause instanceof RuntimeException) {
                throw (RuntimeException) cause;
            }
            if (cause instanceof Error) {
                throw (Error) cause;
            }
            throw new IllegalStateException(cause);
        }
    }

    private static Object invoke(Object obj, String name, Class<?>[] types, Object[] args) {
        for (Class<?> type = obj.getClass(); type != null; type = type.getSuperclass()) {
            Method method;
            try {
                method = type.getDeclaredMethod(name, types);
            } catch (NoSuchMethodException e) {
                // Declared further up, if anywhere.
                continue;
            }
            method.setAccessible(true);
            try {
                return method.invoke(obj, args);
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            } catch (InvocationTargetException e) {
                Throwable cause = e.getCause();
                if (cause instanceof RuntimeException) {
                    throw (RuntimeException) cause;
                }
                if (cause instanceof Error) {
                    throw (Error) cause;
                }
                throw new IllegalStateException(cause);
            }
        }
        throw new IllegalStateException(new NoSuchMethodException(name));
    }
}
