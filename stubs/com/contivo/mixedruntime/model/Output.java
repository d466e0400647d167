// Stand-in for the transform runtime, which cannot be had: the visitor blocks write to.
package com.contivo.mixedruntime.model;

import com.contivo.mixedruntime.common.GroupData;
import com.contivo.mixedruntime.common.NodeData;

public interface Output {
    void start(GroupData group);

    void value(NodeData node, Object value);

    void end();

    void setForceOutput(boolean force);

    void setFillMinOccurs(boolean fill);

    void setHasData(boolean hasData);

    boolean isHasData();

    void setIndex(int index);

    void close();
}
