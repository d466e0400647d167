// Stand-in for the transform runtime, which cannot be had: what one run of a map shares, from the
// actors and the data maps to the messages and the order the blocks run in.
package com.contivo.mixedruntime.common;

import akka.actor.ActorRef;
import akka.actor.ActorSystem;
import akka.actor.Inbox;
import akka.actor.Props;

import com.contivo.mixedruntime.DependencyAnalyzer;
import com.contivo.mixedruntime.model.Block;
import com.contivo.mixedruntime.model.DiskBackedMap;
import com.contivo.mixedruntime.model.Output;
import com.contivo.transform.MapTrace;
import com.typesafe.config.ConfigFactory;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class Context {
    /** A message a rule left: its severity, the logical record it names and its data. */
    public static class Message {
        public final int severity;
        public final String logicalRecord;
        public final Map<String, Object> data;

        Message(int severity, String logicalRecord, Map<String, Object> data) {
            this.severity = severity;
            this.logicalRecord = logicalRecord;
            this.data = data;
        }
    }

    public Object[] gtfs;
    public FieldFormat[] gtfFormats;

    private final ActorSystem system = ActorSystem.create("transform", ConfigFactory.parseString("akka.daemonic = on"));
    private final Inbox inbox = Inbox.create(system);
    private final List<DiskBackedMap<CacheKey, Object>> inputDataMaps = new CopyOnWriteArrayList<>();
    private final Set<CacheKey> processed = ConcurrentHashMap.newKeySet();
    private final Map<Block, List<DependencyAnalyzer.Dependency>> dependencies = new HashMap<>();
    private final List<Message> messages = new ArrayList<>();
    private DiskBackedMap<CacheKey, Object> targetDataMap;
    private volatile Exception terminator;
    private int endedInputs;
    private boolean mapError;

    public FieldFormat getGTFFormat(int i) {
        return gtfFormats[i];
    }

    public void setMapError(boolean mapError) {
        this.mapError = mapError;
    }

    public boolean getMapError() {
        return mapError;
    }

    public void addMessage(int severity, String logicalRecord, String[] sourceFields, Object[] fieldData, Object value, Map<String, Object> data, CacheKey.MessageKey key) {
        messages.add(new Message(severity, logicalRecord, data));
    }

    public List<Message> getMessages() {
        return messages;
    }

    public ConverterImpl getNewConverter() {
        return new ConverterImpl();
    }

    public void addInputDataMap(DiskBackedMap<CacheKey, Object> dataMap) {
        inputDataMaps.add(dataMap);
    }

    /** Replaces the registered input's map; a map of this kind has one input. */
    public void setInputDataMap(DiskBackedMap<CacheKey, Object> dataMap, int memoryThreshold) {
        inputDataMaps.set(0, dataMap);
    }

    public DiskBackedMap<CacheKey, Object> getInputDataMap(int i) {
        return inputDataMaps.get(i);
    }

    /** No traces are kept. */
    public DiskBackedMap<CacheKey, MapTrace> getInputTraceMap(int i) {
        return null;
    }

    /** The identity buffer has nothing to do here. */
    public void initializeIdentityBuffer() {
    }

    public void resetIdentityBuffer(int memoryThreshold) {
    }

    /** Usage is not registered here. */
    public void registerUsage(Block block, CacheKey key, Block user, DiskBackedMap<CacheKey, Object> dataMap) {
    }

    public ActorRef addActor(Class<?> actorClass, String name) {
        return system.actorOf(Props.create(actorClass), name);
    }

    public Inbox getInbox() {
        return inbox;
    }

    public void terminate(Exception e) {
        terminator = e;
    }

    public boolean isTerminated() {
        return terminator != null;
    }

    public Exception getTerminator() {
        return terminator;
    }

    /** Records the key as done and tells the inbox. */
    public void processBlock(Block block, CacheKey key) {
        processed.add(key);
        inbox.getRef().tell(key, ActorRef.noSender());
    }

    public void generateDependencies(Block[] blocks, boolean targetSide, DiskBackedMap<CacheKey, Object> targetDataMap, DiskBackedMap<CacheKey, MapTrace> traceMap, DiskBackedMap<CacheKey, Object>[] inputDataMaps) {
        this.targetDataMap = targetDataMap;
        for (Block block : blocks) {
            dependencies.put(block, block.getDependencies());
        }
    }

    /** Runs the block when all it depends on is there for this iteration. */
    public boolean forceProcess(Block block, IterationHierarchy iteration, Output output) {
        for (DependencyAnalyzer.Dependency dependency : dependencies.getOrDefault(block, Collections.emptyList())) {
            boolean ready = dependency.type == DependencyAnalyzer.DependencyType.SOURCE
                    ? getInputDataMap(dependency.input).containsKey(iteration.getKey(dependency.block, true))
                    : processed.contains(iteration.getKey(dependency.block, false));
            if (!ready) {
                return false;
            }
        }
        block.process(iteration, targetDataMap, this, null, output);
        return true;
    }

    /** Counts an input that has ended: its "" came into the inbox. */
    public void inputEnded() {
        endedInputs++;
    }

    private boolean inputsRunning() {
        return endedInputs < inputDataMaps.size();
    }

    public void checkInputStillRunning(Block block) throws Exception {
        if (!inputsRunning()) {
            throw new Exception("The input ended before " + block.getXpath() + " could be processed.");
        }
    }

    /** Moves the iteration to the block's next occurrence when an input holds it. */
    public LoopingControl.Status nextLoop(IterationHierarchy iteration, Block block) {
        IterationIndexMap indices = (IterationIndexMap) iteration;
        int index = indices.getIndex(block);
        indices.setIndex(block, index + 1);
        CacheKey next = iteration.getKey(block, true);
        for (DiskBackedMap<CacheKey, Object> dataMap : inputDataMaps) {
            if (dataMap.containsKey(next)) {
                return LoopingControl.Status.HASNEXT;
            }
        }
        indices.setIndex(block, index);
        return inputsRunning() ? LoopingControl.Status.INCOMPLETE : LoopingControl.Status.DONE;
    }
}
