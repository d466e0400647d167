// Stand-in for the transform runtime, which cannot be had: a loader an input may be given.
package com.contivo.mixedruntime;

public interface IDataLoader {
}
