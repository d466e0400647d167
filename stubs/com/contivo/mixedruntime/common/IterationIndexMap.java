// Stand-in for the transform runtime, which cannot be had: the target side's iteration, an index a
// block.
package com.contivo.mixedruntime.common;

import com.contivo.mixedruntime.model.Block;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

public class IterationIndexMap implements IterationHierarchy {
    private final Map<Block, Integer> indices = new HashMap<>();

    int getIndex(Block block) {
        return indices.getOrDefault(block, 0);
    }

    void setIndex(Block block, int index) {
        indices.put(block, index);
    }

    /** [0], then the index of each block from the top of the block's parents down to the block. */
    public CacheKey getKey(Block block, boolean source) {
        LinkedList<Integer> key = new LinkedList<>();
        for (Block b = block; b != null; b = b.getParent()) {
            key.addFirst(getIndex(b));
        }
        key.addFirst(0);
        return new CacheKey(block.getNumber(), source, key, false);
    }
}
