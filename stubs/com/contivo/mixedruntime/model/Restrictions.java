// Stand-in for the transform runtime, which cannot be had: a layout's restriction table.
package com.contivo.mixedruntime.model;

import java.util.Map;

public interface Restrictions {
    Map<String, String[][]> getRestrictions();
}
