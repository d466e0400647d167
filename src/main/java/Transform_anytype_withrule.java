/*
 * Runs one XML-to-XML mapping in which every target field is computed from the same source element
 * path, "root|root|anyElem|*anybody", and written under three target groups. The static
 * initializer fills descriptive properties, loads restrictions by class name and builds the
 * seventeen-entry block tree. Each instance must then go through initializeTransform: it binds the
 * context, captures the input's block table in shared static fields, creates the global temporary
 * field and lets the context build dependencies. During a run, each field block's populate pulls
 * the source value through the input block at index 4, passes it to its ruleBlock function,
 * normalizes the result with its FieldFormat, and either streams it to an output visitor or stores
 * it in dataMap. Rule failures go through logMessage, which can set the context's map-error flag;
 * that flag makes the rule return null.
 */
import com.contivo.mixedruntime.DependencyAnalyzer;
import com.contivo.mixedruntime.IDataLoader;
import com.contivo.mixedruntime.MessageConstants;
import com.contivo.mixedruntime.RuntimeMessageException;
import com.contivo.mixedruntime.TransformInfo;
import com.contivo.mixedruntime.common.CacheKey;
import com.contivo.mixedruntime.common.Context;
import com.contivo.mixedruntime.common.FieldData;
import com.contivo.mixedruntime.common.FieldFormat;
import com.contivo.mixedruntime.common.IterationHierarchy;
import com.contivo.mixedruntime.common.NodeData;
import com.contivo.mixedruntime.model.Block;
import com.contivo.mixedruntime.model.BlockBase;
import com.contivo.mixedruntime.model.DiskBackedMap;
import com.contivo.mixedruntime.model.ForgetfulCache;
import com.contivo.mixedruntime.model.IOType;
import com.contivo.mixedruntime.model.Input;
import com.contivo.mixedruntime.model.Output;
import com.contivo.mixedruntime.model.OutputValue;
import com.contivo.mixedruntime.model.ParserUtil;
import com.contivo.mixedruntime.model.Restrictions;
import com.contivo.mixedruntime.model.Transform;
import com.contivo.mixedruntime.model.ValueOutput;
import com.contivo.mixedruntime.runtime.core.RuleOperations;
import com.contivo.mixedruntime.runtime.database.QueryGroupNode;
import com.contivo.mixedruntime.runtime.wrapper.PropertyNames;
import com.contivo.mixedruntime.runtime.wrapper.TransformClassProperties;
import com.contivo.mixedruntime.util.TransformUtil;
import com.contivo.runtime.core.Compare;
import com.contivo.runtime.core.Extract;
import com.contivo.runtime.core.Replace;
import com.contivo.runtime.core.TDecimal;
import com.contivo.transform.MapTrace;
import com.contivo.transform.MessageInfo;
import com.contivo.transform.Tag;
import com.contivo.util.StringUtil;
import com.contivo.util.UnexpectedException;
import com.contivo.util.lang.ListUtil;

import fj.F4;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.namespace.QName;

/**
 * Most state describing the map is static and shared by every instance: info, the restriction map,
 * the blocks array, the captured input table and blockMap. Only dataMap and transformContext
 * belong to one instance.
 */
public class Transform_anytype_withrule implements Transform, MessageConstants, PropertyNames, TransformClassProperties {

	/**
	 * An output whose value callback ignores both arguments, so any value routed through it is
	 * dropped.
	 */
	protected static final Output NOOP_VISITOR = new OutputValue() {
		public void value(NodeData d, Object value) {
		}
	};

	/**
	 * Descriptive properties of the map, filled once by the static initializer and read back
	 * through getTransformInfo, getProperty and getProperties.
	 */
	private static TransformInfo info = new TransformInfo();

	/**
	 * Parallel one-entry lists, one per source or target; index 0 describes the single XML input
	 * and the single XML output, both named root.
	 */
	private static List<QName> sourceQNames = new ArrayList<>();
	private static List<IOType> sourceTypes = new ArrayList<>();
	private static List<QName> targetQNames = new ArrayList<>();
	private static List<IOType> targetTypes = new ArrayList<>();
	private static List<Boolean> targetRoots = new ArrayList<>();
	private static List<Boolean> targetArrays = new ArrayList<>();
	/**
	 * Reassigned by initRestrictions during class initialization, so the empty map built here is
	 * replaced before any instance exists.
	 */
	public static Map<String, String[][]> restrictions = new HashMap<>();
	/**
	 * Target block tree indexed by block number. addBlock fills every slot from 0 to 16 during
	 * class initialization, and each block's getNumber returns its own slot.
	 */
	public static Block[] blocks = new Block[17];

	static {
		// The order matters here: properties are set first, then initRestrictions runs, and
		// createTransformBlocks runs last. That way every slot of blocks is filled before any
		// instance method reads it.
		sourceQNames.add(new QName("", "root"));
		sourceTypes.add(IOType.XML);
		targetQNames.add(new QName("", "root"));
		targetTypes.add(IOType.XML);
		info.setProperty("analystVersion", "6.1.0");
		info.setProperty("community", "Hub Community");
		info.setProperty("organization", "Hub Company");
		info.setProperty("project", "Parent");
		info.setProperty("mapVersion", "1");
		info.setProperty("transformName", "Transform_anytype_withrule");
		// targetObjectNames is a raw list holding the one target root name, matching numTargets of
		// 1 below.
		List targetObjects = new ArrayList();
		targetObjects.add("root");
		info.setProperty("targetObjectNames", targetObjects);
		info.setProperty("creationTimestamp", "2017-05-31 05:56:02 IST");
		// These counts agree with the one-entry source and target lists above.
		info.setProperty("numSources", 1);
		info.setProperty("numTargets", 1);
		info.setProperty("sourceTypes", sourceTypes);
		info.setProperty("targetTypes", targetTypes);
		info.setProperty("sourceQNames", sourceQNames);
		info.setProperty("targetQNames", targetQNames);
		// Arrays.asList yields a fixed-size list with one encoding, one for each target.
		info.setProperty("targetEncodings", Arrays.asList(new String[]{"UTF-8"}));
		// targetRoots and targetArrays also hold one flag each, for the single target: it is a
		// root and not an array.
		targetRoots.add(true);
		info.setProperty("targetRoots", targetRoots);
		targetArrays.add(false);
		info.setProperty("targetArrays", targetArrays);
		info.setProperty("parallelizeTargets", false);
		// Restrictions load before the blocks are created; a failure here stops class
		// initialization, and no block is built.
		initRestrictions();
		Transform_anytype_withrule.createTransformBlocks();
	}

	/**
	 * Loads the companion restrictions class by name through this class's own loader, instantiates
	 * it with its no-argument constructor and keeps the map it returns. Any failure, such as a
	 * missing class, an inaccessible constructor or a failed cast to Restrictions, is wrapped in
	 * UnexpectedException. Because this runs inside the static initializer, the class then fails
	 * to initialize.
	 */
	public static void initRestrictions() {
		try {
			String restrictionsClassName = "T_Restriction_Transform_anytype_withrule";
			restrictions = ((Restrictions) Transform_anytype_withrule.class.getClassLoader().loadClass(restrictionsClassName).newInstance()).getRestrictions();
		} catch (Exception e) {
			throw new UnexpectedException(e);
		}
	}

	/**
	 * Varargs entry point that uses only the first input. Extra inputs are ignored, and an empty
	 * array passes null, which the overload below rejects.
	 */
	public void initializeTransform(Context ctx, Input... input) throws Exception {
		initializeTransform(ctx, input.length > 0 ? input[0] : null);
	}

	/**
	 * Returns true unconditionally, and reset below keeps no state of its own.
	 */
	public boolean isFinished() {
		return true;
	}

	public void reset(int reoptimizeAfter) {
	}

	/**
	 * Per-instance context and target cache. setContext only swaps the context, while
	 * initializeTransform also replaces dataMap.
	 */
	private Context transformContext;
	private DiskBackedMap<CacheKey, Object> dataMap;

	public void setContext(Context ctx) {
		transformContext = ctx;
	}

	/**
	 * Prepares one run. It creates the target cache, binds the context to this transform and to
	 * the input, and captures the input's block table into the static fields on first use. It then
	 * creates the temporary field, registers dependencies, builds blockMap once and finally parses
	 * the input if it has a source.
	 */
	public void initializeTransform(Context transformContext, Input input) throws Exception {
		// A fresh cache on every initialization, so target values held from an earlier run are not
		// carried into this one.
		dataMap = (DiskBackedMap<CacheKey, Object>) new ForgetfulCache("TARGET", true);
		this.transformContext = transformContext;
		// The null check comes after dataMap and transformContext are assigned, so a rejected call
		// still leaves both fields replaced.
		if (input == null) {
			throw new UnexpectedException("The transform expects 1 inputs. However, only 0 input(s) are passed into the transform.", new Object[0]);
		}
		// The input gets the same context before its block table is read or its data map is passed
		// on.
		input.setContext(transformContext);
		// Locks on the class because inputBlockMap1 and inputBlocks1 are static. The first
		// instance to get here captures them, and later instances keep that copy even if their own
		// input differs. getDependencies and populate in every field block read these fields, so
		// they must be set before anything asks the blocks for dependencies or values.
		synchronized (Transform_anytype_withrule.class) {
			if (inputBlockMap1 == null) {
				inputBlockMap1 = input.getBlockMap();
				inputBlocks1 = input.getOutputBlocks();
			}
		}
		// Must come before any rule runs, because ruleBlock_5 writes into c.gtfs[0], which is
		// allocated here.
		createTemporaryFields(transformContext);
		// Hands the context all target blocks, this instance's cache and the input's data map as
		// the single source map.
		transformContext.generateDependencies(blocks, true, dataMap, null, new DiskBackedMap[]{input.getDataMap()});
		// blockMap is static too and is filled only while empty, by whichever instance gets the
		// lock first. It maps each block's xpath to its slot, for example
		// "root|root|Move|t_append" to 2 and "root|root|Extract|t_length" to 16.
		synchronized (blockMap) {
			if (blockMap.isEmpty()) {
				for (int i = 0; i < blocks.length; i++) {
					blockMap.put(blocks[i].getXpath(), i);
				}
			}
		}
		// Parsing comes last, after the dependencies and blockMap are in place.
		if (input.hasSource()) {
			input.parse();
		}
	}

