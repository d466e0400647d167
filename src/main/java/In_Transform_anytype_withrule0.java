/*
 * Parses an XML input stream into a keyed data cache, using a fixed table of six input blocks that
 * mirror the expected element tree: a root, three child groups, an any-body field under anyElem,
 * and an XSANY field directly under root. The constructor builds a namespace-aware pull parser,
 * wraps it in a regex parser when a serialized machine resource exists, and hands it the block
 * table, the shared xpath-to-index map and the data map. setContext must come before parse or
 * reset, because both use the context it stores. parse runs the parser on a short-lived actor,
 * then marks the input finished and pings the context's inbox. Each block's populate writes parsed
 * values into the map, and its start or process reads them back and reports GroupData or FieldData
 * to an Output visitor.
 */
import akka.actor.ActorRef;
import akka.actor.UntypedActor;

import com.contivo.mixedruntime.IDataLoader;
import com.contivo.mixedruntime.common.CacheKey;
import com.contivo.mixedruntime.common.Context;
import com.contivo.mixedruntime.common.FieldData;
import com.contivo.mixedruntime.common.FieldFormat;
import com.contivo.mixedruntime.common.GroupData;
import com.contivo.mixedruntime.common.InputParser;
import com.contivo.mixedruntime.common.IterationHierarchy;
import com.contivo.mixedruntime.common.IterationList;
import com.contivo.mixedruntime.common.NodeData;
import com.contivo.mixedruntime.common.ParsingMachine;
import com.contivo.mixedruntime.common.RecursiveRegexParser;
import com.contivo.mixedruntime.common.XmlParser;
import com.contivo.mixedruntime.model.Block;
import com.contivo.mixedruntime.model.DiskBackedMap;
import com.contivo.mixedruntime.model.ForgetfulCache;
import com.contivo.mixedruntime.model.IOType;
import com.contivo.mixedruntime.model.Input;
import com.contivo.mixedruntime.model.InputBlock;
import com.contivo.mixedruntime.model.Output;
import com.contivo.mixedruntime.model.OutputValue;
import com.contivo.mixedruntime.model.ParserUtil;
import com.contivo.mixedruntime.model.Restrictions;
import com.contivo.transform.MapTrace;

import java.io.InputStream;
import java.io.ObjectInputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.xmlpull.mxp1.MXParser;
import org.xmlpull.v1.XmlPullParser;

public class In_Transform_anytype_withrule0 implements Input {
    /**
     * An Output whose value callback does nothing, so any value passed to it is discarded.
     */
    protected static final Output NOOP_VISITOR = new OutputValue() {
        @Override
        public void value(NodeData node, Object value) {}
    };

    /**
     * Declares this input as XML; ENCODING is the charset passed to every setInput call, both from
     * the constructor and from setSource.
     */
    public static final IOType TYPE = IOType.XML;
    public static final String ENCODING = "UTF-8";

    private XmlParser parser;
    /**
     * Static, so it is shared by all instances; it maps each block's xpath to its index in blocks
     * and is filled once, in the first constructor call. The root block looks up the XSANY block
     * through it.
     */
    private static Map<String, Integer> blockMap = new HashMap<>();
    /**
     * Replaced with a fresh cache on each reset, which also pushes the new map into the context
     * and the parser.
     */
    private DiskBackedMap<CacheKey, Object> dataMap;
    private Context transformContext;
    /**
     * Stays true until a non-null source is set, and turns true again once a parse run ends,
     * whether it succeeded or failed.
     */
    private boolean isFinished = true;
    /**
     * Static, so every constructor call overwrites it for all instances; the child blocks pass it
     * to ParserUtil.getData and populateGroup.
     */
    private static boolean iterationValidationOff = false;
    private static Map<String,String[][]> restrictions = new HashMap<>();
    /**
     * Slots 0 to 5 are filled by the static initializer; each block's getNumber equals its slot
     * index.
     */
    public static InputBlock[] blocks = new InputBlock[6];

