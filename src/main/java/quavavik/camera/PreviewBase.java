/*
 * Empty abstract base class that FilterFragment extends; it declares no members.
 */
package quavavik.camera;

public abstract class PreviewBase {


}