	/**
	 * Returns the static map loaded by initRestrictions, not a copy.
	 */
	public Map<String, String[][]> getRestrictions() {
		return restrictions;
	}

	/**
	 * Reports no source of its own; setSource and parse below do nothing, and data arrives through
	 * the Input passed to initializeTransform.
	 */
	public boolean hasSource() {
		return false;
	}

	public void setSource(Object in) {
	}

	/**
	 * Returns the shared static array itself, so changes through it affect every instance.
	 */
	public Block[] getOutputBlocks() {
		return blocks;
	}

	/**
	 * Builds a new empty map on every call.
	 */
	public Map<String, QueryGroupNode.AttrField> getAttrFields() {
		return new HashMap<>();
	}

	/**
	 * The input's block array and its xpath-to-index map, captured from the first input
	 * initialized under the class lock. They are null until then.
	 */
	private static Map<String, Integer> inputBlockMap1;
	private static Block[] inputBlocks1;

	/**
	 * Target xpath-to-slot index, shared by all instances and filled once inside
	 * initializeTransform.
	 */
	private static Map<String, Integer> blockMap = new HashMap<>();

	public Map<String, Integer> getBlockMap() {
		return blockMap;
	}

	public DiskBackedMap<CacheKey, Object> getDataMap() {
		return dataMap;
	}

	/**
	 * No extra data map and no trace map are kept by this transform, so both getters return null.
	 */
	public DiskBackedMap<CacheKey, Object> getExtraDataMap() {
		return null;
	}

	public DiskBackedMap<CacheKey, MapTrace> getTraceMap() {
		return null;
	}

	public TransformInfo getTransformInfo() {
		return info;
	}

	/**
	 * Gives the context one global temporary field: slot 0 of gtfs, with a matching format in
	 * gtfFormats. The format array is installed before getGTFFormat(0) is used to prepare the
	 * slot's initial empty value. Calling this again replaces both arrays, which drops any value
	 * ruleBlock_5 stored.
	 */
	public void createTemporaryFields(Context c) {
		c.gtfs = new Object[1];
		FieldFormat[] tempFormats = new FieldFormat[1];
		tempFormats[0] = new FieldFormat(203, 1, 0, -1, -1, false, -1, new FieldFormat.ValueLimiters(null, false, null, false), new FieldFormat.WSPadFlags(false, FieldFormat.WSProcType.PRESERVE, false, ' ', false, false), "", (String[][])null, -1, null, false, null, -1, 6, null, false, null, false);
		c.gtfFormats = tempFormats;
		c.gtfs[0] = c.getGTFFormat(0).prepareTargetFieldData(c, "Global Temp Field", true, true, false, "", null);
	}

	/**
	 * Rule for t_append: it puts the literal "aa" in front of the source text. For example, a
	 * source value "xy" yields "aaxy". Parameters are the context, the message key, the masking
	 * flag forwarded to logMessage, and the source value.
	 */
	private static F4<Context, CacheKey.MessageKey, Boolean, Object, Object> ruleBlock_0 = new F4<Context, CacheKey.MessageKey, Boolean, Object, Object>() {
			public Object f(Context c, CacheKey.MessageKey k, Boolean inPrepare, Object root) {
				// Resets the shared error flag first, so an error logged by an earlier rule on the
				// same context cannot turn this result into null.
				c.setMapError(false);

				String result = "";
				try {
					result = "aa";
					// Both operands go through the context's converter, so a non-string source
					// value is turned into text before concatenation.
					result = RuleOperations.concat(c.getNewConverter().toString(result), c.getNewConverter().toString(root));
				} catch (Exception e) {
					// If concat throws, result still holds "aa". Whether that is returned depends
					// on logMessage: only errors set the flag that replaces the result with null.
					logMessage(e, c, "root|root|Move|t_append", new String[] { "root|root|anyElem|*anybody" }, result, new Object[] { root }, false, k, inPrepare);
				}
				
				// null tells populate the rule failed. A warning leaves the flag clear, so the
				// partial result is returned.
				return (c.getMapError()) ? null : result;
			}
		};

	/**
	 * Rule for t_prepend: the same shape as ruleBlock_0 with the operands swapped, so source "xy"
	 * gives "xyaa".
	 */
	private static F4<Context, CacheKey.MessageKey, Boolean, Object, Object> ruleBlock_1 = new F4<Context, CacheKey.MessageKey, Boolean, Object, Object>() {
			public Object f(Context c, CacheKey.MessageKey k, Boolean inPrepare, Object root) {
				c.setMapError(false);

				String result = "";
				try {
					result = "aa";
					result = RuleOperations.concat(c.getNewConverter().toString(root), c.getNewConverter().toString(result));
				} catch (Exception e) {
					logMessage(e, c, "root|root|Move|t_prepend", new String[] { "root|root|anyElem|*anybody" }, result, new Object[] { root }, false, k, inPrepare);
				}
				
				return (c.getMapError()) ? null : result;
			}
		};

	/**
	 * Rule for t_replaceChar: passes the converted source text to Replace.chars with the character
	 * argument "ae" and the replacement argument "XY". If the call throws, result stays the empty
	 * string it started as.
	 */
	private static F4<Context, CacheKey.MessageKey, Boolean, Object, Object> ruleBlock_2 = new F4<Context, CacheKey.MessageKey, Boolean, Object, Object>() {
			public Object f(Context c, CacheKey.MessageKey k, Boolean inPrepare, Object root) {
				c.setMapError(false);

				String result = "";
				try {
					result = Replace.chars(c.getNewConverter().toString(root), "ae", "XY");
				} catch (Exception e) {
					logMessage(e, c, "root|root|Move|t_replaceChar", new String[] { "root|root|anyElem|*anybody" }, result, new Object[] { root }, false, k, inPrepare);
				}
				
				return (c.getMapError()) ? null : result;
			}
		};

	/**
	 * Rule for t_replaceStr: passes the source text to Replace.string with the search text "foo"
	 * and the replacement "ZZ".
	 */
	private static F4<Context, CacheKey.MessageKey, Boolean, Object, Object> ruleBlock_3 = new F4<Context, CacheKey.MessageKey, Boolean, Object, Object>() {
			public Object f(Context c, CacheKey.MessageKey k, Boolean inPrepare, Object root) {
				c.setMapError(false);

				String result = "";
				try {
					result = Replace.string(c.getNewConverter().toString(root), "foo", "ZZ");
				} catch (Exception e) {
					logMessage(e, c, "root|root|Move|t_replaceStr", new String[] { "root|root|anyElem|*anybody" }, result, new Object[] { root }, false, k, inPrepare);
				}
				
				return (c.getMapError()) ? null : result;
			}
		};

	/**
	 * Rule for t_temp: returns the source converted to a string, with no other change. Only a
	 * failing conversion reaches logMessage.
	 */
	private static F4<Context, CacheKey.MessageKey, Boolean, Object, Object> ruleBlock_4 = new F4<Context, CacheKey.MessageKey, Boolean, Object, Object>() {
			public Object f(Context c, CacheKey.MessageKey k, Boolean inPrepare, Object root) {
				c.setMapError(false);

				String result = "";
				try {
					result = c.getNewConverter().toString(root);
				} catch (Exception e) {
					logMessage(e, c, "root|root|Move|t_temp", new String[] { "root|root|anyElem|*anybody" }, result, new Object[] { root }, false, k, inPrepare);
				}
				
				return (c.getMapError()) ? null : result;
			}
		};

	/**
	 * Rule for t_toUpper: upper-cases the source and also stores that value in the context's
	 * global temporary field slot 0, replacing what createTemporaryFields put there. It is the
	 * only rule here with an effect beyond its return value.
	 */
	private static F4<Context, CacheKey.MessageKey, Boolean, Object, Object> ruleBlock_5 = new F4<Context, CacheKey.MessageKey, Boolean, Object, Object>() {
			public Object f(Context c, CacheKey.MessageKey k, Boolean inPrepare, Object root) {
				c.setMapError(false);

				String result = "";
				try {
					result = RuleOperations.toUpperCase(c.getNewConverter().toString(root));
					// If preparing the temporary field throws, result already holds the
					// upper-cased text, so a warning-level failure still returns it while the slot
					// keeps its old value.
					c.gtfs[0] = c.getGTFFormat(0).prepareTargetFieldData(c, "GTF_temp", true, true, false, result, k);
				} catch (Exception e) {
					logMessage(e, c, "root|root|Move|t_toUpper", new String[] { "root|root|anyElem|*anybody" }, result, new Object[] { root }, false, k, inPrepare);
				}
				
				return (c.getMapError()) ? null : result;
			}
		};

	/**
	 * Rule for t_toLower: lower-cases the converted source text.
	 */
	private static F4<Context, CacheKey.MessageKey, Boolean, Object, Object> ruleBlock_6 = new F4<Context, CacheKey.MessageKey, Boolean, Object, Object>() {
			public Object f(Context c, CacheKey.MessageKey k, Boolean inPrepare, Object root) {
				c.setMapError(false);

				String result = "";
				try {
					result = RuleOperations.toLowerCase(c.getNewConverter().toString(root));
				} catch (Exception e) {
					logMessage(e, c, "root|root|Move|t_toLower", new String[] { "root|root|anyElem|*anybody" }, result, new Object[] { root }, false, k, inPrepare);
				}
				
				return (c.getMapError()) ? null : result;
			}
		};

	/**
	 * Rule for t_exists: yields "exists" when Compare.exists accepts the source text. Otherwise it
	 * keeps the initial empty string, which populate then checks with
	 * ParserUtil.isBlankTargetData.
	 */
	private static F4<Context, CacheKey.MessageKey, Boolean, Object, Object> ruleBlock_7 = new F4<Context, CacheKey.MessageKey, Boolean, Object, Object>() {
			public Object f(Context c, CacheKey.MessageKey k, Boolean inPrepare, Object root) {
				c.setMapError(false);

				String result = "";
				try {
					if (Compare.exists(c.getNewConverter().toString(root))) {
						result = "exists";
					}
				} catch (Exception e) {
					logMessage(e, c, "root|root|If|t_exists", new String[] { "root|root|anyElem|*anybody" }, result, new Object[] { root }, false, k, inPrepare);
				}
				
				return (c.getMapError()) ? null : result;
			}
		};

