// Stand-in for the transform runtime, which cannot be had: what the source blocks store, and how.
package com.contivo.mixedruntime.model;

import com.contivo.mixedruntime.common.CacheKey;
import com.contivo.mixedruntime.common.Context;
import com.contivo.mixedruntime.common.IterationHierarchy;
import com.contivo.transform.MapTrace;
import com.contivo.util.StringUtil;

import java.util.List;

public class ParserUtil {
    /** Present but empty. */
    public static final Object BLANK_DATA = new Object();
    /** Absent from the document. */
    public static final Object NO_DATA = new Object();

    /** The source ended before a document started. */
    public static class InputTerminated extends Exception {
    }

    public static boolean isNoData(Object o) {
        return o == null || o == NO_DATA || isEmptyStringData(o);
    }

    public static boolean isEmptyStringData(Object o) {
        return o == BLANK_DATA || "".equals(o);
    }

    public static boolean isBlankTargetData(Object o) {
        return o == null || o == BLANK_DATA || o instanceof String && StringUtil.isBlank((String) o);
    }

    /** The block's value in this iteration, null when absent. */
    public static Object getData(Block block, int kind, boolean validationOff, IterationHierarchy iteration, DiskBackedMap<CacheKey, Object> dataMap, Context context, DiskBackedMap<CacheKey, MapTrace> traceMap) {
        return dataMap.get(iteration.getKey(block, true));
    }

    public static CacheKey.MessageKey convertToMessageKey(CacheKey key, String logicalRecord, boolean source) {
        return new CacheKey.MessageKey(key, logicalRecord);
    }

    /** Stores a group's occurrence, its last index, under its key. */
    public static void populateGroup(Block block, CacheKey key, int minOccurs, int maxOccurs, boolean validationOff, IterationHierarchy iteration, DiskBackedMap<CacheKey, Object> dataMap, Context context, Object parser, DiskBackedMap<CacheKey, MapTrace> traceMap) {
        List<Integer> indices = key.getIndices();
        dataMap.put(key, indices.get(indices.size() - 1));
        context.processBlock(block, key);
    }

    /**
     * Marks every block from slot from to slot to that holds nothing in this iteration as absent,
     * so that nothing on the target side waits for it.
     */
    public static void fillNoData(Block[] blocks, int from, int to, IterationHierarchy iteration, DiskBackedMap<CacheKey, Object> dataMap, DiskBackedMap<CacheKey, MapTrace> traceMap, Context context, Object parser) {
        for (int i = from; i <= to; i++) {
            CacheKey key = iteration.getKey(blocks[i], true);
            if (!dataMap.containsKey(key)) {
                dataMap.put(key, NO_DATA);
                context.processBlock(blocks[i], key);
            }
        }
    }

    /** The same; the flag makes no difference in this stand-in. */
    public static void fillNoData(Block[] blocks, int from, int to, IterationHierarchy iteration, DiskBackedMap<CacheKey, Object> dataMap, DiskBackedMap<CacheKey, MapTrace> traceMap, Context context, Object parser, boolean flag) {
        fillNoData(blocks, from, to, iteration, dataMap, traceMap, context, parser);
    }
}
