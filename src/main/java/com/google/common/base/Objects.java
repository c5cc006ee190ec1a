package com.google.common.base;

import com.google.common.annotations.GwtCompatible;

import java.util.Arrays;

@GwtCompatible
public final class Objects {
    
    private Objects() {
    }
    
    /**
     * Null-safe equality: true when both are null or the same reference, otherwise a.equals(b); a
     * null a with a non-null b gives false.
     */
    public static boolean a(Object a, Object b) {
        return a == b || ((a != null) && a.equals(b));
    }
    
    public static int a(Object... objects) {
        return Arrays.hashCode(objects);
    }
    
    public static Objects$ToStringHelper a(Object self) {
        String className = self.getClass().getName();
        // Anonymous-class numbers collapse to "$", so "p.Outer$1$Inner" becomes "p.Outer$$Inner"
        // and the short name is "Inner"; "p.Plain" gives "Plain".
        className = className.replaceAll("\\$[0-9]+", "\\$");
        int dollarPos = className.lastIndexOf('$');
        if (dollarPos == -1) {
            dollarPos = className.lastIndexOf('.');
        }
        String shortName = className.substring(dollarPos + 1);
        return new Objects$ToStringHelper(shortName, (byte) 0);
    }
    
    /**
     * Returns first unless it is null; then second must be non-null or checkNotNull throws
     * NullPointerException.
     */
    public static <T> T b(T first, T second) {
        return (first != null) ? first : Preconditions.checkNotNull(second);
    }
    
}
