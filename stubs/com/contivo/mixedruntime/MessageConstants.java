// Stand-in for the transform runtime, which cannot be had: the message constants a transform takes on.
package com.contivo.mixedruntime;

public interface MessageConstants {
}
