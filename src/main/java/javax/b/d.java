package javax.b;

import java.net.Inet4Address;
import java.net.Inet6Address;
import java.net.InetAddress;

public abstract class d implements Cloneable {

    public static enum a_2 {
        Domain,

        Protocol,

        Application,

        Instance,

        Subtype
    }

    /**
     * Shared zero-length array; it has no elements to change, so handing out one instance is
     * harmless.
     */
    public static final byte[] a = new byte[]{};

    public abstract boolean a();

    public abstract boolean a(d info);

    public abstract String b();

    public abstract String c();

    public abstract String d();

    public abstract String e();

    public abstract InetAddress[] f();

    public abstract Inet4Address[] g();

    public abstract Inet6Address[] h();

    public abstract int i();

    public abstract int j();

    public abstract int k();

    public abstract byte[] l();

    public abstract boolean m();

    public abstract String n();

    public abstract String o();

    public abstract String p();

    public abstract String q();

    /**
     * Shallow copy: arrays and addresses returned by the getters are not duplicated.
     */
    public d r() {
        try {
            return (d) super.clone();
        } catch (CloneNotSupportedException e) {
            return null;
        }
    }

    @Override
    public Object clone() {
        return r();
    }


}