    static {
        // Loads the restrictions class by name through reflection and then builds the blocks; any
        // failure becomes ExceptionInInitializerError, so the class cannot be initialized without
        // both.
        try {
            restrictions = ((Restrictions) (In_Transform_anytype_withrule0.class.getClassLoader()
                    .loadClass("S_Restriction_In_Transform_anytype_withrule0")
                    .newInstance())).getRestrictions();
            // Must finish before any constructor runs, because the constructor reads getXpath from
            // every slot of blocks.
            createSourceBlocks();
        } catch (Exception e) {
            throw new ExceptionInInitializerError(e);
        }
    }

    public In_Transform_anytype_withrule0(InputStream src, long maxMemorySize, boolean iterationValidationOff) throws Exception {
        In_Transform_anytype_withrule0.iterationValidationOff = iterationValidationOff;
        XmlPullParser pullParser = new MXParser();
        // Namespace processing is switched on before the parser is wrapped or given input.
        pullParser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, true);

        ParsingMachine.MachineFinder parsingMachine = null;
        // The serialized regex machine is optional; when the resource is absent, the plain pull
        // parser is used unchanged.
        InputStream input = In_Transform_anytype_withrule0.class.getResourceAsStream("In_Transform_anytype_withrule0_regex.ser");
        if (input != null) {
            //read regex machine
            ObjectInputStream inputStream = new ObjectInputStream(input);
            parsingMachine = (ParsingMachine.MachineFinder) inputStream.readObject();
            inputStream.close();
        }

        XmlPullParser finalParser = pullParser;
        if (parsingMachine != null) {
            // The regex parser wraps the pull parser and starts from the root path "root|root".
            finalParser = new RecursiveRegexParser(pullParser, parsingMachine, "root|root");
        }

        this.dataMap = (DiskBackedMap) new ForgetfulCache("SOURCE", true);

        // The parser receives the static block table and map together with this instance's cache
        // and the memory limit, so parsed values land in dataMap.
        this.parser = new XmlParser(finalParser, blockMap, blocks, dataMap, null, true, "<>", maxMemorySize);
        // setInput runs even when src is null; in that case isFinished stays true until setSource
        // supplies a stream.
        this.parser.setInput(src, ENCODING);
        if (src != null) {
            isFinished = false;
        }

