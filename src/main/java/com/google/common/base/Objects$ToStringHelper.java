package com.google.common.base;

import java.util.LinkedList;
import java.util.List;

/**
 * Builds strings like "Name{k=v, v2}"; entries appear in the order they were added.
 */
public final class Objects$ToStringHelper {
    
    private final String a;
    private final List<Objects$ToStringHelper$ValueHolder> b = new LinkedList<Objects$ToStringHelper$ValueHolder>();
    private boolean c = false;
    
    Objects$ToStringHelper(String className, byte ignored) {
        this(className);
    }
    
    private Objects$ToStringHelper(String className) {
        this.a = Preconditions.checkNotNull(className);
    }
    
    /**
     * name must be non-null; a null value is printed as "null".
     */
    public final Objects$ToStringHelper a(String name, Object value) {
        Preconditions.checkNotNull(name);
        Objects$ToStringHelper$ValueHolder valueHolder = b(value);
        valueHolder.a.append(name).append('=').append(value);
        return this;
    }
    
    /**
     * The primitive overloads append the number directly, without boxing, and leave the entry's
     * null flag false.
     */
    public final Objects$ToStringHelper a(String name, int value) {
        a(name).append(value);
        return this;
    }
    
    public final Objects$ToStringHelper a(String name, long value) {
        a(name).append(value);
        return this;
    }
    
    /**
     * Adds a new entry already holding "name=", for the caller to append the value.
     */
    private StringBuilder a(String name) {
        Preconditions.checkNotNull(name);
        return a().a.append(name).append('=');
    }
    
    public final Objects$ToStringHelper a(Object value) {
        Objects$ToStringHelper$ValueHolder valueHolder = b(value);
        valueHolder.a.append(value);
        return this;
    }
    
    /**
     * Example: name "Foo" with a("x", 1) then a("y") gives "Foo{x=1, y}"; with no entries the
     * result is "Foo{}".
     */
    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder(32).append(a).append('{');
        boolean wroteOne = false;
        for (Objects$ToStringHelper$ValueHolder valueHolder : b) {
            if (wroteOne) {
                builder.append(", ");
            } else {
                wroteOne = true;
            }
            builder.append(valueHolder.a);
        }
        return builder.append('}').toString();
    }
    
    private Objects$ToStringHelper$ValueHolder a() {
        Objects$ToStringHelper$ValueHolder valueHolder = new Objects$ToStringHelper$ValueHolder((byte) 0);
        b.add(valueHolder);
        return valueHolder;
    }
    
    private Objects$ToStringHelper$ValueHolder b(Object value) {
        Objects$ToStringHelper$ValueHolder valueHolder = a();
        valueHolder.b = (value == null);
        return valueHolder;
    }
    
}
