// Stand-in for the transform runtime, which cannot be had: list helpers.
package com.contivo.util.lang;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ListUtil {
    public static <T> List<T> list(T[] items) {
        return new ArrayList<>(Arrays.asList(items));
    }
}
