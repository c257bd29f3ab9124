/*
 * Four modes, each tied to an integer. toString returns that integer as text, so QUEUED gives "2".
 */
package com.soltator.jsonModels;

public enum Mode {
    TEMPORARY(0), PERSISTED(1), QUEUED(2), LISTED(3);

    private final int intValue;

    Mode(int v) {
        this.intValue = v;
    }

    @Override
    public String toString() {
        return Integer.toString(this.intValue);
    }
}
