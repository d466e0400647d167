// Stand-in for the transform runtime, which cannot be had: string checks.
package com.contivo.util;

public class StringUtil {
    public static boolean isBlank(String s) {
        return s == null || s.isBlank();
    }
}
