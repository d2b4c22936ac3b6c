// Stand-in for the B4A runtime's Map (anywheresoftware.b4a.objects.collections.Map): a wrapper over a
// java.util.Map kept in insertion order (LinkedHashMap), so entries can be read back by index.
package anywheresoftware.b4a.objects.collections;

import java.util.Iterator;
import java.util.LinkedHashMap;

/**
 * Keeps pairs in a java.util.Map, a LinkedHashMap after Initialize, so GetKeyAt and GetValueAt
 * step from the first entry to the index-th in insertion order.
 */
public class Map {
    private java.util.Map<Object, Object> map;

    public void Initialize() {
        map = new LinkedHashMap<>();
    }

    @SuppressWarnings("unchecked")
    public void setObject(java.util.Map m) {
        map = m;
    }

    public boolean IsInitialized() {
        return map != null;
    }

    public Object Put(Object key, Object value) {
        return map.put(key, value);
    }

    public Object Get(Object key) {
        return map.get(key);
    }

    public Object GetDefault(Object key, Object dflt) {
        return map.containsKey(key) ? map.get(key) : dflt;
    }

    public boolean ContainsKey(Object key) {
        return map.containsKey(key);
    }

    public Object Remove(Object key) {
        return map.remove(key);
    }

    public void Clear() {
        map.clear();
    }

    public int getSize() {
        return map.size();
    }

    private java.util.Map.Entry<Object, Object> entryAt(int index) {
        if (index < 0 || index >= map.size())
            throw new IndexOutOfBoundsException("index " + index + ", size " + map.size());
        Iterator<java.util.Map.Entry<Object, Object>> it = map.entrySet().iterator();
        for (int i = 0; i < index; i++)
            it.next();
        return it.next();
    }

    public Object GetKeyAt(int index) {
        return entryAt(index).getKey();
    }

    public Object GetValueAt(int index) {
        return entryAt(index).getValue();
    }
}