	/**
	 * Rule for t_missing: unless the comparison throws, result is always one of two words,
	 * "missing" or "exists", so this field never stays at the empty initial value on success.
	 */
	private static F4<Context, CacheKey.MessageKey, Boolean, Object, Object> ruleBlock_8 = new F4<Context, CacheKey.MessageKey, Boolean, Object, Object>() {
			public Object f(Context c, CacheKey.MessageKey k, Boolean inPrepare, Object root) {
				c.setMapError(false);

				String result = "";
				try {
					if (Compare.missing(c.getNewConverter().toString(root))) {
						result = "missing";
					} else {
						result = "exists";
					}
				} catch (Exception e) {
					logMessage(e, c, "root|root|If|t_missing", new String[] { "root|root|anyElem|*anybody" }, result, new Object[] { root }, false, k, inPrepare);
				}
				
				return (c.getMapError()) ? null : result;
			}
		};

	/**
	 * Rule for t_contains: sets "contains tags" only when the source text contains "<"; otherwise
	 * the result stays empty.
	 */
	private static F4<Context, CacheKey.MessageKey, Boolean, Object, Object> ruleBlock_9 = new F4<Context, CacheKey.MessageKey, Boolean, Object, Object>() {
			public Object f(Context c, CacheKey.MessageKey k, Boolean inPrepare, Object root) {
				c.setMapError(false);

				String result = "";
				try {
					if (Compare.contains(c.getNewConverter().toString(root), "<")) {
						result = "contains tags";
					}
				} catch (Exception e) {
					logMessage(e, c, "root|root|If|t_contains", new String[] { "root|root|anyElem|*anybody" }, result, new Object[] { root }, false, k, inPrepare);
				}
				
				return (c.getMapError()) ? null : result;
			}
		};

	/**
	 * Rule for t_char: calls Extract.middle on the source text with both numeric arguments equal
	 * to 2, each converted from the decimal literal 2.0 by the context converter.
	 */
	private static F4<Context, CacheKey.MessageKey, Boolean, Object, Object> ruleBlock_10 = new F4<Context, CacheKey.MessageKey, Boolean, Object, Object>() {
			public Object f(Context c, CacheKey.MessageKey k, Boolean inPrepare, Object root) {
				c.setMapError(false);

				String result = "";
				try {
					result = Extract.middle(c.getNewConverter().toString(root), c.getNewConverter().toInt(2.0), c.getNewConverter().toInt(2.0));
				} catch (Exception e) {
					logMessage(e, c, "root|root|Extract|t_char", new String[] { "root|root|anyElem|*anybody" }, result, new Object[] { root }, false, k, inPrepare);
				}
				
				return (c.getMapError()) ? null : result;
			}
		};

	/**
	 * Rule for t_index: result is typed Object because success yields a TDecimal while failure
	 * leaves the initial empty string. The index returned for "<" is shifted up by one before it
	 * is turned into decimal text; for example, 3 becomes the TDecimal 4.
	 */
	private static F4<Context, CacheKey.MessageKey, Boolean, Object, Object> ruleBlock_11 = new F4<Context, CacheKey.MessageKey, Boolean, Object, Object>() {
			public Object f(Context c, CacheKey.MessageKey k, Boolean inPrepare, Object root) {
				c.setMapError(false);

				Object result = "";
				try {
					result = new TDecimal(Integer.toString(RuleOperations.indexOf(c.getNewConverter().toString(root), "<") + 1));
				} catch (Exception e) {
					logMessage(e, c, "root|root|Extract|t_index", new String[] { "root|root|anyElem|*anybody" }, result, new Object[] { root }, false, k, inPrepare);
				}
				
				return (c.getMapError()) ? null : result;
			}
		};

	/**
	 * Rule for t_length: the length of the converted source text becomes a TDecimal through its
	 * decimal string. For example, a five-character value gives the TDecimal 5.
	 */
	private static F4<Context, CacheKey.MessageKey, Boolean, Object, Object> ruleBlock_12 = new F4<Context, CacheKey.MessageKey, Boolean, Object, Object>() {
			public Object f(Context c, CacheKey.MessageKey k, Boolean inPrepare, Object root) {
				c.setMapError(false);

				Object result = "";
				try {
					result = new TDecimal(Integer.toString(RuleOperations.length(c.getNewConverter().toString(root))));
				} catch (Exception e) {
					logMessage(e, c, "root|root|Extract|t_length", new String[] { "root|root|anyElem|*anybody" }, result, new Object[] { root }, false, k, inPrepare);
				}
				
				return (c.getMapError()) ? null : result;
			}
		};


	/**
	 * Builds the root group in slot 0, then all remaining blocks through createTransformBlocks0.
	 * Slots follow tree order, parents before children, and each getParent reads blocks by slot
	 * when it is called.
	 */
	public static void createTransformBlocks() {
		// Start Block root
		addBlock(new BlockBase() {
			// Paths join ancestor names with '|'. The root group is the only block here that does
			// not override getParent.
			String xPath = "root|root";
			String name = "root";

			public void start(IterationHierarchy iterHier, DiskBackedMap<CacheKey, Object> dataMap, final Context transformContext, DiskBackedMap<CacheKey, MapTrace> traceMap, Output outputVisitor) {

				// Among the four group blocks, only the fifth flag to startGroup varies: it is
				// true for Move and If, and false for root and Extract.
				TransformUtil.startGroup(this, null, null, false, false, false, false, false, iterHier, traceMap, outputVisitor);
			}
			public void end(Output outputVisitor) {
				// Closing a group only tells the visitor to end it; no data is written here.
				outputVisitor.end();
			}
			public String getName() {
				return name;
			}

			public String getXpath() {
				return xPath;
			}

			public int getNumber() {
				return 0;
			}

			// Depth counts path segments: "root|root" has two, each group three and each field
			// four.
			public int getDepth() {
				return 2;
			}

			public boolean isMandatory() {
				return true;
			}

		}, 0);
		createTransformBlocks0();
	}

