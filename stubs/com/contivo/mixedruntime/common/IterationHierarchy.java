// Stand-in for the transform runtime, which cannot be had: where a block stands in the iteration.
package com.contivo.mixedruntime.common;

import com.contivo.mixedruntime.model.Block;

import java.util.List;

public interface IterationHierarchy {
    CacheKey getKey(Block block, boolean source);

    /** The key without the block's own last index, marked as a loop key. */
    default CacheKey getLoopKey(Block block, boolean source) {
        List<Integer> indices = getKey(block, source).getIndices();
        return new CacheKey(block.getNumber(), source, indices.subList(0, indices.size() - 1), true);
    }
}
