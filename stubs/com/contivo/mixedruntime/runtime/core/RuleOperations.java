// Stand-in for the transform runtime, which cannot be had: the text operations a rule uses.
package com.contivo.mixedruntime.runtime.core;

public class RuleOperations {
    public static String concat(String a, String b) {
        return a + b;
    }

    public static String toUpperCase(String s) {
        return s.toUpperCase();
    }

    public static String toLowerCase(String s) {
        return s.toLowerCase();
    }

    /** 0-based, -1 when part is absent. */
    public static int indexOf(String s, String part) {
        return s.indexOf(part);
    }

    public static int length(String s) {
        return s.length();
    }
}
