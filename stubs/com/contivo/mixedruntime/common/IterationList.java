// Stand-in for the transform runtime, which cannot be had: the source side's iteration, one index a
// level.
package com.contivo.mixedruntime.common;

import com.contivo.mixedruntime.model.Block;

import java.util.ArrayList;
import java.util.List;

public class IterationList implements IterationHierarchy {
    private final List<Integer> indices = new ArrayList<>();

    public void copy(IterationList other) {
        indices.clear();
        indices.addAll(other.indices);
    }

    public void addIndex(int index) {
        indices.add(index);
    }

    public int removeLastIndex() {
        return indices.remove(indices.size() - 1);
    }

    /** Fewer indices than the xpath has segments. */
    public boolean shorterThan(String xpath) {
        return indices.size() < xpath.split("\\|").length;
    }

    /** The first getDepth() indices, padded with 0. */
    public CacheKey getKey(Block block, boolean source) {
        List<Integer> key = new ArrayList<>();
        for (int i = 0; i < block.getDepth(); i++) {
            key.add(i < indices.size() ? indices.get(i) : 0);
        }
        return new CacheKey(block.getNumber(), source, key, false);
    }
}
