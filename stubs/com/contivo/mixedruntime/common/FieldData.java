// Stand-in for the transform runtime, which cannot be had: a field handed to an output.
package com.contivo.mixedruntime.common;

public class FieldData implements NodeData {
    public enum FieldType { element, xsany }

    private final String name;

    public FieldData(String name, String namespace, int minLength, int maxLength, boolean attribute, FieldType type, Object format) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
