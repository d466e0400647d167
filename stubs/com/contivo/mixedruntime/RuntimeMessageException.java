// Stand-in for the transform runtime, which cannot be had: a rule's failure with its message.
package com.contivo.mixedruntime;

import com.contivo.transform.MessageInfo;

public class RuntimeMessageException extends RuntimeException {
    private final MessageInfo info;

    public RuntimeMessageException(MessageInfo info) {
        super(info.getText());
        this.info = info;
    }

    public MessageInfo getInfo() {
        return info;
    }
}
