// Stand-in for the transform runtime, which cannot be had: the data map, safe for the parse actor
// writing while the output side reads.
package com.contivo.mixedruntime.model;

import java.util.concurrent.ConcurrentHashMap;

public class ForgetfulCache<K, V> extends ConcurrentHashMap<K, V> implements DiskBackedMap<K, V> {
    public ForgetfulCache(String name, boolean inMemory) {
    }
}
