// Stand-in for the transform runtime, which cannot be had: an unchecked failure.
package com.contivo.util;

import java.text.MessageFormat;

public class UnexpectedException extends RuntimeException {
    public UnexpectedException(Throwable cause) {
        super(cause);
    }

    public UnexpectedException(String message, Object[] arguments) {
        super(MessageFormat.format(message, arguments));
    }
}