        // Locking the shared map lets concurrent constructors fill it only once; the isEmpty check
        // keeps later instances from rewriting it. For example, index 5 maps from
        // "root|root|XSANY".
        synchronized (blockMap) {
            if(blockMap.isEmpty()){
                for(int i = 0; i < blocks.length; i++) {
                    blockMap.put(blocks[i].getXpath(), i);
                }
            }
        }
    }

    public boolean isFinished() {
        return this.isFinished;
    }

    /**
     * transformContext is null until setContext runs, so reset must not be called before it; the
     * new cache replaces the old one in the context, the identity buffer and the parser.
     */
    public void reset(int memoryThreshold) {
        dataMap = (DiskBackedMap) new ForgetfulCache("SOURCE", true);
        transformContext.setInputDataMap(dataMap, memoryThreshold);
        transformContext.resetIdentityBuffer(memoryThreshold);
        parser.resetMaps(dataMap, null, null);
    }

    public boolean hasSource() {
        return parser.hasInput();
    }

    /**
     * The argument is cast to InputStream, so any other type fails with ClassCastException.
     */
    public void setSource(Object src) {
        this.isFinished = false;
        parser.setInput((InputStream) src, ENCODING);
    }

    /**
     * Registers this instance's data map with the context and gives the context to the parser;
     * parse and reset both depend on this having run first.
     */
    public void setContext(Context context) {
        this.transformContext = context;
        transformContext.addInputDataMap(dataMap);
        transformContext.initializeIdentityBuffer();
        this.parser.setContext(context);

    }

    public void setLoader(IDataLoader loader) {
    }

    public Block[] getOutputBlocks() {
        return blocks;
    }

    public Map<String, Integer> getBlockMap() {
        return blockMap;
    }

    public DiskBackedMap<CacheKey, Object> getDataMap() {
        return this.dataMap;
    }

    /**
     * No trace map or extra data map is kept, so both getters return null.
     */
    public DiskBackedMap<CacheKey, MapTrace> getTraceMap() {
        return null;
    }

    public DiskBackedMap<CacheKey, Object> getExtraDataMap() {
        return null;
    }

    /**
     * Builds the root block in slot 0, then delegates slots 1 to 5 to createSourceBlocks0.
     */
    public static void createSourceBlocks() {
        addBlock(new InputBlock() {
                private final String name = "root"; //$NON-NLS-1$
                private final int depth = 2;

                String xPath = "root|root";

                public void start(IterationHierarchy loop, DiskBackedMap<CacheKey, Object> keys,
                                  Context context, DiskBackedMap<CacheKey, MapTrace> traces, Output visitor) {
                    // Unlike the child blocks, the root always passes true here rather than
                    // iterationValidationOff, and a null result aborts with an exception instead
                    // of being skipped.
                    Object data = ParserUtil.getData(this, 1, true, loop, keys, context, traces);
                    if (data != null) {
                        GroupData groupData = new GroupData("root", "", false, null);
                        visitor.start(groupData);
                    } else {
                        throw new RuntimeException("Input Data does not match the Interface definition"); //$NON-NLS-1$
                    }
                }

                public String getName() {
                    return name;
                }

                public String getXpath() {
                    return xPath;
                }

                @Override
                public int getNumber() {
                    return 0;
                }

                public int getDepth() {
                    return depth;
                }

                @Override
                public void populate(IterationHierarchy output, DiskBackedMap<CacheKey, Object> map, Context context, Object parser, DiskBackedMap<CacheKey, MapTrace> traces) {
                    // Stores the current node name under the root's key; when that value counts as
                    // data, the XSANY block is populated at the same point in the parse.
                    CacheKey key = output.getKey(this, true);
                    InputParser p = (InputParser) parser;
                    String nodeName = p.getCurrNodeName();
                    map.put(key, nodeName);

                    if (!ParserUtil.isNoData(map.get(key)))
                        blocks[blockMap.get("root|root|XSANY")].populate(output, map, context, parser, traces);

                    context.processBlock(this, key);
                }

                public void finish(IterationHierarchy iteration, DiskBackedMap<CacheKey, Object> map, DiskBackedMap<CacheKey, MapTrace> traces, Context context, Object parser) {
                    // Fills missing data for block indices 0 through 5, which covers the root and
                    // every descendant.
                    ParserUtil.fillNoData(blocks, 0, 5, iteration, map, traces, context, parser);
                }

                public int lastChild() {
                    return 5;
                }

            },  0);
        createSourceBlocks0();
    }

    public static void createSourceBlocks0() {
        addBlock(new InputBlock() {
                private final String name = "mixedElem"; //$NON-NLS-1$
                private final int depth = 3;

                String xPath = "root|root|mixedElem";
                final String[] attrFields = new String[]{};

                public void start(IterationHierarchy loop, DiskBackedMap<CacheKey, Object> keys,
                                  Context context, DiskBackedMap<CacheKey, MapTrace> traces, Output visitor) {
                    // Emits a group start only when data exists and is not the no-data marker, so
                    // an absent element produces no group event.
                    Object data = ParserUtil.getData(this, 1, iterationValidationOff, loop, keys, context, traces);
                    if (data != null && !ParserUtil.isNoData(data)) {
                        GroupData groupData = new GroupData("mixedElem", "", false, null);
                        visitor.start(groupData);
                    }
                }

                public String getName() {
                    return name;
                }

                public String getXpath() {
                    return xPath;
                }

                @Override
                public int getNumber() {
                    return 1;
                }

                public int getDepth() {
                    return depth;
                }

                @Override
                public Block getParent() {
                    return blocks[0];
                }

                // Marked mandatory, as are SCElem and anyElem.
                @Override
                public boolean isMandatory() {
                    return true;
                }

                @Override
                public List<String> getAttrFieldPaths() {
                    return Arrays.asList(attrFields);
                }

                @Override
                public void populate(IterationHierarchy output, DiskBackedMap<CacheKey, Object> map, Context context, Object parser, DiskBackedMap<CacheKey, MapTrace> traces) {
                    CacheKey groupKey = output.getKey(this, true);

                    // The containsKey guard stops a second populate at the same iteration position
                    // from overwriting an existing group entry.
                    if (!map.containsKey(groupKey)) {
                        ParserUtil.populateGroup(this, groupKey, 0, 1, iterationValidationOff, output, map, context, parser, traces);
                    }
                }

                public void finish(IterationHierarchy iteration, DiskBackedMap<CacheKey, Object> map, DiskBackedMap<CacheKey, MapTrace> traces, Context context, Object parser) {
                    // Fills missing data only for its own index 1, since mixedElem has no child
                    // blocks in the table.
                    ParserUtil.fillNoData(blocks, 1, 1, iteration, map, traces, context, parser, false);
                }

                public int lastChild() {
                    return 1;
                }

            },  1);
        addBlock(new InputBlock() {
                private final String name = "SCElem"; //$NON-NLS-1$
                private final int depth = 3;

                String xPath = "root|root|SCElem";
                final String[] attrFields = new String[]{};

                public void start(IterationHierarchy loop, DiskBackedMap<CacheKey, Object> keys,
                                  Context context, DiskBackedMap<CacheKey, MapTrace> traces, Output visitor) {
                    Object data = ParserUtil.getData(this, 1, iterationValidationOff, loop, keys, context, traces);
                    if (data != null && !ParserUtil.isNoData(data)) {
                        GroupData groupData = new GroupData("SCElem", "", false, null);
                        visitor.start(groupData);
                    }
                }

                public String getName() {
                    return name;
                }

                public String getXpath() {
                    return xPath;
                }

                @Override
                public int getNumber() {
                    return 2;
                }

                public int getDepth() {
                    return depth;
                }

                @Override
                public Block getParent() {
                    return blocks[0];
                }

                @Override
                public boolean isMandatory() {
                    return true;
                }

                @Override
                public List<String> getAttrFieldPaths() {
                    return Arrays.asList(attrFields);
                }

                @Override
                public void populate(IterationHierarchy output, DiskBackedMap<CacheKey, Object> map, Context context, Object parser, DiskBackedMap<CacheKey, MapTrace> traces) {
                    CacheKey groupKey = output.getKey(this, true);

                    if (!map.containsKey(groupKey)) {
                        ParserUtil.populateGroup(this, groupKey, 0, 1, iterationValidationOff, output, map, context, parser, traces);
                    }
                }

                public void finish(IterationHierarchy iteration, DiskBackedMap<CacheKey, Object> map, DiskBackedMap<CacheKey, MapTrace> traces, Context context, Object parser) {
                    // Same as mixedElem: the range 2 to 2 covers only this block.
                    ParserUtil.fillNoData(blocks, 2, 2, iteration, map, traces, context, parser, false);
                }

                public int lastChild() {
                    return 2;
                }

            },  2);
        addBlock(new InputBlock() {
                private final String name = "anyElem"; //$NON-NLS-1$
                private final int depth = 3;

                String xPath = "root|root|anyElem";
                final String[] attrFields = new String[]{};

                public void start(IterationHierarchy loop, DiskBackedMap<CacheKey, Object> keys,
                                  Context context, DiskBackedMap<CacheKey, MapTrace> traces, Output visitor) {
                    Object data = ParserUtil.getData(this, 1, iterationValidationOff, loop, keys, context, traces);
                    if (data != null && !ParserUtil.isNoData(data)) {
                        GroupData groupData = new GroupData("anyElem", "", false, null);
                        visitor.start(groupData);
                    }
                }

                public String getName() {
                    return name;
                }

                public String getXpath() {
                    return xPath;
                }

                @Override
                public int getNumber() {
                    return 3;
                }

                public int getDepth() {
                    return depth;
                }

                @Override
                public Block getParent() {
                    return blocks[0];
                }

                @Override
                public boolean isMandatory() {
                    return true;
                }

                @Override
                public List<String> getAttrFieldPaths() {
                    return Arrays.asList(attrFields);
                }

                @Override
                public void populate(IterationHierarchy output, DiskBackedMap<CacheKey, Object> map, Context context, Object parser, DiskBackedMap<CacheKey, MapTrace> traces) {
                    CacheKey groupKey = output.getKey(this, true);

                    if (!map.containsKey(groupKey)) {
                        ParserUtil.populateGroup(this, groupKey, 0, 1, iterationValidationOff, output, map, context, parser, traces);
                    }
                }

                public void finish(IterationHierarchy iteration, DiskBackedMap<CacheKey, Object> map, DiskBackedMap<CacheKey, MapTrace> traces, Context context, Object parser) {
                    // The range 3 to 4 covers anyElem and its child field *anybody, which matches
                    // lastChild returning 4.
                    ParserUtil.fillNoData(blocks, 3, 4, iteration, map, traces, context, parser, false);
                }

                public int lastChild() {
                    return 4;
                }

            },  3);
        addBlock(new InputBlock() {
                private final String name = "*anybody"; //$NON-NLS-1$
                private final int depth = 4;
                // Formatting rules applied when raw any-body text is turned into stored field data
                // in populate.
                FieldFormat format = new FieldFormat(200, 1, 0, -1, 0, false, -1, new FieldFormat.ValueLimiters(null, false, null, false), new FieldFormat.WSPadFlags(false, FieldFormat.WSProcType.PRESERVE, false, ' ', false, false), "", (String[][]) null, 0, null, false, null, -1, 6, 0, true, null, false);
                String xPath = "root|root|anyElem|*anybody";

                public FieldFormat getFieldFormat() {
                    return format;
                }

                public String getName() {
                    return name;
                }

                public void process(IterationHierarchy loop, DiskBackedMap<CacheKey, Object> keys,
                                    Context context, DiskBackedMap<CacheKey, MapTrace> traces, Output visitor) {
                    // Reads with depth argument 0, where the group blocks pass 1, and passes the
                    // value straight to the visitor even when it is null or blank.
                    Object value = ParserUtil.getData(this, 0, iterationValidationOff, loop, keys, context, traces);
                    FieldData fieldData = new FieldData("*anybody", "", 1, 200, false, FieldData.FieldType.xsany, null);
                    visitor.value(fieldData, value);
                }

                public String getXpath() {
                    return xPath;
                }

                @Override
                public int getNumber() {
                    return 4;
                }

                public int getDepth() {
                    return depth;
                }

                @Override
                public Block getParent() {
                    // Its parent is anyElem in slot 3, not the root.
                    return blocks[3];
                }

                @Override
                public boolean isMandatory() {
                    return false;
                }

                public String getLogicalRecord() {
                    return "root|root|anyElem|*anybody";
                }

                @Override
                public void populate(IterationHierarchy output, DiskBackedMap<CacheKey, Object> map, Context context, Object parser, DiskBackedMap<CacheKey, MapTrace> traces) {
                    String content;
                    // Works on a copy so the caller's hierarchy is not changed by the extra index;
                    // index 0 is appended because this field holds at most one value per parent.
                    IterationList iteration = copy(output);
                    iteration.addIndex(0);
                    // Content is read only when a parser exists and the iteration is at least as
                    // deep as this xpath; otherwise it is treated as missing.
                    if (parser != null && !iteration.shorterThan(xPath)) {
                        content = ((InputParser) parser).getAnyBodyData("root|root|anyElem");
                    } else {
                        content = null;
                    }
                    CacheKey key = iteration.getKey(this, true);

                    // Real content is formatted and stored once; missing or no-data content stores
                    // BLANK_DATA instead, so the key always ends up present after the first call.
                    if (content != null && !ParserUtil.isNoData(content)) {
                        if (!map.containsKey(key)) {
                            CacheKey.MessageKey messageKey = ParserUtil.convertToMessageKey(key, getLogicalRecord(), true);
                            map.put(key, format.prepareSourceFieldData(context, content, xPath, true, true, messageKey, false));
                            context.processBlock(this, key);
                        }
                    } else {
                        if (!map.containsKey(key)) {
                            //Populate with NODATA Object
                            map.put(key, ParserUtil.BLANK_DATA);
                            context.processBlock(this, key);
                        }

                    }
                }

            },  4);
        addBlock(new InputBlock() {
                private final String name = "XSANY"; //$NON-NLS-1$
                private final int depth = 3;
                // Formatting rules applied to each raw XSANY node before it is stored.
                FieldFormat format = new FieldFormat(0,0, 0, 0, 0, false, -1, new FieldFormat.ValueLimiters(null, false, null, false), new FieldFormat.WSPadFlags(false, FieldFormat.WSProcType.PRESERVE, false, ' ', false, false), "", (String[][]) null, 0, null, false, null, -1, 6, 0, true, null, false);
                String xPath = "root|root|XSANY";

                public int lastChild() {
                    return 5;
                }

                public FieldFormat getFieldFormat() {
                    return format;
                }

                public String getName() {
                    return name;
                }

                public void process(IterationHierarchy loop, DiskBackedMap<CacheKey, Object> keys,
                                    Context context, DiskBackedMap<CacheKey, MapTrace> traces, Output visitor) {
                    Object value = ParserUtil.getData(this, 0, iterationValidationOff, loop, keys, context, traces);
                    FieldData fieldData = new FieldData("XSANY", "", 0, 0, false, FieldData.FieldType.xsany, null);
                    visitor.value(fieldData, value);
                }

                public String getXpath() {
                    return xPath;
                }

                @Override
                public int getNumber() {
                    return 5;
                }

                public int getDepth() {
                    return depth;
                }

                @Override
                public Block getParent() {
                    return blocks[0];
                }

                @Override
                public boolean isMandatory() {
                    return false;
                }

                // Left empty, so entries for this block are never removed from the map through
                // this call.
                @Override
                public void forgetData(CacheKey key, DiskBackedMap<CacheKey, Object> map) {
                }

                @SuppressWarnings("unchecked")
                @Override
                public void populate(IterationHierarchy output, DiskBackedMap<CacheKey, Object> map, Context context, Object parser, DiskBackedMap<CacheKey, MapTrace> traces) {
                    List<String> content;
                    IterationList iteration = copy(output);
                    iteration.addIndex(0);
                    if (parser != null && !iteration.shorterThan(xPath)) {
                        // Fetches the list of XSANY node strings under "root|root", passing -1 as
                        // the second argument.
                        content = ((InputParser) parser).getXsAnyData("root|root", -1);
                    } else {
                        content = null;
                    }
                    CacheKey key = iteration.getKey(this, true);


                    // Each node gets its own index: with three nodes the keys at indices 0, 1 and
                    // 2 are filled, and the loop ends with key pointing at index 3, the next free
                    // position.
                    if (content != null && !content.isEmpty()) {
                        int nodeCount = 0;
                        for (String node : content) {
                            if (!map.containsKey(key)) {
                                CacheKey.MessageKey messageKey = ParserUtil.convertToMessageKey(key, getLogicalRecord(), true);
                                map.put(key, format.prepareSourceFieldData(context, node, xPath, true, true, messageKey, false));
                                context.processBlock(this, key);
                            }
                            // Replaces the last index with the next node count, advancing the
                            // position by one.
                            iteration.removeLastIndex();
                            nodeCount++;
                            iteration.addIndex(nodeCount);
                            ///key is set to be equal to next node's key to identify next available position for anyType's child nodes
                            key = iteration.getKey(this, true);
                        }

                        //record the loop key with the element name
                        CacheKey infoKey = output.getLoopKey(this, true);
                        // The loop key stores the element name taken after the last '|', which for
                        // "root|root|XSANY" is "XSANY"; it is written only once.
                        if (!map.containsKey(infoKey)) {
                            map.put(infoKey, xPath.substring(xPath.lastIndexOf('|') + 1));
                            context.processBlock(this, infoKey);
                        }
                    } else {
                        // With no nodes, index 0 is filled with BLANK_DATA and the loop key is
                        // recorded, but only on the first call for that position.
                        if (!map.containsKey(key)) {
                            //Populate with NODATA Object
                            map.put(key, ParserUtil.BLANK_DATA);
                            context.processBlock(this, key);

                            //record the loop key with the element name
                            CacheKey infoKey = output.getLoopKey(this, true);
                            if (!map.containsKey(infoKey)) {
                                map.put(infoKey, xPath.substring(xPath.lastIndexOf('|') + 1));
                                context.processBlock(this, infoKey);
                            }
                        }
                    }
                }

            },  5);
    }

    /**
     * The index must be within 0 to 5, or the array store throws.
     */
    protected static void addBlock(InputBlock block, int index) {
        In_Transform_anytype_withrule0.blocks[index] = block;
    }

    /**
     * Returns at once; parsing runs on a new actor whose name is made unique by appending a random
     * UUID to the class name.
     */
    public void parse() {
        transformContext.addActor(InputActor.class,
                getClass().getName() + UUID.randomUUID().toString()).tell(new InputMessage(), ActorRef.noSender());
    }

    /**
     * A non-static inner class, so the message carries access to this instance's parser, context
     * and isFinished flag.
     */
    public class InputMessage {
        public void parse() {
            try {
                // Running out of input ends parsing quietly, while any other exception is handed
                // to the context to terminate the transform.
                In_Transform_anytype_withrule0.this.parser.parse();
            } catch (ParserUtil.InputTerminated term) {
                // out of input
            } catch (Exception e) {
                transformContext.terminate(e);
            }
            // Runs on both the success and the failure path, so the inbox always receives the
            // empty-string signal after isFinished is set.
            In_Transform_anytype_withrule0.this.isFinished = true;
            transformContext.getInbox().getRef().tell("", ActorRef.noSender());
        }
    }

    public static class InputActor extends UntypedActor {

        @Override
        public void onReceive(Object message) throws Exception {
            if (message instanceof InputMessage) {
                InputMessage m = (InputMessage) message;
                // Stopping takes effect after the current message has been handled, so parse still
                // runs and the actor handles only this one message.
                getContext().stop(getSelf());
                m.parse();
            }
        }
    }
    /**
     * Casts the hierarchy to IterationList, so any other implementation fails here; the copy is
     * what gets mutated.
     */
    private static IterationList copy(IterationHierarchy hierarchy) {
        IterationList loop = new IterationList();
        loop.copy((IterationList) hierarchy);
        return loop;
    }
    @SuppressWarnings("unused")
    private static List<Integer> getRealIndices(Block block, IterationList loop, DiskBackedMap<CacheKey, Object> keys) {
        // A looping block with no recorded loop key has no indices, so null is returned rather
        // than an empty list.
        if (block.isLooping() && !keys.containsKey(loop.getLoopKey(block, true))) {
            return null;
        }
        List<Integer> retval = new ArrayList<Integer>();
        // Walks indices 0, 1, 2 and so on, collecting Integer values until a key is missing or
        // holds another type; for example 0 holding 7, 1 holding 9 and 2 absent gives [7, 9].
        loop.addIndex(0);
        CacheKey key = loop.getKey(block, true);
        while (keys.containsKey(key)) {
            Object i = keys.get(key);
            if(i instanceof Integer){
                retval.add((Integer) i);
            } else{
                break;
            }
            loop.addIndex(loop.removeLastIndex() + 1);
            key = loop.getKey(block, true);
        }
        // Removes the index added for the walk, so the loop is left as it was received.
        loop.removeLastIndex();
        return retval;
    }
}
