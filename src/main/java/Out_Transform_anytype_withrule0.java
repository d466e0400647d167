/*
 * Writes one output document by walking a fixed list of output blocks in order. blocks[0] wraps
 * everything, blocks[1], blocks[9] and blocks[13] are groups opened and closed around their own
 * children, and each child is filled through processBlock. processBlock either writes at once when
 * forced or keeps polling the context and inbox until the context lets the block proceed. Between
 * groups the writer's has-data flag is reset and then folded back in, so each enclosing block can
 * tell whether any child wrote something. The static fields are shared by every call on this
 * class.
 */
import akka.actor.Inbox;

import com.contivo.mixedruntime.common.CacheKey;
import com.contivo.mixedruntime.common.Context;
import com.contivo.mixedruntime.common.ConverterImpl;
import com.contivo.mixedruntime.common.IterationHierarchy;
import com.contivo.mixedruntime.common.IterationIndexMap;
import com.contivo.mixedruntime.common.LoopingControl;
import com.contivo.mixedruntime.model.Block;
import com.contivo.mixedruntime.model.DiskBackedMap;
import com.contivo.mixedruntime.model.Output;
import com.contivo.mixedruntime.model.Transform;
import com.contivo.mixedruntime.util.TransformUtil;
import com.contivo.transform.MapTrace;

import java.util.Map;
import java.util.Stack;

public class Out_Transform_anytype_withrule0 {
	static long	runningTime								= 0;
	static long	firstTime								= 0;
	private static Integer							heirIDCounter				= 0;
	private static Stack<Integer>							parentStack = new Stack<Integer>();
	private static Integer parentBlockToEnd = 0;
	private static Integer rootHeirBlockNumber = -1;

	/**
	 * Assigned by run from the transform, so every call on the class sees the restrictions of the
	 * last transform run.
	 */
	private static Map<String, String[][]> restrictions = null;

	/**
	 * When forced, the block is written straight away with the writer's force flag on, and the
	 * flag is cleared afterwards so later blocks are not forced. Otherwise the method polls
	 * context.forceProcess, waiting on the inbox between polls, and then records the block's key
	 * with registerUsage.
	 */
	public static void processBlock(Context context, Block block,IterationHierarchy iter, DiskBackedMap<CacheKey, Object> container,DiskBackedMap<CacheKey, MapTrace> traceMap, Inbox inbox, boolean forceOutput, Output outputWriter) throws Exception {
		if(context.isTerminated())
			throw context.getTerminator();

		if(forceOutput)
		{
			outputWriter.setForceOutput(true);
			block.process(iter, container, context, traceMap, outputWriter);
			outputWriter.setForceOutput(false);
		}
		else
		{
			int waiting = 0;
			// The key is computed once before waiting and serves both the timeout message and
			// registerUsage.
			CacheKey key = iter.getKey(block, false);
			boolean forced = context.forceProcess(block, iter, outputWriter);
			while (!forced) 
			{
				if(context.isTerminated())
					throw context.getTerminator();

				boolean foundMessage = TransformUtil.waitForInbox(inbox, context, block, false);
				if (!foundMessage) 
				{
					// waiting counts only consecutive empty waits, because any message resets it
					// to zero. For example, with no messages at all the input check runs at 30,
					// 60, 90 and 120, and the 121st empty wait throws.
					waiting++;
					if (waiting > 120) 
					{
						throw new Exception("Transform Timed Out, " + key + " was never processed.");
					} 
					else if (waiting % 30 == 0)
					{
						context.checkInputStillRunning(block);
					}
				} 
				else
				{
					waiting = 0;
				}
				forced = context.forceProcess(block, iter, outputWriter);
			}
			context.registerUsage(block, key, block, container);
		}
	}
	/**
	 * Applies the same wait scheme as processBlock, but polls context.nextLoop while it reports
	 * INCOMPLETE. Returns true only for HASNEXT, so any other final status ends the caller's
	 * iteration.
	 */
	public static boolean continueLooping(Context context, Block block, IterationHierarchy iter, DiskBackedMap<CacheKey, Object> container, Inbox inbox, boolean forceOutput) throws Exception {
		if(context.isTerminated())
			throw context.getTerminator();
		if (forceOutput) 
		{
			//When output is forced, no further iteration is made
			return false;
		}

		int waiting = 0;
		LoopingControl.Status control = context.nextLoop(iter, block);
		while (control == LoopingControl.Status.INCOMPLETE) 
		{
			if(context.isTerminated())
				throw context.getTerminator();
			boolean foundMessage = TransformUtil.waitForInbox(inbox, context, block, false);
			if (!foundMessage) 
			{
				waiting++;
				if (waiting > 120) 
				{
					CacheKey key = iter.getKey(block, false);
					throw new Exception("Transform Timed Out, " + key + " was never processed.");
				} 
				else if (waiting % 30 == 0)
				{
					// Logged to stderr on every 30th consecutive empty wait, just before the input
					// check.
					System.err.println("Loop Timeout " + iter.getKey(block, false));
					context.checkInputStillRunning(block);
				}
			} 
			else 
			{
				waiting = 0;
			}
			control = context.nextLoop(iter, block);
		}
		return control == LoopingControl.Status.HASNEXT;
	}

