// Stand-in for the transform runtime, which cannot be had: the weight of a message.
package com.contivo.transform;

public enum Tag {
    FATAL, ERROR
}
