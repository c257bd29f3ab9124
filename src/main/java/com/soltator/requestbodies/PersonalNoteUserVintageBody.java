/*
 * Request payload carrying a single, mutable personal note string.
 */
package com.soltator.requestbodies;

public class PersonalNoteUserVintageBody {

    public String personal_note;

    public PersonalNoteUserVintageBody(String personal_note) {
        this.personal_note = personal_note;
    }
}
