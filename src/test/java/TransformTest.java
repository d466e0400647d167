/*
 * Runs the whole map from source XML to target XML and checks what the rules produce. run() builds
 * a new Context and transform, starts the source parse, and lets
 * Out_Transform_anytype_withrule0.run write the target through XmlOutput into a string. The later
 * tests call continueLooping and processBlock directly against the context's inbox, to see how
 * looping and waiting behave.
 */
import static org.hamcrest.CoreMatchers.containsString;
import static org.hamcrest.CoreMatchers.not;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThat;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.contivo.mixedruntime.common.Context;
import com.contivo.mixedruntime.common.IterationIndexMap;
import com.contivo.mixedruntime.model.Block;
import com.contivo.util.UnexpectedException;

import java.io.StringWriter;
import java.util.Arrays;

import org.junit.Test;
import org.xmlpull.v1.XmlPullParserException;

public class TransformTest {
    /**
     * run replaces this field, so after a call the test reads the gtfs and messages of that run
     * alone.
     */
    private Context context = new Context();

    /** Runs the map on xml as the start does, on a new context, and returns the target document. */
    private String run(String xml) throws Exception {
        // A new Context each time keeps messages from an earlier run in the same test out of the
        // count.
        context = new Context();
        Transform_anytype_withrule transform = new Transform_anytype_withrule();
        transform.initializeTransform(context, new In_Transform_anytype_withrule0(SourceInputTest.stream(xml), 0, false));
        StringWriter target = new StringWriter();
        // Failures from the parse or from a rule come out of this call, as
        // failsOnADocumentOfAnotherLayoutMalformedXmlOrNoDocument expects.
        Out_Transform_anytype_withrule0.run(new XmlOutput(target, "UTF-8"), transform, transform.getDataMap(), context);
        return target.toString();
    }

    @Test
    public void refusesToStartWithoutAnInput() throws Exception {
        // Calling initializeTransform with no input throws at once, and the message gives the
        // expected and actual counts.
        UnexpectedException e = assertThrows(UnexpectedException.class, () -> new Transform_anytype_withrule().initializeTransform(context));
        assertEquals("The transform expects 1 inputs. However, only 0 input(s) are passed into the transform.", e.getMessage());
    }

    @Test
    public void movesTheContentThroughTheTextRules() throws Exception {
        String target = run("<root><anyElem>Some foo text</anyElem></root>");
        // For the content "Some foo text", each entry is the expected field: replaceChar turns
        // each e into Y, and replaceStr turns foo into ZZ.
        for (String field : new String[]{"<t_append>aaSome foo text</t_append>", "<t_prepend>Some foo textaa</t_prepend>",
                "<t_replaceChar>SomY foo tYxt</t_replaceChar>", "<t_replaceStr>Some ZZ text</t_replaceStr>", "<t_temp>Some foo text</t_temp>",
                "<t_toUpper>SOME FOO TEXT</t_toUpper>", "<t_toLower>some foo text</t_toLower>"}) {
            assertThat(target, containsString(field));
        }
        // The first global field of the context ends up holding the upper-cased text.
        assertEquals("SOME FOO TEXT", context.gtfs[0]);
    }

    @Test
    public void testsTheContentAndLeavesBlankResultsOut() throws Exception {
        String tagged = run("<root><anyElem>a <b>tag</b></anyElem></root>");
        // Content that has a child element gives "exists" in both t_exists and t_missing, and
        // makes t_contains report tags.
        assertThat(tagged, containsString("<If>\n    <t_exists>exists</t_exists>\n    <t_missing>exists</t_missing>\n    <t_contains>contains tags</t_contains>\n  </If>"));

        String empty = run("<root><anyElem/></root>");
        // An empty anyElem leaves only t_missing in If. Blank values are dropped because XmlOutput
        // skips them while output is not forced.
        assertThat(empty, containsString("<If>\n    <t_missing>missing</t_missing>\n  </If>"));
        assertThat(empty, not(containsString("<t_replaceChar")));
    }

