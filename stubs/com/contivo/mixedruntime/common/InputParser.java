// Stand-in for the transform runtime, which cannot be had: what a source block asks the parser.
package com.contivo.mixedruntime.common;

import java.util.List;

public interface InputParser {
    /** The name of the element being populated. */
    String getCurrNodeName();

    /** The element's inner content as XML text. */
    String getAnyBodyData(String xpath);

    /** One XML text per child element the layout does not declare; max below 0 for all. */
    List<String> getXsAnyData(String xpath, int max);
}
