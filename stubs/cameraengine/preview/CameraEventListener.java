/*
 * Stand-in for the camera engine's event listener type (a renamed camera app engine that no
 * registry serves); the app only hands it over, so it has no members.
 */
package cameraengine.preview;

public interface CameraEventListener {
}
