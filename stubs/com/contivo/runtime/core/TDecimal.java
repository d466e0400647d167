// Stand-in for the transform runtime, which cannot be had: a decimal result of a rule.
package com.contivo.runtime.core;

import java.math.BigDecimal;

public class TDecimal {
    private final BigDecimal value;

    public TDecimal(String text) {
        value = new BigDecimal(text);
    }

    @Override
    public String toString() {
        return value.toPlainString();
    }
}
