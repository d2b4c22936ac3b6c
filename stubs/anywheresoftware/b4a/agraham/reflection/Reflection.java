// Stand-in for agraham's Reflection library (anywheresoftware.b4a.agraham.reflection.Reflection):
// inspects the Target object with java.lang.reflect.
package anywheresoftware.b4a.agraham.reflection;

import java.lang.reflect.Array;

public class Reflection {
    public Object Target;

    /** The length of each dimension of the Target array (an empty dimension counts the rest as 0). */
    public int[] TargetRank() {
        int rank = 0;
        for (Class<?> c = Target.getClass(); c.isArray(); c = c.getComponentType())
            rank++;
        int[] lengths = new int[rank];
        Object a = Target;
        for (int i = 0; i < rank && a != null; i++) {
            lengths[i] = Array.getLength(a);
            a = lengths[i] > 0 ? Array.get(a, 0) : null;
        }
        return lengths;
    }
}
