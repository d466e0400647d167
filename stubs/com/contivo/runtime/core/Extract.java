// Stand-in for the transform runtime, which cannot be had: taking part of a text.
package com.contivo.runtime.core;

import com.contivo.mixedruntime.RuntimeMessageException;
import com.contivo.transform.MessageInfo;
import com.contivo.transform.Tag;

public class Extract {
    /**
     * At most length characters from the 1-based position start. A start past the end of s is an
     * error.
     */
    public static String middle(String s, int start, int length) {
        if (start > s.length()) {
            throw new RuntimeMessageException(new MessageInfo("Position " + start + " is past the end of \"" + s + "\"", Tag.ERROR));
        }
        return s.substring(start - 1, Math.min(s.length(), start - 1 + length));
    }
}
