/*
 * Stand-in for the camera engine's camera description (a renamed camera app engine that no
 * registry serves): picture sizes and the kind of photo output.
 */
package cameraengine.controller;

public class CameraData {

    public static class CameraSize {
        public final int width;
        public final int height;

        public CameraSize(int width, int height) {
            this.width = width;
            this.height = height;
        }
    }

    /** How photos are delivered. */
    public enum PhotoOutput {
        JPEG,
        YUV
    }
}
