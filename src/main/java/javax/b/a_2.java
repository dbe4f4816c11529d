package javax.b;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.util.Collection;
import java.util.Properties;

import javax.b.a.l;

public abstract class a_2 implements Closeable {

    /**
     * Holds the value read below, or "VERSION MISSING" when reading fails.
     */
    public static String a = null;

    public static interface a_3 {
        public void a(a_2 dns, Collection<d> types);
    }

    // Reads the library version from version.properties on the class path.
    static {
        try {
            // Without the resource the stream is null; load and close then throw
            // NullPointerException, which the outer catch turns into "VERSION MISSING".
            final InputStream resourceStream = a_2.class.getClassLoader().getResourceAsStream("version.properties");
            try {
                final Properties resources = new Properties();
                resources.load(resourceStream);
                a = resources.getProperty("jmdns.version");
            } finally {
                resourceStream.close();
            }
        } catch (final Exception exception) {
            a = "VERSION MISSING";
        }
    }

    public static a_2 a(String address) throws IOException {
        return new l(null, address);
    }

    public abstract void a(f info);

    public abstract void b(f info);

    public abstract void a(String type, e changeAgent);

    public abstract void b(String type, e changeAgent);
}
