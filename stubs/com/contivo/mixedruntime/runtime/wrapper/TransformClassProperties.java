// Stand-in for the transform runtime, which cannot be had: the class properties a transform takes on.
package com.contivo.mixedruntime.runtime.wrapper;

public interface TransformClassProperties {
}
