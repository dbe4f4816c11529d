// Stand-in for the service description that javax.b.a_2 registers, replacing the missing
// original; it wraps a javax.jmdns.ServiceInfo from the org.jmdns library.
package javax.b;

import javax.jmdns.ServiceInfo;

public class f {

    private final ServiceInfo info;

    public f(String type, String name, int port, String text) {
        info = ServiceInfo.create(type, name, port, text);
    }

    public ServiceInfo a() {
        return info;
    }
}
