// Stand-in for the transform runtime, which cannot be had: a block of a source layout.
package com.contivo.mixedruntime.model;

public abstract class InputBlock extends BlockBase {
}
