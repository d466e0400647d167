// Stand-in for the transform runtime, which cannot be had: the steps the target blocks share.
package com.contivo.mixedruntime.util;

import akka.actor.Inbox;

import com.contivo.mixedruntime.common.CacheKey;
import com.contivo.mixedruntime.common.Context;
import com.contivo.mixedruntime.common.FieldData;
import com.contivo.mixedruntime.common.GroupData;
import com.contivo.mixedruntime.common.IterationHierarchy;
import com.contivo.mixedruntime.model.Block;
import com.contivo.mixedruntime.model.DiskBackedMap;
import com.contivo.mixedruntime.model.Output;
import com.contivo.transform.MapTrace;

import java.time.Duration;
import java.util.concurrent.TimeoutException;

public class TransformUtil {
    /** Waits up to 100 ms for a message; a "" tells that an input has ended. False on time-out. */
    public static boolean waitForInbox(Inbox inbox, Context context, Block block, boolean looping) {
        try {
            if ("".equals(inbox.receive(Duration.ofMillis(100)))) {
                context.inputEnded();
            }
            return true;
        } catch (TimeoutException e) {
            return false;
        }
    }

    public static void startGroup(Block block, Object namespace, Object attributes, boolean a, boolean b, boolean c, boolean d, boolean e, IterationHierarchy iteration, DiskBackedMap<CacheKey, MapTrace> traceMap, Output output) {
        output.start(new GroupData(block.getName(), "", false, null));
    }

    public static void processField(Block block, boolean a, boolean b, boolean c, int minLength, int maxLength, boolean d, boolean e, FieldData.FieldType type, boolean f, Object format, boolean g, IterationHierarchy iteration, DiskBackedMap<CacheKey, Object> dataMap, DiskBackedMap<CacheKey, MapTrace> traceMap, Context context, Output output) {
        block.populate(iteration, dataMap, context, null, traceMap, output);
    }

    public static void outputValue(Block block, boolean a, boolean b, boolean c, int minLength, int maxLength, boolean d, boolean e, FieldData.FieldType type, Object format, boolean f, Object data, CacheKey.MessageKey key, Context context, Output output, Object trace) {
        output.value(new FieldData(block.getName(), "", minLength, maxLength, false, type, format), data);
    }
}
