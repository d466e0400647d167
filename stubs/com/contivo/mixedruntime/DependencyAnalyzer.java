// Stand-in for the transform runtime, which cannot be had: what a block waits for before it runs.
package com.contivo.mixedruntime;

import com.contivo.mixedruntime.model.Block;

public class DependencyAnalyzer {
    public enum DependencyType { SOURCE, SAME_ITERATION }

    /**
     * A block that must be ready first: a source block, read from input number input, or a
     * target block done in the same iteration.
     */
    public static class Dependency {
        public final Block block;
        public final DependencyType type;
        public final int input;

        public Dependency(Block block, DependencyType type, int input) {
            this.block = block;
            this.type = type;
            this.input = input;
        }

        public Dependency(Block block, DependencyType type) {
            this(block, type, 0);
        }
    }
}
