/*
 * Abstract event passed to service listeners, giving the JmDNS instance and the service's type,
 * name and info. clone returns a copy typed as ServiceEvent.
 */
package javax.jmdns;

import java.util.EventObject;

public abstract class ServiceEvent extends EventObject implements Cloneable {

    public ServiceEvent(Object source) {
        super(source);
    }

    public abstract JmDNS getDNS();

    public abstract String getType();

    public abstract String getName();

    public abstract ServiceInfo getInfo();

    /**
     * Object.clone makes a shallow copy; referenced objects are shared with the original.
     */
    @Override
    public ServiceEvent clone() {
        try {
            return (ServiceEvent) super.clone();
        } catch (CloneNotSupportedException e) {
            // The class implements Cloneable, so Object.clone does not throw and this branch is
            // not reached.
            return null;
        }
    }
}
