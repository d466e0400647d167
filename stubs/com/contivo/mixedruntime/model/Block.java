// Stand-in for the transform runtime, which cannot be had: one block of a source or target layout.
package com.contivo.mixedruntime.model;

import com.contivo.mixedruntime.DependencyAnalyzer;
import com.contivo.mixedruntime.common.CacheKey;
import com.contivo.mixedruntime.common.Context;
import com.contivo.mixedruntime.common.IterationHierarchy;
import com.contivo.transform.MapTrace;

import java.util.List;

public interface Block {
    void start(IterationHierarchy iteration, DiskBackedMap<CacheKey, Object> dataMap, Context context, DiskBackedMap<CacheKey, MapTrace> traceMap, Output output);

    void end(Output output);

    void process(IterationHierarchy iteration, DiskBackedMap<CacheKey, Object> dataMap, Context context, DiskBackedMap<CacheKey, MapTrace> traceMap, Output output);

    /** Source side: stores what the parser holds for this block. */
    void populate(IterationHierarchy iteration, DiskBackedMap<CacheKey, Object> dataMap, Context context, Object parser, DiskBackedMap<CacheKey, MapTrace> traceMap);

    /** Target side: computes this block's value and writes it to output. */
    void populate(IterationHierarchy iteration, DiskBackedMap<CacheKey, Object> dataMap, Context context, Object appender, DiskBackedMap<CacheKey, MapTrace> traceMap, Output output);

    void finish(IterationHierarchy iteration, DiskBackedMap<CacheKey, Object> dataMap, DiskBackedMap<CacheKey, MapTrace> traceMap, Context context, Object parser);

    String getName();

    String getXpath();

    int getNumber();

    int getDepth();

    Block getParent();

    boolean isMandatory();

    boolean isLooping();

    int lastChild();

    List<String> getAttrFieldPaths();

    List<DependencyAnalyzer.Dependency> getDependencies();

    void forgetData(CacheKey key, DiskBackedMap<CacheKey, Object> dataMap);
}
