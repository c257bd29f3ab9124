/*
 * Immutable pair of an optional integer id and a text value.
 */
package com.soltator.requestbodies;

public class SkipForm {
    private final Integer id;
    private final String text;

    public SkipForm(Integer id, String text) {
        this.id = id;
        this.text = text;
    }
}
