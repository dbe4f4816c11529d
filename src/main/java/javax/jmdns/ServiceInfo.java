/*
 * Abstract description of one advertised service, read through getters for its name parts, server,
 * addresses, port, priority, weight and text bytes. Subclasses supply the data, and clone returns
 * a shallow copy typed as ServiceInfo.
 */
package javax.jmdns;

import java.net.Inet4Address;
import java.net.Inet6Address;
import java.net.InetAddress;

public abstract class ServiceInfo implements Cloneable {

    /**
     * Ordinals follow the order of declaration, so inserting a constant shifts the ordinal of
     * every constant after it.
     */
    public static enum Fields {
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
    public static final byte[] NO_VALUE = new byte[]{};

    public abstract boolean hasData();

    public abstract boolean hasSameAddresses(ServiceInfo info);

    public abstract String getType();

    public abstract String getTypeWithSubtype();

    public abstract String getName();

    public abstract String getKey();

    public abstract String getQualifiedName();

    public abstract String getServer();

    public abstract InetAddress[] getInetAddresses();

    public abstract Inet4Address[] getInet4Addresses();

    public abstract Inet6Address[] getInet6Addresses();

    public abstract int getPort();

    public abstract int getPriority();

    public abstract int getWeight();

    public abstract byte[] getTextBytes();

    public abstract boolean isPersistent();

    public abstract String getDomain();

    public abstract String getProtocol();

    public abstract String getApplication();

    public abstract String getSubtype();

    /**
     * Shallow copy: arrays and addresses returned by the getters are not duplicated.
     */
    @Override
    public ServiceInfo clone() {
        try {
            return (ServiceInfo) super.clone();
        } catch (CloneNotSupportedException e) {
            // Not reached, because ServiceInfo implements Cloneable and so Object.clone does not
            // throw.
            return null;
        }
    }


}
