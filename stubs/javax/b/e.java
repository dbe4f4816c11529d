// Stand-in for the service listener interface of the obfuscated mDNS library (javax.b),
// replacing the missing original; l hands javax.jmdns.ServiceListener events on to it.
package javax.b;

import java.util.EventListener;

public interface e extends EventListener {

    // A service of the listened type was added.
    void a(c event);

    // A service of the listened type was removed.
    void b(c event);

    // A service of the listened type was resolved (its details are known).
    void c(c event);
}
