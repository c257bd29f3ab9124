/*
 * Mutable holder for raw image bytes and a description, with no constructor logic.
 */
package com.soltator.requestbodies;

public class CreateNewVintageBody {
    public byte[] image;
    public String description;

}
