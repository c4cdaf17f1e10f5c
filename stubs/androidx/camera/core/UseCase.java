// Stand-in for the camera library (androidx.camera, not served; a device): what a camera binds.
package androidx.camera.core;

public abstract class UseCase {
}