    @Test
    public void extractsFromTheContentAndLogsAFailedRule() throws Exception {
        // The inner text "xyz<i>c</i>" is 11 characters long, which is the expected t_length.
        assertThat(run("<root><anyElem>xyz<i>c</i></anyElem></root>"),
                containsString("<Extract>\n    <t_char>yz</t_char>\n    <t_index>4</t_index>\n    <t_length>11</t_length>\n  </Extract>"));
        assertTrue(context.getMessages().isEmpty());

        String target = run("<root><anyElem>a</anyElem></root>");
        // With the content "a", t_char is left out, and t_index and t_length still come out as 0
        // and 1.
        assertThat(target, containsString("<Extract>\n    <t_index>0</t_index>\n    <t_length>1</t_length>\n  </Extract>\n</root>"));
        assertEquals(1, context.getMessages().size());
        assertEquals(10, context.getMessages().get(0).severity);
        // The one message names the failed field by its full record path, with each group
        // separated by a bar.
        assertEquals("root|root|Extract|t_char", context.getMessages().get(0).logicalRecord);
    }

    @Test
    public void failsOnADocumentOfAnotherLayoutMalformedXmlOrNoDocument() {
        Exception e = assertThrows(Exception.class, () -> run("<other><anyElem>x</anyElem></other>"));
        // This is the same message that SourceInputTest finds in the terminator; here run rethrows
        // it.
        assertEquals("Input Data does not match the Interface definition", e.getMessage());
        assertThrows(XmlPullParserException.class, () -> run("<root><anyElem>x</root>"));
        e = assertThrows(Exception.class, () -> run(""));
        // An empty document ends the input before the first target block, t_append, can run, so
        // checkInputStillRunning fails.
        assertEquals("The input ended before root|root|Move|t_append could be processed.", e.getMessage());
    }

    @Test
    public void loopsOverEachXsanyOccurrenceThenStops() throws Exception {
        // Root has three children that the layout does not declare, so block 5 has occurrences 0,
        // 1 and 2.
        In_Transform_anytype_withrule0 input = new In_Transform_anytype_withrule0(SourceInputTest.stream("<root><a/><b/><c/></root>"), 0, false);
        new Transform_anytype_withrule().initializeTransform(context, input);
        Block xsany = In_Transform_anytype_withrule0.blocks[5];
        IterationIndexMap iteration = new IterationIndexMap();
        // Each true result moves the last index on by one, from the first occurrence at 0 to 1 and
        // then to 2.
        for (int next = 1; next <= 2; next++) {
            assertTrue(Out_Transform_anytype_withrule0.continueLooping(context, xsany, iteration, input.getDataMap(), context.getInbox(), false));
            assertEquals(Arrays.asList(0, 0, next), iteration.getKey(xsany, true).getIndices());
        }
        // There is no fourth occurrence, so the result is false and the index stays at 2.
        assertFalse(Out_Transform_anytype_withrule0.continueLooping(context, xsany, iteration, input.getDataMap(), context.getInbox(), false));
        assertEquals(Arrays.asList(0, 0, 2), iteration.getKey(xsany, true).getIndices());
    }

    @Test
    public void timesOutOnASourceThatNeverArrivesAndStopsOnTermination() throws Exception {
        Transform_anytype_withrule transform = new Transform_anytype_withrule();
        // A null source means no source data ever comes, so output block 2 cannot run.
        transform.initializeTransform(context, new In_Transform_anytype_withrule0(null, 0, false));
        Block append = transform.getOutputBlocks()[2];
        XmlOutput output = new XmlOutput(new StringWriter(), "UTF-8");
        Exception e = assertThrows(Exception.class, () -> Out_Transform_anytype_withrule0.processBlock(context, append, new IterationIndexMap(), transform.getDataMap(), null, context.getInbox(), false, output));
        // The message shows the key as the block number followed by its indices.
        assertEquals("Transform Timed Out, 2[0, 0, 0, 0] was never processed.", e.getMessage());

        Exception failure = new Exception("stopped");
        context.terminate(failure);
        // Once the context is terminated, processBlock throws the terminating exception itself,
        // not a new timeout.
        assertSame(failure, assertThrows(Exception.class, () -> Out_Transform_anytype_withrule0.processBlock(context, append, new IterationIndexMap(), transform.getDataMap(), null, context.getInbox(), false, output)));
    }
}
