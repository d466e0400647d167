// Stand-in for the transform runtime, which cannot be had: reads a source document and hands each
// element the layout declares to its block.
package com.contivo.mixedruntime.common;

import com.contivo.mixedruntime.model.Block;
import com.contivo.mixedruntime.model.DiskBackedMap;
import com.contivo.mixedruntime.model.Output;
import com.contivo.mixedruntime.model.OutputValue;
import com.contivo.mixedruntime.model.ParserUtil;
import com.contivo.transform.MapTrace;

import java.io.BufferedInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;

public class XmlParser implements InputParser {
    private static final Output IGNORE = new OutputValue() {
        public void value(NodeData node, Object value) {
        }
    };

    /** An element read from the document. */
    private static class Element {
        final String name;
        final List<Element> children = new ArrayList<>();
        String inner;
        String xml;

        Element(String name) {
            this.name = name;
        }
    }

    private final XmlPullParser pullParser;
    private final Map<String, Integer> blockMap;
    private final Block[] blocks;
    private DiskBackedMap<CacheKey, Object> dataMap;
    private Context context;
    private volatile InputStream input;
    private String encoding;
    private Element current;

    public XmlParser(XmlPullParser pullParser, Map<String, Integer> blockMap, Block[] blocks, DiskBackedMap<CacheKey, Object> dataMap, DiskBackedMap<CacheKey, MapTrace> traceMap, boolean validate, String anyBodyDelimiters, long maxMemorySize) {
        this.pullParser = pullParser;
        this.blockMap = blockMap;
        this.blocks = blocks;
        this.dataMap = dataMap;
    }

    public void setInput(InputStream input, String encoding) {
        this.input = input;
        this.encoding = encoding;
    }

    public boolean hasInput() {
        return input != null;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public void resetMaps(DiskBackedMap<CacheKey, Object> dataMap, DiskBackedMap<CacheKey, MapTrace> traceMap, DiskBackedMap<CacheKey, Object> extraDataMap) {
        this.dataMap = dataMap;
    }

    /**
     * Reads the document, populates its blocks, then starts the root block, which fails when the
     * document is not of this layout.
     */
    public void parse() throws Exception {
        BufferedInputStream in = input == null ? null : new BufferedInputStream(input);
        input = null;
        if (in == null || readsNothing(in)) {
            throw new ParserUtil.InputTerminated();
        }
        pullParser.setInput(in, encoding);
        pullParser.nextTag();
        Element root = read();
        IterationList iteration = new IterationList();
        iteration.addIndex(0);
        iteration.addIndex(0);
        walk(root, blocks[0].getXpath().split("\\|")[0] + "|" + root.name, iteration);
        blocks[0].start(new IterationList(), dataMap, context, null, IGNORE);
    }

    private static boolean readsNothing(BufferedInputStream in) throws Exception {
        in.mark(1);
        boolean empty = in.read() < 0;
        in.reset();
        return empty;
    }

    /** Reads the element the pull parser stands on, up to its end tag. */
    private Element read() throws Exception {
        Element element = new Element(pullParser.getName());
        StringBuilder tag = new StringBuilder("<" + element.name);
        for (int i = 0; i < pullParser.getAttributeCount(); i++) {
            tag.append(' ').append(pullParser.getAttributeName(i)).append("=\"").append(escape(pullParser.getAttributeValue(i)).replace("\"", "&quot;")).append('"');
        }
        StringBuilder inner = new StringBuilder();
        for (int event = pullParser.next(); event != XmlPullParser.END_TAG; event = pullParser.next()) {
            if (event == XmlPullParser.START_TAG) {
                Element child = read();
                element.children.add(child);
                inner.append(child.xml);
            } else {
                inner.append(escape(pullParser.getText()));
            }
        }
        element.inner = inner.toString();
        element.xml = tag + ">" + element.inner + "</" + element.name + ">";
        return element;
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    /**
     * Populates the element's block, then its *-fields, then its child elements, then finishes
     * the block. Elements the layout does not declare are left to the XSANY block.
     */
    private void walk(Element element, String path, IterationList iteration) {
        Integer number = blockMap.get(path);
        if (number == null) {
            return;
        }
        Block block = blocks[number];
        current = element;
        block.populate(iteration, dataMap, context, this, null);
        for (int i = number + 1; i <= block.lastChild(); i++) {
            if (blocks[i].getParent() == block && blocks[i].getName().startsWith("*")) {
                blocks[i].populate(iteration, dataMap, context, this, null);
            }
        }
        Map<String, Integer> occurrences = new HashMap<>();
        for (Element child : element.children) {
            IterationList childIteration = new IterationList();
            childIteration.copy(iteration);
            childIteration.addIndex(occurrences.merge(child.name, 1, Integer::sum) - 1);
            walk(child, path + "|" + child.name, childIteration);
        }
        block.finish(iteration, dataMap, null, context, this);
    }

    public String getCurrNodeName() {
        return current.name;
    }

    public String getAnyBodyData(String xpath) {
        return current.inner;
    }

    public List<String> getXsAnyData(String xpath, int max) {
        List<String> nodes = new ArrayList<>();
        for (Element child : current.children) {
            if (!blockMap.containsKey(xpath + "|" + child.name) && (max < 0 || nodes.size() < max)) {
                nodes.add(child.xml);
            }
        }
        return nodes;
    }
}
