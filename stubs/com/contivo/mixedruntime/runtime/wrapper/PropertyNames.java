// Stand-in for the transform runtime, which cannot be had: the property names a transform takes on.
package com.contivo.mixedruntime.runtime.wrapper;

public interface PropertyNames {
}
