// Stand-in for the Mywifi library (vb.connect.Mywifi.Mywifi): reports this device's IP address from
// java.net.NetworkInterface.
package vb.connect.Mywifi;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;

public class Mywifi {
    /** The first non-loopback IPv4 address of an interface that is up; "127.0.0.1" when there is none. */
    public String GetIPAddress() {
        try {
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                if (!ni.isUp() || ni.isLoopback())
                    continue;
                for (InetAddress a : Collections.list(ni.getInetAddresses()))
                    if (a instanceof Inet4Address && !a.isLoopbackAddress())
                        return a.getHostAddress();
            }
        } catch (Exception ignored) {
            // no interface can be read
        }
        return "127.0.0.1";
    }
}