	public static void run(Output outputWriter, Transform transform, DiskBackedMap<CacheKey, Object> container, Context context) throws Exception {
		Inbox inbox = context.getInbox();
		new ConverterImpl();
		
		Block[] blocks = transform.getOutputBlocks();

		// Stored in the shared static field rather than a local variable.
		restrictions = transform.getRestrictions();

		outputWriter.setFillMinOccurs(true);

	
		IterationHierarchy iter = new IterationIndexMap();
		int heirCounter = 0;
		boolean isHeir = false;
		outputWriter.setHasData(isHeir);
		boolean isForceFromHeir = false;

		// The root block is started before any group and ended last, so every other block is
		// written inside it.
		blocks[0].start(iter, container, context, transform.getTraceMap(), outputWriter);
		// heirCounter is still 0 here, so heirHasData reduces to whatever the writer reported
		// after starting the root.
		boolean heirHasData = heirCounter != 0 || outputWriter.isHasData();
		boolean perfHasData = isHeir || outputWriter.isHasData();
		boolean childHasData1 = false;
		boolean force1;
		int loopIndex0 = 0;
		int pass0 = 0;
		do 
		{
			boolean passHasData1 = false;
			// The first pass is forced only when isForceFromHeir is set, and every later pass is
			// forced. For example, if pass 0 writes nothing, loopIndex0 stays 0 and pass 1 runs
			// with force1 true, so loopIndex0 becomes 1 and the loop stops after at most two
			// passes.
			force1 = isForceFromHeir || pass0 > 0;
			// The flag is cleared so that, after the group ends, it reflects only what this pass
			// wrote.
			outputWriter.setHasData(passHasData1);
			outputWriter.setIndex(loopIndex0);
			blocks[1].start(iter, container, context, transform.getTraceMap(), outputWriter);
			processBlock(context, blocks[2], iter, container, transform.getTraceMap(), inbox, force1, outputWriter);
			processBlock(context, blocks[3], iter, container, transform.getTraceMap(), inbox, force1, outputWriter);
			processBlock(context, blocks[4], iter, container, transform.getTraceMap(), inbox, force1, outputWriter);
			processBlock(context, blocks[5], iter, container, transform.getTraceMap(), inbox, force1, outputWriter);
			processBlock(context, blocks[6], iter, container, transform.getTraceMap(), inbox, force1, outputWriter);
			processBlock(context, blocks[7], iter, container, transform.getTraceMap(), inbox, force1, outputWriter);
			processBlock(context, blocks[8], iter, container, transform.getTraceMap(), inbox, force1, outputWriter);
			// Forcing is switched on just around the group's end, so a forced pass still closes
			// its group, and it is switched off again before the next block.
			outputWriter.setForceOutput(force1);
			blocks[1].end(outputWriter);
			outputWriter.setForceOutput(false);
			childHasData1 = outputWriter.isHasData() || childHasData1;
			passHasData1 = outputWriter.isHasData() || passHasData1;
			// the index only advances once a pass produced data or was forced
			if (passHasData1 || force1)
				++loopIndex0;
			++pass0;
		}while(loopIndex0 < 1);
		// This restores what the enclosing output should see: true if this group or anything
		// earlier wrote data.
		outputWriter.setHasData(childHasData1 || perfHasData);
		heirHasData = heirHasData || outputWriter.isHasData();
		perfHasData = perfHasData || outputWriter.isHasData();
		boolean childHasData2 = false;
		boolean force2;
		int loopIndex1 = 0;
		int pass1 = 0;
		do 
		{
			boolean passHasData2 = false;
			// Same forcing rule as the first group: at most two passes, and the second is always
			// forced.
			force2 = isForceFromHeir || pass1 > 0;
			outputWriter.setHasData(passHasData2);
			outputWriter.setIndex(loopIndex1);
			blocks[9].start(iter, container, context, transform.getTraceMap(), outputWriter);
			processBlock(context, blocks[10], iter, container, transform.getTraceMap(), inbox, force2, outputWriter);
			processBlock(context, blocks[11], iter, container, transform.getTraceMap(), inbox, force2, outputWriter);
			processBlock(context, blocks[12], iter, container, transform.getTraceMap(), inbox, force2, outputWriter);
			outputWriter.setForceOutput(force2);
			blocks[9].end(outputWriter);
			outputWriter.setForceOutput(false);
			childHasData2 = outputWriter.isHasData() || childHasData2;
			passHasData2 = outputWriter.isHasData() || passHasData2;
			if (passHasData2 || force2)
				++loopIndex1;
			++pass1;
		}while(loopIndex1 < 1);
		outputWriter.setHasData(childHasData2 || perfHasData);
		heirHasData = heirHasData || outputWriter.isHasData();
		perfHasData = perfHasData || outputWriter.isHasData();
		boolean childHasData3 = false;
		boolean passHasData3 = false;
		outputWriter.setHasData(passHasData3);
		// This group runs once with no retry, so if nothing is written and isForceFromHeir is
		// false, nothing is forced.
		boolean force3 = isForceFromHeir;
		
		blocks[13].start(iter, container, context, transform.getTraceMap(), outputWriter);
		processBlock(context, blocks[14], iter, container, transform.getTraceMap(), inbox, force3, outputWriter);
		processBlock(context, blocks[15], iter, container, transform.getTraceMap(), inbox, force3, outputWriter);
		processBlock(context, blocks[16], iter, container, transform.getTraceMap(), inbox, force3, outputWriter);
		blocks[13].end(outputWriter);
		childHasData3 = outputWriter.isHasData() || childHasData3;
		passHasData3 = outputWriter.isHasData() || passHasData3;
		outputWriter.setHasData(childHasData3 || perfHasData);
		// The root end is always forced, so the document is closed even when no child wrote data.
		outputWriter.setForceOutput(true);
		blocks[0].end(outputWriter);
		// The writer is closed only after the root block has ended.
		outputWriter.close();
	}
};
