// Stand-in for the transform runtime, which cannot be had: a transform's properties.
package com.contivo.mixedruntime;

import java.util.HashMap;
import java.util.Map;

public class TransformInfo {
    private final Map<String, Object> properties = new HashMap<>();

    public void setProperty(String name, Object value) {
        properties.put(name, value);
    }

    public Object getProperty(String name) {
        return properties.get(name);
    }

    public Map<String, Object> getProperties() {
        return properties;
    }
}
