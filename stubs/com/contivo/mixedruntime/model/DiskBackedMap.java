// Stand-in for the transform runtime, which cannot be had: a data map (kept in memory here).
package com.contivo.mixedruntime.model;

import java.util.Map;

public interface DiskBackedMap<K, V> extends Map<K, V> {
}
