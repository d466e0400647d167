// Stand-in for the transform runtime, which cannot be had: a node handed to an output.
package com.contivo.mixedruntime.common;

public interface NodeData {
    String getName();
}
