// Stand-in for the transform runtime, which cannot be had: a database group (this map has none).
package com.contivo.mixedruntime.runtime.database;

public class QueryGroupNode {
    public static class AttrField {
    }
}
