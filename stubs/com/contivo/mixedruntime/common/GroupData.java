// Stand-in for the transform runtime, which cannot be had: a group handed to an output.
package com.contivo.mixedruntime.common;

public class GroupData implements NodeData {
    private final String name;

    public GroupData(String name, String namespace, boolean attribute, Object attributes) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
