// Stand-in for the transform runtime, which cannot be had: a transform the output driver runs.
package com.contivo.mixedruntime.model;

import com.contivo.mixedruntime.common.CacheKey;
import com.contivo.transform.MapTrace;

import java.util.Map;

public interface Transform {
    Block[] getOutputBlocks();

    Map<String, String[][]> getRestrictions();

    DiskBackedMap<CacheKey, MapTrace> getTraceMap();
}
