package com.bm.xchange.toolkit.core.sensitive;

import java.util.Arrays;

/**
 * Holds a secret's chars, such as a password, and overwrites them when closed.
 */
public class SensitiveCharArray implements AutoCloseable {

    private final char[] data;

    public SensitiveCharArray(char[] data) {
        this.data = data;
    }

    public char[] getData() {
        return data;
    }

    @Override
    public void close() {
        Arrays.fill(data, '\0');
    }

}
