/*
 * Receives a submitted text string through one callback method.
 */
package d.v.callbacks;

public interface TextSubmitListener {
    void onTextSubmitted(String text);

}
