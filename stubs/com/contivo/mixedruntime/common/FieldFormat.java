// Stand-in for the transform runtime, which cannot be had: a field's format. The formats of this
// map set no limits, so values pass through unchanged.
package com.contivo.mixedruntime.common;

public class FieldFormat {
    public enum WSProcType { PRESERVE }

    public static class ValueLimiters {
        public ValueLimiters(Object minimum, boolean minimumInclusive, Object maximum, boolean maximumInclusive) {
        }
    }

    public static class WSPadFlags {
        public WSPadFlags(boolean trim, WSProcType processing, boolean pad, char padChar, boolean padLeft, boolean collapse) {
        }
    }

    public FieldFormat(int type, int minLength, int minOccurs, int maxOccurs, int precision, boolean signed, int scale, ValueLimiters limiters, WSPadFlags padding, String pattern, String[][] restrictions, int decimals, Object defaultValue, boolean fixed, Object mask, int length, int dataType, Object order, boolean nillable, Object values, boolean masked) {
    }

    public Object prepareSourceFieldData(Context context, Object value, String xpath, boolean validate, boolean trim, CacheKey.MessageKey key, boolean masked) {
        return value;
    }

    public Object prepareTargetFieldData(Context context, String xpath, boolean validate, boolean trim, boolean hasData, Object value, CacheKey.MessageKey key) {
        return value;
    }

    public Object prepareTargetFieldData(Context context, String xpath, boolean validate, boolean trim, boolean hasData, Object value, CacheKey.MessageKey key, boolean masked) {
        return value;
    }
}