	/**
	 * Adds the three groups Move, If and Extract under the root, together with their field blocks.
	 * Each field block after the first declares a same-iteration dependency on the block in the
	 * slot just before it, so the chain runs from slot 2 to slot 16 across group boundaries.
	 */
	public static void createTransformBlocks0() {
		// Start Block Move
		addBlock(new BlockBase() {
			String xPath = "root|root|Move";
			String name = "Move";

			public void start(IterationHierarchy iterHier, DiskBackedMap<CacheKey, Object> dataMap, final Context transformContext, DiskBackedMap<CacheKey, MapTrace> traceMap, Output outputVisitor) {

				TransformUtil.startGroup(this, null, null, false, true, false, false, false, iterHier, traceMap, outputVisitor);
			}
			public void end(Output outputVisitor) {
				outputVisitor.end();
			}
			public String getName() {
				return name;
			}

			public String getXpath() {
				return xPath;
			}

			public int getNumber() {
				return 1;
			}

			public int getDepth() {
				return 3;
			}

			public boolean isMandatory() {
				return true;
			}
			public Block getParent() {
				return blocks[0];
			}

		}, 1);

		// Start Block t_append
		addBlock(new BlockBase() {
			// dependencies is built on the first request and reused. format decides how rule
			// results are turned into target values for this field.
			String xPath = "root|root|Move|t_append";
			String name = "t_append";
			private List<DependencyAnalyzer.Dependency> dependencies = null;
			FieldFormat format = new FieldFormat(200, 1, 0, -1, 0, false, -1, new FieldFormat.ValueLimiters(null, false, null, false), new FieldFormat.WSPadFlags(false, FieldFormat.WSProcType.PRESERVE, false, ' ', false, false), "", (String[][])null, 0, null, false, null, -1, 6, 0, true, null, false);

			// Runtime entry point for this field. The work is delegated to
			// TransformUtil.processField, together with this block, the cache, the trace map and
			// the visitor.
			public void process(final IterationHierarchy iterHier, DiskBackedMap<CacheKey, Object> dataMap, final Context transformContext, DiskBackedMap<CacheKey, MapTrace> traceMap, Output outputVisitor) {

				TransformUtil.processField(this, true, true, true, 1, 200, false, false, FieldData.FieldType.element, false, null, false, iterHier, dataMap, traceMap, transformContext, outputVisitor);
			}
			// Produces this field's value for the current iteration. It fetches the source value,
			// runs the rule, normalizes the result through format, then emits or caches it and
			// reports the block done. The appender argument is not read here.
			public void populate(IterationHierarchy iterHier, DiskBackedMap<CacheKey, Object> dataMap, final Context transformContext, Object appender, DiskBackedMap<CacheKey, MapTrace> traceMap, Output outputVisitor) {

				// Key for the current iteration of this block; it indexes dataMap when no visitor
				// is given.
				CacheKey k = iterHier.getKey(this, false);
				ValueOutput sourceOutput;
				// A new collector on every call, so a value left over from an earlier iteration
				// cannot leak into this one.
				sourceOutput = new ValueOutput();
				// Runs the input's block at fixed index 4 against input map 0, so its value lands
				// in sourceOutput.value. getDependencies instead locates the source block by its
				// path.
				inputBlocks1[4].process(iterHier, transformContext.getInputDataMap(0), transformContext, transformContext.getInputTraceMap(0), sourceOutput);
				// The message key combines the cache key with this block's logical record, so any
				// logged message points at this field.
				CacheKey.MessageKey msgKey = ParserUtil.convertToMessageKey(k, getLogicalRecord(), false);
				// The masking flag is false here, so logMessage reports the real source value and
				// partial result for this rule.
				Object fieldData = ruleBlock_0.f(transformContext, msgKey, false, sourceOutput.value);
				Object msgData;
				// For a blank result, the format is asked for its value for an empty input. If
				// that is also null or blank, the raw rule result is kept, and it may be null
				// after an error.
				if (ParserUtil.isBlankTargetData(fieldData)) {

					msgData = format.prepareTargetFieldData(transformContext, xPath, true, true, false, "", msgKey, false);
					if (msgData == null || msgData instanceof String && StringUtil.isBlank((String)msgData)) {

						msgData = fieldData;
					}
				} else {

					// For a non-blank result, values the parser classes as no data, other than an
					// empty string, are passed to the format as null.
					msgData = format.prepareTargetFieldData(transformContext, xPath, true, true, true, (ParserUtil.isNoData(fieldData) && !ParserUtil.isEmptyStringData(fieldData)) ? null : fieldData, msgKey, false);
				}
				// With a visitor the value is streamed immediately; without one it is cached under
				// k for later readers.
				if (outputVisitor != null) {

					TransformUtil.outputValue(this, true, true, true, 1, 200, false, false, FieldData.FieldType.element, null, false, msgData, msgKey, transformContext, outputVisitor, null);
				} else {

					dataMap.put(k, msgData);
				}
				// Reports the block finished for key k, only after the value has been emitted or
				// stored.
				transformContext.processBlock(this, k);
			}
			// Needs inputBlockMap1 and inputBlocks1 already captured by initializeTransform. If
			// the input has no block at the given path, unboxing the null index throws
			// NullPointerException. t_append is the only field block whose list holds just the
			// source dependency.
			public List<DependencyAnalyzer.Dependency> getDependencies() {

				if (dependencies != null) {
					return dependencies;
				}
				dependencies = ListUtil.list(new DependencyAnalyzer.Dependency[]{new DependencyAnalyzer.Dependency(inputBlocks1[inputBlockMap1.get("root|root|anyElem|*anybody")], DependencyAnalyzer.DependencyType.SOURCE, 0)});
				return dependencies;
			}
			public FieldFormat getFieldFormat() {
				return format;
			}
			public String getName() {
				return name;
			}

			public String getXpath() {
				return xPath;
			}

			// Must equal the slot passed to addBlock for this block, 2, because blockMap and every
			// getParent rely on slot numbers.
			public int getNumber() {
				return 2;
			}

			public int getDepth() {
				return 4;
			}

			// Matches xPath and feeds convertToMessageKey in populate.
			public String getLogicalRecord() {
				return "root|root|Move|t_append";
			}

			public boolean isMandatory() {
				return true;
			}
			// Both the Move group and its field blocks look up their parent by slot, here slot 1.
			public Block getParent() {
				return blocks[1];
			}

		}, 2);

		// Start Block t_prepend
		addBlock(new BlockBase() {
			// Same structure as t_append, except that it runs ruleBlock_1 and depends on t_append
			// as well as the source.
			String xPath = "root|root|Move|t_prepend";
			String name = "t_prepend";
			private List<DependencyAnalyzer.Dependency> dependencies = null;
			FieldFormat format = new FieldFormat(200, 1, 0, -1, 0, false, -1, new FieldFormat.ValueLimiters(null, false, null, false), new FieldFormat.WSPadFlags(false, FieldFormat.WSProcType.PRESERVE, false, ' ', false, false), "", (String[][])null, 0, null, false, null, -1, 6, 0, true, null, false);

			public void process(final IterationHierarchy iterHier, DiskBackedMap<CacheKey, Object> dataMap, final Context transformContext, DiskBackedMap<CacheKey, MapTrace> traceMap, Output outputVisitor) {

				TransformUtil.processField(this, true, true, true, 1, 200, false, false, FieldData.FieldType.element, false, null, false, iterHier, dataMap, traceMap, transformContext, outputVisitor);
			}
			public void populate(IterationHierarchy iterHier, DiskBackedMap<CacheKey, Object> dataMap, final Context transformContext, Object appender, DiskBackedMap<CacheKey, MapTrace> traceMap, Output outputVisitor) {

				CacheKey k = iterHier.getKey(this, false);
				ValueOutput sourceOutput;
				sourceOutput = new ValueOutput();
				inputBlocks1[4].process(iterHier, transformContext.getInputDataMap(0), transformContext, transformContext.getInputTraceMap(0), sourceOutput);
				CacheKey.MessageKey msgKey = ParserUtil.convertToMessageKey(k, getLogicalRecord(), false);
				Object fieldData = ruleBlock_1.f(transformContext, msgKey, false, sourceOutput.value);
				Object msgData;
				if (ParserUtil.isBlankTargetData(fieldData)) {

					msgData = format.prepareTargetFieldData(transformContext, xPath, true, true, false, "", msgKey, false);
					if (msgData == null || msgData instanceof String && StringUtil.isBlank((String)msgData)) {

						msgData = fieldData;
					}
				} else {

					msgData = format.prepareTargetFieldData(transformContext, xPath, true, true, true, (ParserUtil.isNoData(fieldData) && !ParserUtil.isEmptyStringData(fieldData)) ? null : fieldData, msgKey, false);
				}
				if (outputVisitor != null) {

					TransformUtil.outputValue(this, true, true, true, 1, 200, false, false, FieldData.FieldType.element, null, false, msgData, msgKey, transformContext, outputVisitor, null);
				} else {

					dataMap.put(k, msgData);
				}
				transformContext.processBlock(this, k);
			}
			public List<DependencyAnalyzer.Dependency> getDependencies() {

				if (dependencies != null) {
					return dependencies;
				}
				// Alongside the source, declares a SAME_ITERATION link to blocks[2] (t_append).
				// This is the first link in the chain of field blocks in slot order.
				dependencies = ListUtil.list(new DependencyAnalyzer.Dependency[]{new DependencyAnalyzer.Dependency(inputBlocks1[inputBlockMap1.get("root|root|anyElem|*anybody")], DependencyAnalyzer.DependencyType.SOURCE, 0), new DependencyAnalyzer.Dependency(blocks[2], DependencyAnalyzer.DependencyType.SAME_ITERATION)});
				return dependencies;
			}
			public FieldFormat getFieldFormat() {
				return format;
			}
			public String getName() {
				return name;
			}

			public String getXpath() {
				return xPath;
			}

			public int getNumber() {
				return 3;
			}

			public int getDepth() {
				return 4;
			}

			public String getLogicalRecord() {
				return "root|root|Move|t_prepend";
			}

			public boolean isMandatory() {
				return true;
			}
			public Block getParent() {
				return blocks[1];
			}

		}, 3);

		// Start Block t_replaceChar
		addBlock(new BlockBase() {
			// Field for ruleBlock_2; it chains on t_prepend in slot 3.
			String xPath = "root|root|Move|t_replaceChar";
			String name = "t_replaceChar";
			private List<DependencyAnalyzer.Dependency> dependencies = null;
			FieldFormat format = new FieldFormat(200, 1, 0, -1, 0, false, -1, new FieldFormat.ValueLimiters(null, false, null, false), new FieldFormat.WSPadFlags(false, FieldFormat.WSProcType.PRESERVE, false, ' ', false, false), "", (String[][])null, 0, null, false, null, -1, 6, 0, true, null, false);

			public void process(final IterationHierarchy iterHier, DiskBackedMap<CacheKey, Object> dataMap, final Context transformContext, DiskBackedMap<CacheKey, MapTrace> traceMap, Output outputVisitor) {

				TransformUtil.processField(this, true, true, true, 1, 200, false, false, FieldData.FieldType.element, false, null, false, iterHier, dataMap, traceMap, transformContext, outputVisitor);
			}
			public void populate(IterationHierarchy iterHier, DiskBackedMap<CacheKey, Object> dataMap, final Context transformContext, Object appender, DiskBackedMap<CacheKey, MapTrace> traceMap, Output outputVisitor) {

				CacheKey k = iterHier.getKey(this, false);
				ValueOutput sourceOutput;
				sourceOutput = new ValueOutput();
				inputBlocks1[4].process(iterHier, transformContext.getInputDataMap(0), transformContext, transformContext.getInputTraceMap(0), sourceOutput);
				CacheKey.MessageKey msgKey = ParserUtil.convertToMessageKey(k, getLogicalRecord(), false);
				// The rule receives the source value fetched just above; the code from here to the
				// end of populate matches t_append.
				Object fieldData = ruleBlock_2.f(transformContext, msgKey, false, sourceOutput.value);
				Object msgData;
				if (ParserUtil.isBlankTargetData(fieldData)) {

					msgData = format.prepareTargetFieldData(transformContext, xPath, true, true, false, "", msgKey, false);
					if (msgData == null || msgData instanceof String && StringUtil.isBlank((String)msgData)) {

						msgData = fieldData;
					}
				} else {

					msgData = format.prepareTargetFieldData(transformContext, xPath, true, true, true, (ParserUtil.isNoData(fieldData) && !ParserUtil.isEmptyStringData(fieldData)) ? null : fieldData, msgKey, false);
				}
				if (outputVisitor != null) {

					TransformUtil.outputValue(this, true, true, true, 1, 200, false, false, FieldData.FieldType.element, null, false, msgData, msgKey, transformContext, outputVisitor, null);
				} else {

					dataMap.put(k, msgData);
				}
				transformContext.processBlock(this, k);
			}
			public List<DependencyAnalyzer.Dependency> getDependencies() {

				if (dependencies != null) {
					return dependencies;
				}
				dependencies = ListUtil.list(new DependencyAnalyzer.Dependency[]{new DependencyAnalyzer.Dependency(inputBlocks1[inputBlockMap1.get("root|root|anyElem|*anybody")], DependencyAnalyzer.DependencyType.SOURCE, 0), new DependencyAnalyzer.Dependency(blocks[3], DependencyAnalyzer.DependencyType.SAME_ITERATION)});
				return dependencies;
			}
			public FieldFormat getFieldFormat() {
				return format;
			}
			public String getName() {
				return name;
			}

			public String getXpath() {
				return xPath;
			}

			public int getNumber() {
				return 4;
			}

			public int getDepth() {
				return 4;
			}

			public String getLogicalRecord() {
				return "root|root|Move|t_replaceChar";
			}

			public boolean isMandatory() {
				return true;
			}
			public Block getParent() {
				return blocks[1];
			}

		}, 4);

		// Start Block t_replaceStr
		addBlock(new BlockBase() {
			// Field for ruleBlock_3; it chains on t_replaceChar in slot 4.
			String xPath = "root|root|Move|t_replaceStr";
			String name = "t_replaceStr";
			private List<DependencyAnalyzer.Dependency> dependencies = null;
			FieldFormat format = new FieldFormat(200, 1, 0, -1, 0, false, -1, new FieldFormat.ValueLimiters(null, false, null, false), new FieldFormat.WSPadFlags(false, FieldFormat.WSProcType.PRESERVE, false, ' ', false, false), "", (String[][])null, 0, null, false, null, -1, 6, 0, true, null, false);

			public void process(final IterationHierarchy iterHier, DiskBackedMap<CacheKey, Object> dataMap, final Context transformContext, DiskBackedMap<CacheKey, MapTrace> traceMap, Output outputVisitor) {

				TransformUtil.processField(this, true, true, true, 1, 200, false, false, FieldData.FieldType.element, false, null, false, iterHier, dataMap, traceMap, transformContext, outputVisitor);
			}
			public void populate(IterationHierarchy iterHier, DiskBackedMap<CacheKey, Object> dataMap, final Context transformContext, Object appender, DiskBackedMap<CacheKey, MapTrace> traceMap, Output outputVisitor) {

				CacheKey k = iterHier.getKey(this, false);
				ValueOutput sourceOutput;
				sourceOutput = new ValueOutput();
				inputBlocks1[4].process(iterHier, transformContext.getInputDataMap(0), transformContext, transformContext.getInputTraceMap(0), sourceOutput);
				CacheKey.MessageKey msgKey = ParserUtil.convertToMessageKey(k, getLogicalRecord(), false);
				Object fieldData = ruleBlock_3.f(transformContext, msgKey, false, sourceOutput.value);
				Object msgData;
				if (ParserUtil.isBlankTargetData(fieldData)) {

					msgData = format.prepareTargetFieldData(transformContext, xPath, true, true, false, "", msgKey, false);
					if (msgData == null || msgData instanceof String && StringUtil.isBlank((String)msgData)) {

						msgData = fieldData;
					}
				} else {

					msgData = format.prepareTargetFieldData(transformContext, xPath, true, true, true, (ParserUtil.isNoData(fieldData) && !ParserUtil.isEmptyStringData(fieldData)) ? null : fieldData, msgKey, false);
				}
				if (outputVisitor != null) {

					TransformUtil.outputValue(this, true, true, true, 1, 200, false, false, FieldData.FieldType.element, null, false, msgData, msgKey, transformContext, outputVisitor, null);
				} else {

					dataMap.put(k, msgData);
				}
				transformContext.processBlock(this, k);
			}
			public List<DependencyAnalyzer.Dependency> getDependencies() {

				if (dependencies != null) {
					return dependencies;
				}
				dependencies = ListUtil.list(new DependencyAnalyzer.Dependency[]{new DependencyAnalyzer.Dependency(inputBlocks1[inputBlockMap1.get("root|root|anyElem|*anybody")], DependencyAnalyzer.DependencyType.SOURCE, 0), new DependencyAnalyzer.Dependency(blocks[4], DependencyAnalyzer.DependencyType.SAME_ITERATION)});
				return dependencies;
			}
			public FieldFormat getFieldFormat() {
				return format;
			}
			public String getName() {
				return name;
			}

			public String getXpath() {
				return xPath;
			}

			public int getNumber() {
				return 5;
			}

			public int getDepth() {
				return 4;
			}

			public String getLogicalRecord() {
				return "root|root|Move|t_replaceStr";
			}

			public boolean isMandatory() {
				return true;
			}
			public Block getParent() {
				return blocks[1];
			}

		}, 5);

		// Start Block t_temp
		addBlock(new BlockBase() {
			// Field for ruleBlock_4, which passes the source through as text; it chains on
			// t_replaceStr in slot 5.
			String xPath = "root|root|Move|t_temp";
			String name = "t_temp";
			private List<DependencyAnalyzer.Dependency> dependencies = null;
			FieldFormat format = new FieldFormat(200, 1, 0, -1, 0, false, -1, new FieldFormat.ValueLimiters(null, false, null, false), new FieldFormat.WSPadFlags(false, FieldFormat.WSProcType.PRESERVE, false, ' ', false, false), "", (String[][])null, 0, null, false, null, -1, 6, 0, true, null, false);

			public void process(final IterationHierarchy iterHier, DiskBackedMap<CacheKey, Object> dataMap, final Context transformContext, DiskBackedMap<CacheKey, MapTrace> traceMap, Output outputVisitor) {

				TransformUtil.processField(this, true, true, true, 1, 200, false, false, FieldData.FieldType.element, false, null, false, iterHier, dataMap, traceMap, transformContext, outputVisitor);
			}
			public void populate(IterationHierarchy iterHier, DiskBackedMap<CacheKey, Object> dataMap, final Context transformContext, Object appender, DiskBackedMap<CacheKey, MapTrace> traceMap, Output outputVisitor) {

				CacheKey k = iterHier.getKey(this, false);
				ValueOutput sourceOutput;
				sourceOutput = new ValueOutput();
				inputBlocks1[4].process(iterHier, transformContext.getInputDataMap(0), transformContext, transformContext.getInputTraceMap(0), sourceOutput);
				CacheKey.MessageKey msgKey = ParserUtil.convertToMessageKey(k, getLogicalRecord(), false);
				Object fieldData = ruleBlock_4.f(transformContext, msgKey, false, sourceOutput.value);
				Object msgData;
				if (ParserUtil.isBlankTargetData(fieldData)) {

					msgData = format.prepareTargetFieldData(transformContext, xPath, true, true, false, "", msgKey, false);
					if (msgData == null || msgData instanceof String && StringUtil.isBlank((String)msgData)) {

						msgData = fieldData;
					}
				} else {

					msgData = format.prepareTargetFieldData(transformContext, xPath, true, true, true, (ParserUtil.isNoData(fieldData) && !ParserUtil.isEmptyStringData(fieldData)) ? null : fieldData, msgKey, false);
				}
				if (outputVisitor != null) {

					TransformUtil.outputValue(this, true, true, true, 1, 200, false, false, FieldData.FieldType.element, null, false, msgData, msgKey, transformContext, outputVisitor, null);
				} else {

					dataMap.put(k, msgData);
				}
				transformContext.processBlock(this, k);
			}
			public List<DependencyAnalyzer.Dependency> getDependencies() {

				if (dependencies != null) {
					return dependencies;
				}
				dependencies = ListUtil.list(new DependencyAnalyzer.Dependency[]{new DependencyAnalyzer.Dependency(inputBlocks1[inputBlockMap1.get("root|root|anyElem|*anybody")], DependencyAnalyzer.DependencyType.SOURCE, 0), new DependencyAnalyzer.Dependency(blocks[5], DependencyAnalyzer.DependencyType.SAME_ITERATION)});
				return dependencies;
			}
			public FieldFormat getFieldFormat() {
				return format;
			}
			public String getName() {
				return name;
			}

			public String getXpath() {
				return xPath;
			}

			public int getNumber() {
				return 6;
			}

			public int getDepth() {
				return 4;
			}

			public String getLogicalRecord() {
				return "root|root|Move|t_temp";
			}

			public boolean isMandatory() {
				return true;
			}
			public Block getParent() {
				return blocks[1];
			}

		}, 6);

		// Start Block t_toUpper
		addBlock(new BlockBase() {
			// Field for ruleBlock_5; it chains on t_temp in slot 6.
			String xPath = "root|root|Move|t_toUpper";
			String name = "t_toUpper";
			private List<DependencyAnalyzer.Dependency> dependencies = null;
			FieldFormat format = new FieldFormat(200, 1, 0, -1, 0, false, -1, new FieldFormat.ValueLimiters(null, false, null, false), new FieldFormat.WSPadFlags(false, FieldFormat.WSProcType.PRESERVE, false, ' ', false, false), "", (String[][])null, 0, null, false, null, -1, 6, 0, true, null, false);

			public void process(final IterationHierarchy iterHier, DiskBackedMap<CacheKey, Object> dataMap, final Context transformContext, DiskBackedMap<CacheKey, MapTrace> traceMap, Output outputVisitor) {

				TransformUtil.processField(this, true, true, true, 1, 200, false, false, FieldData.FieldType.element, false, null, false, iterHier, dataMap, traceMap, transformContext, outputVisitor);
			}
			public void populate(IterationHierarchy iterHier, DiskBackedMap<CacheKey, Object> dataMap, final Context transformContext, Object appender, DiskBackedMap<CacheKey, MapTrace> traceMap, Output outputVisitor) {

				CacheKey k = iterHier.getKey(this, false);
				ValueOutput sourceOutput;
				sourceOutput = new ValueOutput();
				inputBlocks1[4].process(iterHier, transformContext.getInputDataMap(0), transformContext, transformContext.getInputTraceMap(0), sourceOutput);
				CacheKey.MessageKey msgKey = ParserUtil.convertToMessageKey(k, getLogicalRecord(), false);
				// Running ruleBlock_5 here also overwrites the context's global temporary field
				// with the upper-cased text, once for each iteration this block is populated.
				Object fieldData = ruleBlock_5.f(transformContext, msgKey, false, sourceOutput.value);
				Object msgData;
				if (ParserUtil.isBlankTargetData(fieldData)) {

					msgData = format.prepareTargetFieldData(transformContext, xPath, true, true, false, "", msgKey, false);
					if (msgData == null || msgData instanceof String && StringUtil.isBlank((String)msgData)) {

						msgData = fieldData;
					}
				} else {

					msgData = format.prepareTargetFieldData(transformContext, xPath, true, true, true, (ParserUtil.isNoData(fieldData) && !ParserUtil.isEmptyStringData(fieldData)) ? null : fieldData, msgKey, false);
				}
				if (outputVisitor != null) {

					TransformUtil.outputValue(this, true, true, true, 1, 200, false, false, FieldData.FieldType.element, null, false, msgData, msgKey, transformContext, outputVisitor, null);
				} else {

					dataMap.put(k, msgData);
				}
				transformContext.processBlock(this, k);
			}
			public List<DependencyAnalyzer.Dependency> getDependencies() {

				if (dependencies != null) {
					return dependencies;
				}
				dependencies = ListUtil.list(new DependencyAnalyzer.Dependency[]{new DependencyAnalyzer.Dependency(inputBlocks1[inputBlockMap1.get("root|root|anyElem|*anybody")], DependencyAnalyzer.DependencyType.SOURCE, 0), new DependencyAnalyzer.Dependency(blocks[6], DependencyAnalyzer.DependencyType.SAME_ITERATION)});
				return dependencies;
			}
			public FieldFormat getFieldFormat() {
				return format;
			}
			public String getName() {
				return name;
			}

			public String getXpath() {
				return xPath;
			}

			public int getNumber() {
				return 7;
			}

			public int getDepth() {
				return 4;
			}

			public String getLogicalRecord() {
				return "root|root|Move|t_toUpper";
			}

			public boolean isMandatory() {
				return true;
			}
			public Block getParent() {
				return blocks[1];
			}

		}, 7);

		// Start Block t_toLower
		addBlock(new BlockBase() {
			// Field for ruleBlock_6 and the last block under Move; it chains on t_toUpper in slot
			// 7.
			String xPath = "root|root|Move|t_toLower";
			String name = "t_toLower";
			private List<DependencyAnalyzer.Dependency> dependencies = null;
			FieldFormat format = new FieldFormat(200, 1, 0, -1, 0, false, -1, new FieldFormat.ValueLimiters(null, false, null, false), new FieldFormat.WSPadFlags(false, FieldFormat.WSProcType.PRESERVE, false, ' ', false, false), "", (String[][])null, 0, null, false, null, -1, 6, 0, true, null, false);

			public void process(final IterationHierarchy iterHier, DiskBackedMap<CacheKey, Object> dataMap, final Context transformContext, DiskBackedMap<CacheKey, MapTrace> traceMap, Output outputVisitor) {

				TransformUtil.processField(this, true, true, true, 1, 200, false, false, FieldData.FieldType.element, false, null, false, iterHier, dataMap, traceMap, transformContext, outputVisitor);
			}
			public void populate(IterationHierarchy iterHier, DiskBackedMap<CacheKey, Object> dataMap, final Context transformContext, Object appender, DiskBackedMap<CacheKey, MapTrace> traceMap, Output outputVisitor) {

				CacheKey k = iterHier.getKey(this, false);
				ValueOutput sourceOutput;
				sourceOutput = new ValueOutput();
				inputBlocks1[4].process(iterHier, transformContext.getInputDataMap(0), transformContext, transformContext.getInputTraceMap(0), sourceOutput);
				CacheKey.MessageKey msgKey = ParserUtil.convertToMessageKey(k, getLogicalRecord(), false);
				Object fieldData = ruleBlock_6.f(transformContext, msgKey, false, sourceOutput.value);
				Object msgData;
				if (ParserUtil.isBlankTargetData(fieldData)) {

					msgData = format.prepareTargetFieldData(transformContext, xPath, true, true, false, "", msgKey, false);
					if (msgData == null || msgData instanceof String && StringUtil.isBlank((String)msgData)) {

						msgData = fieldData;
					}
				} else {

					msgData = format.prepareTargetFieldData(transformContext, xPath, true, true, true, (ParserUtil.isNoData(fieldData) && !ParserUtil.isEmptyStringData(fieldData)) ? null : fieldData, msgKey, false);
				}
				if (outputVisitor != null) {

					TransformUtil.outputValue(this, true, true, true, 1, 200, false, false, FieldData.FieldType.element, null, false, msgData, msgKey, transformContext, outputVisitor, null);
				} else {

					dataMap.put(k, msgData);
				}
				transformContext.processBlock(this, k);
			}
			public List<DependencyAnalyzer.Dependency> getDependencies() {

				if (dependencies != null) {
					return dependencies;
				}
				dependencies = ListUtil.list(new DependencyAnalyzer.Dependency[]{new DependencyAnalyzer.Dependency(inputBlocks1[inputBlockMap1.get("root|root|anyElem|*anybody")], DependencyAnalyzer.DependencyType.SOURCE, 0), new DependencyAnalyzer.Dependency(blocks[7], DependencyAnalyzer.DependencyType.SAME_ITERATION)});
				return dependencies;
			}
			public FieldFormat getFieldFormat() {
				return format;
			}
			public String getName() {
				return name;
			}

			public String getXpath() {
				return xPath;
			}

			public int getNumber() {
				return 8;
			}

			public int getDepth() {
				return 4;
			}

			public String getLogicalRecord() {
				return "root|root|Move|t_toLower";
			}

			public boolean isMandatory() {
				return true;
			}
			public Block getParent() {
				return blocks[1];
			}

		}, 8);

		// Start Block If
		addBlock(new BlockBase() {
			// Second group under the root, in slot 9; its three field blocks report it as their
			// parent.
			String xPath = "root|root|If";
			String name = "If";

			public void start(IterationHierarchy iterHier, DiskBackedMap<CacheKey, Object> dataMap, final Context transformContext, DiskBackedMap<CacheKey, MapTrace> traceMap, Output outputVisitor) {

				TransformUtil.startGroup(this, null, null, false, true, false, false, false, iterHier, traceMap, outputVisitor);
			}
			public void end(Output outputVisitor) {
				outputVisitor.end();
			}
			public String getName() {
				return name;
			}

			public String getXpath() {
				return xPath;
			}

			public int getNumber() {
				return 9;
			}

			public int getDepth() {
				return 3;
			}

			public boolean isMandatory() {
				return true;
			}
			public Block getParent() {
				return blocks[0];
			}

		}, 9);

		// Start Block t_exists
		addBlock(new BlockBase() {
			// Field for ruleBlock_7, the first block under If.
			String xPath = "root|root|If|t_exists";
			String name = "t_exists";
			private List<DependencyAnalyzer.Dependency> dependencies = null;
			FieldFormat format = new FieldFormat(200, 1, 0, -1, 0, false, -1, new FieldFormat.ValueLimiters(null, false, null, false), new FieldFormat.WSPadFlags(false, FieldFormat.WSProcType.PRESERVE, false, ' ', false, false), "", (String[][])null, 0, null, false, null, -1, 6, 0, true, null, false);

			public void process(final IterationHierarchy iterHier, DiskBackedMap<CacheKey, Object> dataMap, final Context transformContext, DiskBackedMap<CacheKey, MapTrace> traceMap, Output outputVisitor) {

				TransformUtil.processField(this, true, true, true, 1, 200, false, false, FieldData.FieldType.element, false, null, false, iterHier, dataMap, traceMap, transformContext, outputVisitor);
			}
			public void populate(IterationHierarchy iterHier, DiskBackedMap<CacheKey, Object> dataMap, final Context transformContext, Object appender, DiskBackedMap<CacheKey, MapTrace> traceMap, Output outputVisitor) {

				CacheKey k = iterHier.getKey(this, false);
				ValueOutput sourceOutput;
				sourceOutput = new ValueOutput();
				inputBlocks1[4].process(iterHier, transformContext.getInputDataMap(0), transformContext, transformContext.getInputTraceMap(0), sourceOutput);
				CacheKey.MessageKey msgKey = ParserUtil.convertToMessageKey(k, getLogicalRecord(), false);
				Object fieldData = ruleBlock_7.f(transformContext, msgKey, false, sourceOutput.value);
				Object msgData;
				if (ParserUtil.isBlankTargetData(fieldData)) {

					msgData = format.prepareTargetFieldData(transformContext, xPath, true, true, false, "", msgKey, false);
					if (msgData == null || msgData instanceof String && StringUtil.isBlank((String)msgData)) {

						msgData = fieldData;
					}
				} else {

					msgData = format.prepareTargetFieldData(transformContext, xPath, true, true, true, (ParserUtil.isNoData(fieldData) && !ParserUtil.isEmptyStringData(fieldData)) ? null : fieldData, msgKey, false);
				}
				if (outputVisitor != null) {

					TransformUtil.outputValue(this, true, true, true, 1, 200, false, false, FieldData.FieldType.element, null, false, msgData, msgKey, transformContext, outputVisitor, null);
				} else {

					dataMap.put(k, msgData);
				}
				transformContext.processBlock(this, k);
			}
			public List<DependencyAnalyzer.Dependency> getDependencies() {

				if (dependencies != null) {
					return dependencies;
				}
				// The chain crosses group boundaries: t_exists waits on blocks[8], which is
				// t_toLower in the Move group.
				dependencies = ListUtil.list(new DependencyAnalyzer.Dependency[]{new DependencyAnalyzer.Dependency(inputBlocks1[inputBlockMap1.get("root|root|anyElem|*anybody")], DependencyAnalyzer.DependencyType.SOURCE, 0), new DependencyAnalyzer.Dependency(blocks[8], DependencyAnalyzer.DependencyType.SAME_ITERATION)});
				return dependencies;
			}
			public FieldFormat getFieldFormat() {
				return format;
			}
			public String getName() {
				return name;
			}

			public String getXpath() {
				return xPath;
			}

			public int getNumber() {
				return 10;
			}

			public int getDepth() {
				return 4;
			}

			public String getLogicalRecord() {
				return "root|root|If|t_exists";
			}

			public boolean isMandatory() {
				return true;
			}
			public Block getParent() {
				return blocks[9];
			}

		}, 10);

		// Start Block t_missing
		addBlock(new BlockBase() {
			// Field for ruleBlock_8; it chains on t_exists in slot 10.
			String xPath = "root|root|If|t_missing";
			String name = "t_missing";
			private List<DependencyAnalyzer.Dependency> dependencies = null;
			FieldFormat format = new FieldFormat(200, 1, 0, -1, 0, false, -1, new FieldFormat.ValueLimiters(null, false, null, false), new FieldFormat.WSPadFlags(false, FieldFormat.WSProcType.PRESERVE, false, ' ', false, false), "", (String[][])null, 0, null, false, null, -1, 6, 0, true, null, false);

			public void process(final IterationHierarchy iterHier, DiskBackedMap<CacheKey, Object> dataMap, final Context transformContext, DiskBackedMap<CacheKey, MapTrace> traceMap, Output outputVisitor) {

				TransformUtil.processField(this, true, true, true, 1, 200, false, false, FieldData.FieldType.element, false, null, false, iterHier, dataMap, traceMap, transformContext, outputVisitor);
			}
			public void populate(IterationHierarchy iterHier, DiskBackedMap<CacheKey, Object> dataMap, final Context transformContext, Object appender, DiskBackedMap<CacheKey, MapTrace> traceMap, Output outputVisitor) {

				CacheKey k = iterHier.getKey(this, false);
				ValueOutput sourceOutput;
				sourceOutput = new ValueOutput();
				inputBlocks1[4].process(iterHier, transformContext.getInputDataMap(0), transformContext, transformContext.getInputTraceMap(0), sourceOutput);
				CacheKey.MessageKey msgKey = ParserUtil.convertToMessageKey(k, getLogicalRecord(), false);
				Object fieldData = ruleBlock_8.f(transformContext, msgKey, false, sourceOutput.value);
				Object msgData;
				if (ParserUtil.isBlankTargetData(fieldData)) {

					msgData = format.prepareTargetFieldData(transformContext, xPath, true, true, false, "", msgKey, false);
					if (msgData == null || msgData instanceof String && StringUtil.isBlank((String)msgData)) {

						msgData = fieldData;
					}
				} else {

					msgData = format.prepareTargetFieldData(transformContext, xPath, true, true, true, (ParserUtil.isNoData(fieldData) && !ParserUtil.isEmptyStringData(fieldData)) ? null : fieldData, msgKey, false);
				}
				if (outputVisitor != null) {

					TransformUtil.outputValue(this, true, true, true, 1, 200, false, false, FieldData.FieldType.element, null, false, msgData, msgKey, transformContext, outputVisitor, null);
				} else {

					dataMap.put(k, msgData);
				}
				transformContext.processBlock(this, k);
			}
			public List<DependencyAnalyzer.Dependency> getDependencies() {

				if (dependencies != null) {
					return dependencies;
				}
				dependencies = ListUtil.list(new DependencyAnalyzer.Dependency[]{new DependencyAnalyzer.Dependency(inputBlocks1[inputBlockMap1.get("root|root|anyElem|*anybody")], DependencyAnalyzer.DependencyType.SOURCE, 0), new DependencyAnalyzer.Dependency(blocks[10], DependencyAnalyzer.DependencyType.SAME_ITERATION)});
				return dependencies;
			}
			public FieldFormat getFieldFormat() {
				return format;
			}
			public String getName() {
				return name;
			}

			public String getXpath() {
				return xPath;
			}

			public int getNumber() {
				return 11;
			}

			public int getDepth() {
				return 4;
			}

			public String getLogicalRecord() {
				return "root|root|If|t_missing";
			}

			public boolean isMandatory() {
				return true;
			}
			public Block getParent() {
				return blocks[9];
			}

		}, 11);

		// Start Block t_contains
		addBlock(new BlockBase() {
			// Field for ruleBlock_9; it chains on t_missing in slot 11.
			String xPath = "root|root|If|t_contains";
			String name = "t_contains";
			private List<DependencyAnalyzer.Dependency> dependencies = null;
			FieldFormat format = new FieldFormat(200, 1, 0, -1, 0, false, -1, new FieldFormat.ValueLimiters(null, false, null, false), new FieldFormat.WSPadFlags(false, FieldFormat.WSProcType.PRESERVE, false, ' ', false, false), "", (String[][])null, 0, null, false, null, -1, 6, 0, true, null, false);

			public void process(final IterationHierarchy iterHier, DiskBackedMap<CacheKey, Object> dataMap, final Context transformContext, DiskBackedMap<CacheKey, MapTrace> traceMap, Output outputVisitor) {

				TransformUtil.processField(this, true, true, true, 1, 200, false, false, FieldData.FieldType.element, false, null, false, iterHier, dataMap, traceMap, transformContext, outputVisitor);
			}
			public void populate(IterationHierarchy iterHier, DiskBackedMap<CacheKey, Object> dataMap, final Context transformContext, Object appender, DiskBackedMap<CacheKey, MapTrace> traceMap, Output outputVisitor) {

				CacheKey k = iterHier.getKey(this, false);
				ValueOutput sourceOutput;
				sourceOutput = new ValueOutput();
				inputBlocks1[4].process(iterHier, transformContext.getInputDataMap(0), transformContext, transformContext.getInputTraceMap(0), sourceOutput);
				CacheKey.MessageKey msgKey = ParserUtil.convertToMessageKey(k, getLogicalRecord(), false);
				Object fieldData = ruleBlock_9.f(transformContext, msgKey, false, sourceOutput.value);
				Object msgData;
				if (ParserUtil.isBlankTargetData(fieldData)) {

					msgData = format.prepareTargetFieldData(transformContext, xPath, true, true, false, "", msgKey, false);
					if (msgData == null || msgData instanceof String && StringUtil.isBlank((String)msgData)) {

						msgData = fieldData;
					}
				} else {

					msgData = format.prepareTargetFieldData(transformContext, xPath, true, true, true, (ParserUtil.isNoData(fieldData) && !ParserUtil.isEmptyStringData(fieldData)) ? null : fieldData, msgKey, false);
				}
				if (outputVisitor != null) {

					TransformUtil.outputValue(this, true, true, true, 1, 200, false, false, FieldData.FieldType.element, null, false, msgData, msgKey, transformContext, outputVisitor, null);
				} else {

					dataMap.put(k, msgData);
				}
				transformContext.processBlock(this, k);
			}
			public List<DependencyAnalyzer.Dependency> getDependencies() {

				if (dependencies != null) {
					return dependencies;
				}
				dependencies = ListUtil.list(new DependencyAnalyzer.Dependency[]{new DependencyAnalyzer.Dependency(inputBlocks1[inputBlockMap1.get("root|root|anyElem|*anybody")], DependencyAnalyzer.DependencyType.SOURCE, 0), new DependencyAnalyzer.Dependency(blocks[11], DependencyAnalyzer.DependencyType.SAME_ITERATION)});
				return dependencies;
			}
			public FieldFormat getFieldFormat() {
				return format;
			}
			public String getName() {
				return name;
			}

			public String getXpath() {
				return xPath;
			}

			public int getNumber() {
				return 12;
			}

			public int getDepth() {
				return 4;
			}

			public String getLogicalRecord() {
				return "root|root|If|t_contains";
			}

			public boolean isMandatory() {
				return true;
			}
			public Block getParent() {
				return blocks[9];
			}

		}, 12);

		// Start Block Extract
		addBlock(new BlockBase() {
			// Third group under the root, in slot 13, holding the extraction fields.
			String xPath = "root|root|Extract";
			String name = "Extract";

			public void start(IterationHierarchy iterHier, DiskBackedMap<CacheKey, Object> dataMap, final Context transformContext, DiskBackedMap<CacheKey, MapTrace> traceMap, Output outputVisitor) {

				TransformUtil.startGroup(this, null, null, false, false, false, false, false, iterHier, traceMap, outputVisitor);
			}
			public void end(Output outputVisitor) {
				outputVisitor.end();
			}
			public String getName() {
				return name;
			}

			public String getXpath() {
				return xPath;
			}

			public int getNumber() {
				return 13;
			}

			public int getDepth() {
				return 3;
			}

			// The only block in the map that reports false; its three field blocks still report
			// themselves mandatory.
			public boolean isMandatory() {
				return false;
			}
			public Block getParent() {
				return blocks[0];
			}

		}, 13);

		// Start Block t_char
		addBlock(new BlockBase() {
			// Field for ruleBlock_10; its dependency list points back at t_contains in the If
			// group.
			String xPath = "root|root|Extract|t_char";
			String name = "t_char";
			private List<DependencyAnalyzer.Dependency> dependencies = null;
			FieldFormat format = new FieldFormat(200, 1, 0, -1, 0, false, -1, new FieldFormat.ValueLimiters(null, false, null, false), new FieldFormat.WSPadFlags(false, FieldFormat.WSProcType.PRESERVE, false, ' ', false, false), "", (String[][])null, 0, null, false, null, -1, 6, 0, true, null, false);

			public void process(final IterationHierarchy iterHier, DiskBackedMap<CacheKey, Object> dataMap, final Context transformContext, DiskBackedMap<CacheKey, MapTrace> traceMap, Output outputVisitor) {

				TransformUtil.processField(this, true, true, true, 1, 200, false, false, FieldData.FieldType.element, false, null, false, iterHier, dataMap, traceMap, transformContext, outputVisitor);
			}
			public void populate(IterationHierarchy iterHier, DiskBackedMap<CacheKey, Object> dataMap, final Context transformContext, Object appender, DiskBackedMap<CacheKey, MapTrace> traceMap, Output outputVisitor) {

				CacheKey k = iterHier.getKey(this, false);
				ValueOutput sourceOutput;
				sourceOutput = new ValueOutput();
				inputBlocks1[4].process(iterHier, transformContext.getInputDataMap(0), transformContext, transformContext.getInputTraceMap(0), sourceOutput);
				CacheKey.MessageKey msgKey = ParserUtil.convertToMessageKey(k, getLogicalRecord(), false);
				Object fieldData = ruleBlock_10.f(transformContext, msgKey, false, sourceOutput.value);
				Object msgData;
				if (ParserUtil.isBlankTargetData(fieldData)) {

					msgData = format.prepareTargetFieldData(transformContext, xPath, true, true, false, "", msgKey, false);
					if (msgData == null || msgData instanceof String && StringUtil.isBlank((String)msgData)) {

						msgData = fieldData;
					}
				} else {

					msgData = format.prepareTargetFieldData(transformContext, xPath, true, true, true, (ParserUtil.isNoData(fieldData) && !ParserUtil.isEmptyStringData(fieldData)) ? null : fieldData, msgKey, false);
				}
				if (outputVisitor != null) {

					TransformUtil.outputValue(this, true, true, true, 1, 200, false, false, FieldData.FieldType.element, null, false, msgData, msgKey, transformContext, outputVisitor, null);
				} else {

					dataMap.put(k, msgData);
				}
				transformContext.processBlock(this, k);
			}
			public List<DependencyAnalyzer.Dependency> getDependencies() {

				if (dependencies != null) {
					return dependencies;
				}
				// blocks[12] is t_contains, so extraction waits on the last field of the If group.
				dependencies = ListUtil.list(new DependencyAnalyzer.Dependency[]{new DependencyAnalyzer.Dependency(inputBlocks1[inputBlockMap1.get("root|root|anyElem|*anybody")], DependencyAnalyzer.DependencyType.SOURCE, 0), new DependencyAnalyzer.Dependency(blocks[12], DependencyAnalyzer.DependencyType.SAME_ITERATION)});
				return dependencies;
			}
			public FieldFormat getFieldFormat() {
				return format;
			}
			public String getName() {
				return name;
			}

			public String getXpath() {
				return xPath;
			}

			public int getNumber() {
				return 14;
			}

			public int getDepth() {
				return 4;
			}

			public String getLogicalRecord() {
				return "root|root|Extract|t_char";
			}

			public boolean isMandatory() {
				return true;
			}
			public Block getParent() {
				return blocks[13];
			}

		}, 14);

		// Start Block t_index
		addBlock(new BlockBase() {
			// Field for ruleBlock_11, whose successful result is a TDecimal rather than a String
			// before format prepares it.
			String xPath = "root|root|Extract|t_index";
			String name = "t_index";
			private List<DependencyAnalyzer.Dependency> dependencies = null;
			FieldFormat format = new FieldFormat(200, 1, 0, -1, 0, false, -1, new FieldFormat.ValueLimiters(null, false, null, false), new FieldFormat.WSPadFlags(false, FieldFormat.WSProcType.PRESERVE, false, ' ', false, false), "", (String[][])null, 0, null, false, null, -1, 6, 0, true, null, false);

			public void process(final IterationHierarchy iterHier, DiskBackedMap<CacheKey, Object> dataMap, final Context transformContext, DiskBackedMap<CacheKey, MapTrace> traceMap, Output outputVisitor) {

				TransformUtil.processField(this, true, true, true, 1, 200, false, false, FieldData.FieldType.element, false, null, false, iterHier, dataMap, traceMap, transformContext, outputVisitor);
			}
			public void populate(IterationHierarchy iterHier, DiskBackedMap<CacheKey, Object> dataMap, final Context transformContext, Object appender, DiskBackedMap<CacheKey, MapTrace> traceMap, Output outputVisitor) {

				CacheKey k = iterHier.getKey(this, false);
				ValueOutput sourceOutput;
				sourceOutput = new ValueOutput();
				inputBlocks1[4].process(iterHier, transformContext.getInputDataMap(0), transformContext, transformContext.getInputTraceMap(0), sourceOutput);
				CacheKey.MessageKey msgKey = ParserUtil.convertToMessageKey(k, getLogicalRecord(), false);
				Object fieldData = ruleBlock_11.f(transformContext, msgKey, false, sourceOutput.value);
				Object msgData;
				if (ParserUtil.isBlankTargetData(fieldData)) {

					msgData = format.prepareTargetFieldData(transformContext, xPath, true, true, false, "", msgKey, false);
					if (msgData == null || msgData instanceof String && StringUtil.isBlank((String)msgData)) {

						msgData = fieldData;
					}
				} else {

					msgData = format.prepareTargetFieldData(transformContext, xPath, true, true, true, (ParserUtil.isNoData(fieldData) && !ParserUtil.isEmptyStringData(fieldData)) ? null : fieldData, msgKey, false);
				}
				if (outputVisitor != null) {

					TransformUtil.outputValue(this, true, true, true, 1, 200, false, false, FieldData.FieldType.element, null, false, msgData, msgKey, transformContext, outputVisitor, null);
				} else {

					dataMap.put(k, msgData);
				}
				transformContext.processBlock(this, k);
			}
			public List<DependencyAnalyzer.Dependency> getDependencies() {

				if (dependencies != null) {
					return dependencies;
				}
				dependencies = ListUtil.list(new DependencyAnalyzer.Dependency[]{new DependencyAnalyzer.Dependency(inputBlocks1[inputBlockMap1.get("root|root|anyElem|*anybody")], DependencyAnalyzer.DependencyType.SOURCE, 0), new DependencyAnalyzer.Dependency(blocks[14], DependencyAnalyzer.DependencyType.SAME_ITERATION)});
				return dependencies;
			}
			public FieldFormat getFieldFormat() {
				return format;
			}
			public String getName() {
				return name;
			}

			public String getXpath() {
				return xPath;
			}

			public int getNumber() {
				return 15;
			}

			public int getDepth() {
				return 4;
			}

			public String getLogicalRecord() {
				return "root|root|Extract|t_index";
			}

			public boolean isMandatory() {
				return true;
			}
			public Block getParent() {
				return blocks[13];
			}

		}, 15);

		// Start Block t_length
		addBlock(new BlockBase() {
			// Field for ruleBlock_12 and the final slot, 16; it chains on t_index.
			String xPath = "root|root|Extract|t_length";
			String name = "t_length";
			private List<DependencyAnalyzer.Dependency> dependencies = null;
			FieldFormat format = new FieldFormat(200, 1, 0, -1, 0, false, -1, new FieldFormat.ValueLimiters(null, false, null, false), new FieldFormat.WSPadFlags(false, FieldFormat.WSProcType.PRESERVE, false, ' ', false, false), "", (String[][])null, 0, null, false, null, -1, 6, 0, true, null, false);

			public void process(final IterationHierarchy iterHier, DiskBackedMap<CacheKey, Object> dataMap, final Context transformContext, DiskBackedMap<CacheKey, MapTrace> traceMap, Output outputVisitor) {

				TransformUtil.processField(this, true, true, true, 1, 200, false, false, FieldData.FieldType.element, false, null, false, iterHier, dataMap, traceMap, transformContext, outputVisitor);
			}
			public void populate(IterationHierarchy iterHier, DiskBackedMap<CacheKey, Object> dataMap, final Context transformContext, Object appender, DiskBackedMap<CacheKey, MapTrace> traceMap, Output outputVisitor) {

				CacheKey k = iterHier.getKey(this, false);
				ValueOutput sourceOutput;
				sourceOutput = new ValueOutput();
				inputBlocks1[4].process(iterHier, transformContext.getInputDataMap(0), transformContext, transformContext.getInputTraceMap(0), sourceOutput);
				CacheKey.MessageKey msgKey = ParserUtil.convertToMessageKey(k, getLogicalRecord(), false);
				Object fieldData = ruleBlock_12.f(transformContext, msgKey, false, sourceOutput.value);
				Object msgData;
				if (ParserUtil.isBlankTargetData(fieldData)) {

					msgData = format.prepareTargetFieldData(transformContext, xPath, true, true, false, "", msgKey, false);
					if (msgData == null || msgData instanceof String && StringUtil.isBlank((String)msgData)) {

						msgData = fieldData;
					}
				} else {

					msgData = format.prepareTargetFieldData(transformContext, xPath, true, true, true, (ParserUtil.isNoData(fieldData) && !ParserUtil.isEmptyStringData(fieldData)) ? null : fieldData, msgKey, false);
				}
				if (outputVisitor != null) {

					TransformUtil.outputValue(this, true, true, true, 1, 200, false, false, FieldData.FieldType.element, null, false, msgData, msgKey, transformContext, outputVisitor, null);
				} else {

					dataMap.put(k, msgData);
				}
				transformContext.processBlock(this, k);
			}
			public List<DependencyAnalyzer.Dependency> getDependencies() {

				if (dependencies != null) {
					return dependencies;
				}
				// blocks[15] is t_index, which ends the same-iteration chain that started at
				// t_prepend.
				dependencies = ListUtil.list(new DependencyAnalyzer.Dependency[]{new DependencyAnalyzer.Dependency(inputBlocks1[inputBlockMap1.get("root|root|anyElem|*anybody")], DependencyAnalyzer.DependencyType.SOURCE, 0), new DependencyAnalyzer.Dependency(blocks[15], DependencyAnalyzer.DependencyType.SAME_ITERATION)});
				return dependencies;
			}
			public FieldFormat getFieldFormat() {
				return format;
			}
			public String getName() {
				return name;
			}

			public String getXpath() {
				return xPath;
			}

			public int getNumber() {
				return 16;
			}

			public int getDepth() {
				return 4;
			}

			public String getLogicalRecord() {
				return "root|root|Extract|t_length";
			}

			public boolean isMandatory() {
				return true;
			}
			public Block getParent() {
				return blocks[13];
			}

		}, 16);
	}

