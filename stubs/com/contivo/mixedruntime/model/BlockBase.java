// Stand-in for the transform runtime, which cannot be had: what a block does not do itself.
package com.contivo.mixedruntime.model;

import com.contivo.mixedruntime.DependencyAnalyzer;
import com.contivo.mixedruntime.common.CacheKey;
import com.contivo.mixedruntime.common.Context;
import com.contivo.mixedruntime.common.IterationHierarchy;
import com.contivo.transform.MapTrace;

import java.util.Collections;
import java.util.List;

public abstract class BlockBase implements Block {
    public void start(IterationHierarchy iteration, DiskBackedMap<CacheKey, Object> dataMap, Context context, DiskBackedMap<CacheKey, MapTrace> traceMap, Output output) {
    }

    public void end(Output output) {
    }

    public void process(IterationHierarchy iteration, DiskBackedMap<CacheKey, Object> dataMap, Context context, DiskBackedMap<CacheKey, MapTrace> traceMap, Output output) {
    }

    public void populate(IterationHierarchy iteration, DiskBackedMap<CacheKey, Object> dataMap, Context context, Object parser, DiskBackedMap<CacheKey, MapTrace> traceMap) {
    }

    public void populate(IterationHierarchy iteration, DiskBackedMap<CacheKey, Object> dataMap, Context context, Object appender, DiskBackedMap<CacheKey, MapTrace> traceMap, Output output) {
    }

    public void finish(IterationHierarchy iteration, DiskBackedMap<CacheKey, Object> dataMap, DiskBackedMap<CacheKey, MapTrace> traceMap, Context context, Object parser) {
    }

    /** A root block has no parent. */
    public Block getParent() {
        return null;
    }

    public boolean isMandatory() {
        return false;
    }

    public boolean isLooping() {
        return false;
    }

    /** A block without children is its own last child. */
    public int lastChild() {
        return getNumber();
    }

    /** A block's logical record is its xpath. */
    public String getLogicalRecord() {
        return getXpath();
    }

    public List<String> getAttrFieldPaths() {
        return Collections.emptyList();
    }

    public List<DependencyAnalyzer.Dependency> getDependencies() {
        return Collections.emptyList();
    }

    public void forgetData(CacheKey key, DiskBackedMap<CacheKey, Object> dataMap) {
        dataMap.remove(key);
    }
}
