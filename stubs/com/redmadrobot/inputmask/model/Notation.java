/*
 * Stand-in for the RedMadRobot input-mask library (com.redmadrobot.inputmask), which no registry
 * serves here: a custom mask character. The stand-in knows only the built-in slots.
 */
package com.redmadrobot.inputmask.model;

public class Notation {
    public final char character;

    public Notation(char character) {
        this.character = character;
    }
}
