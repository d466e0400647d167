/*
 * Tests the source reader In_Transform_anytype_withrule0. Handing the reader to
 * initializeTransform starts its parse, which the tests let finish by polling isFinished in
 * awaitFinished. The tests then read the parsed values from the reader's data map, using keys that
 * key() builds the same way the parser does. A failed parse is checked through the Context's
 * terminator, because the parse does not throw to the caller.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.contivo.mixedruntime.common.CacheKey;
import com.contivo.mixedruntime.common.Context;
import com.contivo.mixedruntime.common.IterationList;
import com.contivo.mixedruntime.model.ParserUtil;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import org.junit.Test;
import org.xmlpull.v1.XmlPullParserException;

public class SourceInputTest {
    /**
     * JUnit 4 makes a new instance for each test method, so each test starts with a fresh Context.
     */
    private final Context context = new Context();

    /**
     * TransformTest also uses this helper to make its source streams.
     */
    static InputStream stream(String xml) {
        return new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8));
    }

    private In_Transform_anytype_withrule0 parse(String xml) throws Exception {
        In_Transform_anytype_withrule0 input = new In_Transform_anytype_withrule0(stream(xml), 0, false);
        // This starts the parse, so the data map must not be read until awaitFinished returns.
        new Transform_anytype_withrule().initializeTransform(context, input);
        return awaitFinished(input);
    }

    private static In_Transform_anytype_withrule0 awaitFinished(In_Transform_anytype_withrule0 input) throws Exception {
        // The loop allows at most 500 polls of 10 ms, about five seconds, before the assert below
        // fails.
        for (int i = 0; i < 500 && !input.isFinished(); i++) {
            Thread.sleep(10);
        }
        assertTrue("the parse did not end", input.isFinished());
        return input;
    }

    /** The key of source block number at the given indices. */
    private static CacheKey key(int number, int... indices) {
        // The indices are given one per level, outermost first.
        IterationList iteration = new IterationList();
        for (int index : indices) {
            iteration.addIndex(index);
        }
        // IterationList.getKey keeps the first getDepth() indices and pads with 0, so extra
        // indices are dropped. The true flag marks a source key, which matches what the parser
        // stores.
        return iteration.getKey(In_Transform_anytype_withrule0.blocks[number], true);
    }

    @Test
    public void storesEveryPartOfTheDocument() throws Exception {
        Map<CacheKey, Object> data = parse("<root><note a=\"1\">x &amp; y</note><mixedElem>m</mixedElem><SCElem/>"
                + "<anyElem><p>foo</p>bar</anyElem><extra/></root>").getDataMap();
        assertEquals("root", data.get(key(0, 0, 0)));
        // A declared element that is present is stored as the number 0, not as its text.
        assertEquals(0, data.get(key(1, 0, 0, 0)));
        assertEquals(0, data.get(key(2, 0, 0, 0)));
        assertEquals(0, data.get(key(3, 0, 0, 0)));
        // The inner content of anyElem is kept as raw XML text, with the child markup and the
        // trailing text.
        assertEquals("<p>foo</p>bar", data.get(key(4, 0, 0, 0, 0)));
        // Block 5 gets each child the layout does not declare (note and extra), in document order
        // under its last index. Entities stay escaped, and <extra/> comes back as <extra></extra>.
        assertEquals("<note a=\"1\">x &amp; y</note>", data.get(key(5, 0, 0, 0)));
        assertEquals("<extra></extra>", data.get(key(5, 0, 0, 1)));
        // There are only two undeclared children, so index 2 has no key.
        assertNull(data.get(key(5, 0, 0, 2)));
        // The loop key is the key without its last index, and it holds the marker "XSANY".
        assertEquals("XSANY", data.get(new IterationList().getLoopKey(In_Transform_anytype_withrule0.blocks[5], true)));
    }

    @Test
    public void marksTheAbsentPartsAsNoData() throws Exception {
        Map<CacheKey, Object> data = parse("<root><mixedElem>m</mixedElem></root>").getDataMap();
        assertEquals(0, data.get(key(1, 0, 0, 0)));
        // A missing element is stored as the NO_DATA marker instead of being left out, so its key
        // is present.
        assertSame(ParserUtil.NO_DATA, data.get(key(3, 0, 0, 0)));
        assertSame(ParserUtil.NO_DATA, data.get(key(4, 0, 0, 0, 0)));
    }

    @Test
    public void endsInTerminateOnADocumentOfAnotherLayoutOrMalformedXml() throws Exception {
        // A root named other than root does not throw here; the failure goes to the context's
        // terminator.
        parse("<other><anyElem>x</anyElem></other>");
        assertEquals("Input Data does not match the Interface definition", context.getTerminator().getMessage());

        // This needs a separate Context, because the first one already holds a terminator.
        Context malformed = new Context();
        In_Transform_anytype_withrule0 input = new In_Transform_anytype_withrule0(stream("<root><anyElem>x</root>"), 0, false);
        new Transform_anytype_withrule().initializeTransform(malformed, input);
        awaitFinished(input);
        assertTrue(malformed.getTerminator() instanceof XmlPullParserException);
    }

    @Test
    public void takesANewSourceAndANewMapOnReuse() throws Exception {
        // A null source registers an empty map and parses nothing until setSource and parse are
        // called.
        In_Transform_anytype_withrule0 input = new In_Transform_anytype_withrule0(null, 0, false);
        new Transform_anytype_withrule().initializeTransform(context, input);
        assertFalse(input.hasSource());
        assertTrue(input.getDataMap().isEmpty());

        input.setSource(stream("<root><anyElem>first</anyElem></root>"));
        assertTrue(input.hasSource());
        input.parse();
        assertEquals("first", awaitFinished(input).getDataMap().get(key(4, 0, 0, 0, 0)));

        // reset gives the reader a new map and registers it as context input 0, so "first" cannot
        // show through in the second parse.
        input.reset(0);
        assertSame(input.getDataMap(), context.getInputDataMap(0));
        input.setSource(stream("<root><anyElem>second</anyElem></root>"));
        input.parse();
        assertEquals("second", awaitFinished(input).getDataMap().get(key(4, 0, 0, 0, 0)));
    }
}
