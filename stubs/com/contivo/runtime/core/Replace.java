// Stand-in for the transform runtime, which cannot be had: replacing characters and strings.
package com.contivo.runtime.core;

public class Replace {
    /** Each character of from becomes the character of to at the same position. */
    public static String chars(String s, String from, String to) {
        StringBuilder result = new StringBuilder();
        for (char c : s.toCharArray()) {
            int i = from.indexOf(c);
            result.append(i < 0 ? c : to.charAt(i));
        }
        return result.toString();
    }

    public static String string(String s, String find, String replacement) {
        return s.replace(find, replacement);
    }
}
