package javax.b;

import java.net.InetAddress;
import java.util.concurrent.atomic.AtomicReference;

import javax.b.a.o;

public interface b_2 {

    InetAddress[] a();

    final class a_2 {

        private static volatile b_2 a;
        private static final AtomicReference<a_3> b = new AtomicReference<>();

        private a_2() {
        }

        /**
         * Uses the registered factory if it yields an instance, otherwise the default implementation.
         */
        protected static b_2 a() {
            final a_3 factory = b.get();

            b_2 obj = null;
            if (factory != null) {
                obj = factory.a();
            }
            // A registered factory that returns null falls back to the default o.
            if (obj != null) {
                return obj;
            }

            return new o();
        }

        /**
         * Lazily creates the shared instance.
         */
        public static b_2 b() {
            // The field is volatile so a thread skipping the lock still sees a fully built
            // instance; the second check stops two threads creating one each.
            if (a == null) {
                synchronized (a_2.class) {
                    if (a == null) {
                        a = a();
                    }
                }
            }
            return a;
        }

        public interface a_3 {

            b_2 a();
        }
    }

}
