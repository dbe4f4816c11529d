/*
 * Checks service discovery between two JmDNS instances in one JVM. A browser listens for one
 * service type while a publisher registers two services with different ports and text properties.
 * Once both are resolved, the test checks each port and path value, unregisters one service and
 * expects exactly that name among the removals. Listener events arrive on other threads, so
 * results go into concurrent collections that waitFor polls, and both instances are closed in
 * finally even when an assertion fails.
 */
package javax.jmdns;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import javax.jmdns.impl.ServiceInfoImpl;

import org.junit.Test;

public class JmDNSTest {
    static final String TYPE = "_probe._tcp.local.";

    /**
     * Polls every 50 ms and fails once more than 10 seconds have passed. The condition is checked
     * first, so one that is already true returns without sleeping.
     */
    static void waitFor(String what, BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("Timed out waiting for " + what);
            }
            Thread.sleep(50);
        }
    }

    @Test
    public void listenerHearsServicesResolvedAndTheUnregisteredOneRemoved() throws Exception {
        Map<String, ServiceInfoImpl> resolved = new ConcurrentHashMap<>();
        List<String> removed = new CopyOnWriteArrayList<>();
        JmDNS browser = JmDNS.create("browser");
        JmDNS publisher = JmDNS.create("publisher");
        try {
            browser.addServiceListener(TYPE, new ServiceListener() {
                @Override
                public void serviceAdded(ServiceEvent event) {
                }

                @Override
                public void serviceRemoved(ServiceEvent event) {
                    removed.add(event.getName());
                }

                @Override
                public void serviceResolved(ServiceEvent event) {
                    resolved.put(event.getName(), (ServiceInfoImpl) event.getInfo());
                }
            });
            // Port 4711 and text "path=/one" are what the resolved info must give back, as getPort
            // and getPropertyString("path") returning "/one".
            ServiceInfo one = new ServiceInfoImpl(TYPE, "Printer One", "", 4711, 0, 0, false, "path=/one");
            publisher.registerService(one);
            publisher.registerService(new ServiceInfoImpl(TYPE, "Printer Two", "", 4712, 0, 0, false, "path=/two"));
            waitFor("both resolved", () -> resolved.size() == 2);
            assertEquals(4711, resolved.get("Printer One").getPort());
            assertEquals("/one", resolved.get("Printer One").getPropertyString("path"));
            assertEquals(4712, resolved.get("Printer Two").getPort());
            assertEquals("/two", resolved.get("Printer Two").getPropertyString("path"));

            publisher.unregisterService(one);
            waitFor("One removed", () -> !removed.isEmpty());
            // A singleton list proves only Printer One was removed; Printer Two stays registered
            // until publisher.close.
            assertEquals(Collections.singletonList("Printer One"), removed);
        } finally {
            publisher.close();
            browser.close();
        }
    }
}
