// Stand-in for the transform runtime, which cannot be had: a visitor that only takes values.
package com.contivo.mixedruntime.model;

import com.contivo.mixedruntime.common.GroupData;

public abstract class OutputValue implements Output {
    public void start(GroupData group) {
    }

    public void end() {
    }

    public void setForceOutput(boolean force) {
    }

    public void setFillMinOccurs(boolean fill) {
    }

    public void setHasData(boolean hasData) {
    }

    public boolean isHasData() {
        return false;
    }

    public void setIndex(int index) {
    }

    public void close() {
    }
}
