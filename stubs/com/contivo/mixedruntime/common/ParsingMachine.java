// Stand-in for the transform runtime, which cannot be had: a stored regex machine (none ships).
package com.contivo.mixedruntime.common;

import java.io.Serializable;

public class ParsingMachine {
    public interface MachineFinder extends Serializable {
    }
}
