// Stand-in for the transform runtime, which cannot be had: a visitor that keeps the last value.
package com.contivo.mixedruntime.model;

import com.contivo.mixedruntime.common.NodeData;

public class ValueOutput extends OutputValue {
    public Object value;

    public void value(NodeData node, Object value) {
        this.value = value;
    }
}
