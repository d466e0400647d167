// Stand-in for the transform runtime, which cannot be had: the comparisons a rule's condition uses.
package com.contivo.runtime.core;

public class Compare {
    public static boolean exists(String s) {
        return !s.isEmpty();
    }

    public static boolean missing(String s) {
        return !exists(s);
    }

    public static boolean contains(String s, String part) {
        return s.contains(part);
    }
}
