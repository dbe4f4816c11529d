/*
 * Gives the machine's network addresses through getInetAddresses, behind one lazily created shared
 * instance. Factory builds that instance once: from the stored ClassDelegate if there is one and
 * it returns non-null, otherwise from NetworkTopologyDiscoveryImpl.
 */
package javax.jmdns;

import java.net.InetAddress;
import java.util.concurrent.atomic.AtomicReference;

import javax.jmdns.impl.NetworkTopologyDiscoveryImpl;

public interface NetworkTopologyDiscovery {

    InetAddress[] getInetAddresses();

    final class Factory {

        private static volatile NetworkTopologyDiscovery _instance;
        /**
         * Read only when the shared instance is first built, so a delegate stored later never
         * replaces an instance that already exists.
         */
        private static final AtomicReference<ClassDelegate> _databaseClassDelegate = new AtomicReference<>();

        /**
         * The private constructor means Factory is used only through its static methods.
         */
        private Factory() {
        }

        /**
         * Uses the registered factory if it yields an instance, otherwise the default implementation.
         */
        protected static NetworkTopologyDiscovery newNetworkTopologyDiscovery() {
            final ClassDelegate factory = _databaseClassDelegate.get();

            NetworkTopologyDiscovery obj = null;
            if (factory != null) {
                obj = factory.newNetworkTopologyDiscovery();
            }
            // A registered factory that returns null falls back to the default implementation.
            if (obj != null) {
                return obj;
            }

            return new NetworkTopologyDiscoveryImpl();
        }

        /**
         * Lazily creates the shared instance.
         */
        public static NetworkTopologyDiscovery getInstance() {
            // The field is volatile so a thread skipping the lock still sees a fully built
            // instance; the second check stops two threads creating one each.
            if (_instance == null) {
                synchronized (Factory.class) {
                    if (_instance == null) {
                        // Built while the class lock is held, so a slow delegate keeps other first
                        // callers waiting until it returns.
                        _instance = newNetworkTopologyDiscovery();
                    }
                }
            }
            return _instance;
        }

        public interface ClassDelegate {

            NetworkTopologyDiscovery newNetworkTopologyDiscovery();
        }
    }

}
