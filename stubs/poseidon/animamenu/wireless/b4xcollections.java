// Stand-in for the B4X library code module B4XCollections: main only runs its process globals.
package poseidon.animamenu.wireless;

public class b4xcollections {
public static String  _process_globals() throws Exception{
return "";
}
}
