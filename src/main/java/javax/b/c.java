package javax.b;

import java.util.EventObject;

public abstract class c extends EventObject implements Cloneable {

    public c(Object source) {
        super(source);
    }

    public abstract a_2 a();

    public abstract String b();

    public abstract String c();

    public abstract d d();

    /**
     * Object.clone makes a shallow copy; referenced objects are shared with the original.
     */
    public c e() {
        try {
            return (c) super.clone();
        } catch (CloneNotSupportedException e) {
            return null;
        }
    }

    @Override
    public Object clone() {
        return e();
    }
}
