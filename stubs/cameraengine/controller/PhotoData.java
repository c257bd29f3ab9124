/*
 * Stand-in for the camera engine's captured photo (a renamed camera app engine that no registry
 * serves): the bytes of one picture of a burst.
 */
package cameraengine.controller;

public class PhotoData {
    public final byte[] data;

    public PhotoData(byte[] data) {
        this.data = data;
    }
}