	/**
	 * Writes into the fixed-size array. A position outside 0 to 16 throws
	 * ArrayIndexOutOfBoundsException, and an occupied slot is silently overwritten.
	 */
	protected static void addBlock(Block b, int pos) {
		blocks[pos] = b;
	}

	public void parse() {
	}

	public void setLoader(IDataLoader loader) {
	}

	/**
	 * Both property getters read the static info, so every instance reports the same values.
	 */
	public Object getProperty(String name) {
		return info.getProperty(name);
	}

	public Map<String,Object> getProperties() {
		return info.getProperties();
	}

	/**
	 * Records a rule failure on the context and decides whether the calling rule's result
	 * survives. Fatal messages are rethrown. Error-tagged messages and plain exceptions get
	 * severity 10 and set the map-error flag that makes the rule return null. Other tagged
	 * messages get severity 11 and leave the flag unchanged. omitRule is accepted but not read.
	 */
	private static void logMessage(final Exception e, final Context c, final String logicalRecord, final String[] sourceFields, final Object o, final Object[] fieldData, final boolean omitRule, final CacheKey.MessageKey key, final boolean preparing) {
		int severity;
		if (e instanceof RuntimeMessageException) {
			// This local shadows the static info field that holds the transform properties.
			MessageInfo info = ((RuntimeMessageException)e).getInfo();
			if (info.includesTag(Tag.FATAL)) {
				// Fatal messages abort the run: they are rethrown unchanged, with nothing recorded
				// and the flag untouched.
				throw (RuntimeMessageException)e;
			} else if (info.includesTag(Tag.ERROR)) {
				severity = 10;
				c.setMapError(true);
			} else {
				// Other tagged messages are logged at severity 11 without setting the flag, so the
				// calling rule still returns its partial result.
				severity = 11;
			}
		} else {
			// Any exception that is not a RuntimeMessageException counts as an error, with the
			// same severity and flag as an error-tagged message.
			severity = 10;
			c.setMapError(true);
		}
		// The exception travels with the message in this map under the key "exception".
		HashMap<String,Object> data = new HashMap<String,Object>();
		data.put("exception", e);
		Object transmittedData = o;
		Object[] transmittedFieldData = fieldData;
		// the data is masked when the rule was invoked with the last flag set
		if (preparing) {
			// Overwrites every element of the caller's array in place. The rule blocks build a new
			// one-element array for each call, so the source value object itself is not replaced.
			if (transmittedFieldData != null) {
				for (int i = 0; i < transmittedFieldData.length; i++) {
					transmittedFieldData[i] = "XXXXXXXX";
				}
			}
			transmittedData = "XXXXXXXX";
		}
		// When the flag is set, the partial result is sent as null, while the masked or raw source
		// values still go out with the severity, logical record, source field paths and key.
		c.addMessage(severity, logicalRecord, sourceFields, transmittedFieldData, (c.getMapError()) ? null : transmittedData, data, key);
	}

}
