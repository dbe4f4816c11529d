// Stand-in for the mDNS implementation class of the obfuscated mDNS library (javax.b), which
// javax.b.a_2.a(String) creates; replaces the missing original by handing every call on to
// the real org.jmdns library (javax.jmdns.JmDNS).
package javax.b.a;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.Inet4Address;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.util.HashMap;
import java.util.Map;

import javax.b.a_2;
import javax.b.c;
import javax.b.d;
import javax.b.e;
import javax.b.f;
import javax.jmdns.JmDNS;
import javax.jmdns.ServiceEvent;
import javax.jmdns.ServiceInfo;
import javax.jmdns.ServiceListener;

public class l extends a_2 {

    private final JmDNS jmdns;

    // One adapter per listener, so removing hands JmDNS the same object that was added.
    // Entries stay, since a listener may be added for more than one type.
    private final Map<e, ServiceListener> adapters = new HashMap<>();

    public l(InetAddress address, String name) throws IOException {
        jmdns = JmDNS.create(address, name);
    }

    @Override
    public void a(f info) {
        try {
            jmdns.registerService(info.a());
        } catch (IOException ex) {
            throw new UncheckedIOException(ex);
        }
    }

    @Override
    public void b(f info) {
        jmdns.unregisterService(info.a());
    }

    @Override
    public void a(String type, e changeAgent) {
        jmdns.addServiceListener(type, adapter(changeAgent));
    }

    @Override
    public void b(String type, e changeAgent) {
        jmdns.removeServiceListener(type, adapter(changeAgent));
    }

    @Override
    public void close() throws IOException {
        jmdns.close();
    }

    private ServiceListener adapter(final e listener) {
        synchronized (adapters) {
            ServiceListener adapter = adapters.get(listener);
            if (adapter == null) {
                adapter = new ServiceListener() {
                    @Override
                    public void serviceAdded(ServiceEvent event) {
                        listener.a(new Event(event));
                    }

                    @Override
                    public void serviceRemoved(ServiceEvent event) {
                        listener.b(new Event(event));
                    }

                    @Override
                    public void serviceResolved(ServiceEvent event) {
                        listener.c(new Event(event));
                    }
                };
                adapters.put(listener, adapter);
            }
            return adapter;
        }
    }

    private class Event extends c {

        private final ServiceEvent event;

        Event(ServiceEvent event) {
            super(l.this);
            this.event = event;
        }

        @Override
        public a_2 a() {
            return l.this;
        }

        @Override
        public String b() {
            return event.getType();
        }

        @Override
        public String c() {
            return event.getName();
        }

        @Override
        public d d() {
            ServiceInfo info = event.getInfo();
            return info != null ? new Info(info) : null;
        }
    }

    private static class Info extends d {

        private final ServiceInfo info;

        Info(ServiceInfo info) {
            this.info = info;
        }

        @Override
        public boolean a() {
            return info.hasData();
        }

        @Override
        public boolean a(d other) {
            return other != null && info.getQualifiedName().equals(other.d());
        }

        @Override
        public String b() {
            return info.getType();
        }

        @Override
        public String c() {
            return info.getName();
        }

        @Override
        public String d() {
            return info.getQualifiedName();
        }

        @Override
        public String e() {
            return info.getServer();
        }

        @Override
        public InetAddress[] f() {
            return info.getInetAddresses();
        }

        @Override
        public Inet4Address[] g() {
            return info.getInet4Addresses();
        }

        @Override
        public Inet6Address[] h() {
            return info.getInet6Addresses();
        }

        @Override
        public int i() {
            return info.getPort();
        }

        @Override
        public int j() {
            return info.getPriority();
        }

        @Override
        public int k() {
            return info.getWeight();
        }

        @Override
        public byte[] l() {
            return info.getTextBytes();
        }

        @Override
        public boolean m() {
            return info.isPersistent();
        }

        @Override
        public String n() {
            return info.getNiceTextString();
        }

        @Override
        public String o() {
            return info.getKey();
        }

        @Override
        public String p() {
            return info.getApplication();
        }

        @Override
        public String q() {
            return info.getDomain();
        }
    }
}
