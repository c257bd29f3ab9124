/*
 * An empty placeholder type with no state or behavior.
 */
package d.a.a.e.b.j.navigation;

public class SceneMarker {

    public SceneMarker() {

    }
}
