// Stand-in for the B4A runtime's AbsObjectWrapper: base of the core wrappers (one wrapped object,
// IsInitialized while it is not null, equal when they wrap the same object) and ConvertToWrapper,
// which puts any object into any wrapper (also the flat wrappers that only have a setObject method).
package anywheresoftware.b4a;

import java.lang.reflect.Method;

public class AbsObjectWrapper<T> {
    private T object;

    public T getObject() {
        return object;
    }

    public void setObject(T object) {
        this.object = object;
    }

    public boolean IsInitialized() {
        return object != null;
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof AbsObjectWrapper)
            return object == ((AbsObjectWrapper<?>) o).object;
        return false;
    }

    @Override
    public int hashCode() {
        return object == null ? 0 : object.hashCode();
    }

    @Override
    public String toString() {
        return String.valueOf(object);
    }

    @SuppressWarnings("unchecked")
    public static Object ConvertToWrapper(Object wrapper, Object object) {
        if (wrapper instanceof AbsObjectWrapper) {
            ((AbsObjectWrapper<Object>) wrapper).object = object;
            return wrapper;
        }
        for (Method m : wrapper.getClass().getMethods()) {
            if (m.getName().equals("setObject") && m.getParameterTypes().length == 1
                    && (object == null || m.getParameterTypes()[0].isInstance(object))) {
                try {
                    m.invoke(wrapper, object);
                    return wrapper;
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
            }
        }
        throw new RuntimeException("Cannot put " + object + " into " + wrapper.getClass().getName());
    }
}
