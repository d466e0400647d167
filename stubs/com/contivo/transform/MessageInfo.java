// Stand-in for the transform runtime, which cannot be had: a message's text and tags.
package com.contivo.transform;

import java.util.Arrays;

public class MessageInfo {
    private final String text;
    private final Tag[] tags;

    public MessageInfo(String text, Tag... tags) {
        this.text = text;
        this.tags = tags;
    }

    public String getText() {
        return text;
    }

    public boolean includesTag(Tag tag) {
        return Arrays.asList(tags).contains(tag);
    }
}
