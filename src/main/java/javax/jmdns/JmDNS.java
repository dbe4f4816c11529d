/*
 * Abstract entry point for multicast DNS service discovery. create() returns a JmDNSImpl, through
 * which callers register or unregister their own ServiceInfo records and attach listeners for each
 * service type. The version string is read once, from a class-path resource, when the class is
 * initialised.
 */
package javax.jmdns;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.util.Collection;
import java.util.Properties;

import javax.jmdns.impl.JmDNSImpl;

public abstract class JmDNS implements Closeable {

    /**
     * Holds the value read below, or "VERSION MISSING" when reading fails.
     */
    public static String VERSION = null;

    public static interface Delegate {
        public void cannotRecoverFromIOError(JmDNS dns, Collection<ServiceInfo> infos);
    }

    // Reads the library version from version.properties on the class path.
    static {
        try {
            // Without the resource the stream is null; load and close then throw
            // NullPointerException, which the outer catch turns into "VERSION MISSING".
            final InputStream resourceStream = JmDNS.class.getClassLoader().getResourceAsStream("version.properties");
            try {
                final Properties resources = new Properties();
                resources.load(resourceStream);
                // getProperty returns null when the key is missing, so VERSION can stay null even
                // though the resource loaded.
                VERSION = resources.getProperty("jmdns.version");
            } finally {
                resourceStream.close();
            }
        } catch (final Exception exception) {
            VERSION = "VERSION MISSING";
        }
    }

    public static JmDNS create(String name) throws IOException {
        // Passes a null address and the given name. The object returned is Closeable and should be
        // closed when it is no longer needed.
        return new JmDNSImpl(null, name);
    }

    public abstract void registerService(ServiceInfo info);

    public abstract void unregisterService(ServiceInfo info);

    public abstract void addServiceListener(String type, ServiceListener listener);

    public abstract void removeServiceListener(String type, ServiceListener listener);
}
