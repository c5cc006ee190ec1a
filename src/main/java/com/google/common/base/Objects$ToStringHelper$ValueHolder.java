package com.google.common.base;

/**
 * Text of one entry; b is set true when the added value was null.
 */
final class Objects$ToStringHelper$ValueHolder {
    final StringBuilder a;
    boolean b;
    
    private Objects$ToStringHelper$ValueHolder() {
        a = new StringBuilder();
    }
    
    Objects$ToStringHelper$ValueHolder(byte ignored) {
        this();
    }
}
