// Stand-in for the transform runtime, which cannot be had: whether a loop goes on.
package com.contivo.mixedruntime.common;

public class LoopingControl {
    public enum Status { HASNEXT, INCOMPLETE, DONE }
}
