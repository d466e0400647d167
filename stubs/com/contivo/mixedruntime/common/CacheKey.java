// Stand-in for the transform runtime, which cannot be had: the key a block's value is kept under.
package com.contivo.mixedruntime.common;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class CacheKey {
    private final int block;
    private final boolean source;
    private final List<Integer> indices;
    private final boolean loopKey;

    /** indices: one index per level of the block's depth; loopKey: the key of a loop, not of one occurrence. */
    public CacheKey(int block, boolean source, List<Integer> indices, boolean loopKey) {
        this.block = block;
        this.source = source;
        this.indices = new ArrayList<>(indices);
        this.loopKey = loopKey;
    }

    public List<Integer> getIndices() {
        return new ArrayList<>(indices);
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof CacheKey)) {
            return false;
        }
        CacheKey other = (CacheKey) o;
        return block == other.block && source == other.source && loopKey == other.loopKey && indices.equals(other.indices);
    }

    @Override
    public int hashCode() {
        return Objects.hash(block, source, indices, loopKey);
    }

    @Override
    public String toString() {
        return block + indices.toString();
    }

    /** A key with the logical record that a message about it names. */
    public static class MessageKey {
        public final CacheKey key;
        public final String logicalRecord;

        public MessageKey(CacheKey key, String logicalRecord) {
            this.key = key;
            this.logicalRecord = logicalRecord;
        }
    }
}
