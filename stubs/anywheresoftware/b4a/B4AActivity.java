// Stand-in for the B4A runtime's B4AActivity: implemented by the generated activities; the
// ActivityWrapper hands its menu items to addMenuItem.
package anywheresoftware.b4a;

public interface B4AActivity {
    void addMenuItem(B4AMenuItem item);
}
