// Stand-in for the JavaObject library (anywheresoftware.b4j.object.JavaObject): wraps any object and
// calls its public methods by name through java.lang.reflect (boxed arguments match primitive
// parameters).
package anywheresoftware.b4j.object;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * RunMethod calls the first public method found whose name, parameter count and types fit the
 * arguments (boxed values fit primitives, null fits only object types), rethrows an Exception that
 * method raises unwrapped, and throws NoSuchMethodException when none fits.
 */
public class JavaObject {
    private Object target;

    public void setObject(Object o) {
        target = o;
    }

    public Object RunMethod(String name, Object[] args) throws Exception {
        Object[] a = args == null ? new Object[0] : args;
        for (Method m : target.getClass().getMethods()) {
            if (!m.getName().equals(name) || m.getParameterCount() != a.length || !accepts(m.getParameterTypes(), a))
                continue;
            try {
                return m.invoke(target, a);
            } catch (InvocationTargetException e) {
                Throwable cause = e.getCause();
                throw cause instanceof Exception ? (Exception) cause : e;
            }
        }
        throw new NoSuchMethodException(name);
    }

    private static boolean accepts(Class<?>[] types, Object[] args) {
        for (int i = 0; i < types.length; i++) {
            Class<?> t = types[i];
            Object v = args[i];
            if (v == null) {
                if (t.isPrimitive())
                    return false;
            } else if (t.isPrimitive()) {
                if (!box(t).isInstance(v))
                    return false;
            } else if (!t.isInstance(v)) {
                return false;
            }
        }
        return true;
    }

    private static Class<?> box(Class<?> p) {
        if (p == int.class) return Integer.class;
        if (p == float.class) return Float.class;
        if (p == double.class) return Double.class;
        if (p == long.class) return Long.class;
        if (p == boolean.class) return Boolean.class;
        if (p == short.class) return Short.class;
        if (p == byte.class) return Byte.class;
        return Character.class;
    }
}
