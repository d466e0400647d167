// Stand-in for the transform runtime, which cannot be had: the converter rules read values through.
package com.contivo.mixedruntime.common;

import com.contivo.mixedruntime.model.ParserUtil;

public class ConverterImpl {
    /** "" for nothing and the no-data markers, else the value's text. */
    public String toString(Object o) {
        return ParserUtil.isNoData(o) ? "" : o.toString();
    }

    public int toInt(double d) {
        return (int) d;
    }
}
