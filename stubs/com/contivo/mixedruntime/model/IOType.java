// Stand-in for the transform runtime, which cannot be had: the kind of a source or target.
package com.contivo.mixedruntime.model;

public enum IOType {
    XML
}
