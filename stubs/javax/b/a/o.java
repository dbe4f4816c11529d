// Stand-in for the default network topology discovery of the obfuscated mDNS library,
// replacing the missing original; hands on to javax.jmdns.NetworkTopologyDiscovery.
package javax.b.a;

import java.net.InetAddress;

import javax.b.b_2;
import javax.jmdns.NetworkTopologyDiscovery;

public class o implements b_2 {

    @Override
    public InetAddress[] a() {
        return NetworkTopologyDiscovery.Factory.getInstance().getInetAddresses();
    }
}
