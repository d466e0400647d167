// The host's part, a stand-in for the program that runs a map: the XML writer the output driver
// writes the target document to.
import com.contivo.mixedruntime.common.GroupData;
import com.contivo.mixedruntime.common.NodeData;
import com.contivo.mixedruntime.model.Output;
import com.contivo.mixedruntime.model.ParserUtil;

import java.io.PrintWriter;
import java.io.Writer;
import java.util.ArrayList;
import java.util.List;

/**
 * A group is held back until something in it is written; a blank value, and a group with nothing
 * in it, are written empty only while output is forced.
 */
public class XmlOutput implements Output {
    private final PrintWriter out;
    /** The open groups, outermost first; the first written of them are on the page. */
    private final List<String> groups = new ArrayList<>();
    private int written;
    private boolean force;
    private boolean hasData;

    public XmlOutput(Writer writer, String encoding) {
        out = new PrintWriter(writer);
        out.println("<?xml version=\"1.0\" encoding=\"" + encoding + "\"?>");
    }

    public void start(GroupData group) {
        groups.add(group.getName());
    }

    public void value(NodeData node, Object value) {
        boolean blank = ParserUtil.isBlankTargetData(value);
        if (blank && !force) {
            return;
        }
        writeGroups();
        String name = node.getName();
        line(groups.size(), blank ? "<" + name + "/>" : "<" + name + ">" + escape(String.valueOf(value)) + "</" + name + ">");
        hasData |= !blank;
    }

    public void end() {
        String name = groups.remove(groups.size() - 1);
        if (written > groups.size()) {
            written--;
            line(groups.size(), "</" + name + ">");
        } else if (force) {
            writeGroups();
            line(groups.size(), "<" + name + "/>");
        }
    }

    private void writeGroups() {
        for (; written < groups.size(); written++) {
            line(written, "<" + groups.get(written) + ">");
        }
    }

    private void line(int depth, String text) {
        out.println("  ".repeat(depth) + text);
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    public void setForceOutput(boolean force) {
        this.force = force;
    }

    public void setFillMinOccurs(boolean fill) {
    }

    public void setHasData(boolean hasData) {
        this.hasData = hasData;
    }

    public boolean isHasData() {
        return hasData;
    }

    public void setIndex(int index) {
    }

    public void close() {
        out.flush();
    }
}
