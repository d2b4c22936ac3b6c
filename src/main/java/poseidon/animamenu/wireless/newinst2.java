// Code module newinst2 of the project: main only runs its process globals; the first commit shows
// nothing else of it, so it holds no other member.
package poseidon.animamenu.wireless;

public class newinst2 {
/**
 * Returns an empty string; the module sets up no process-wide state.
 */
public static String  _process_globals() throws Exception{
return "";
}
}
