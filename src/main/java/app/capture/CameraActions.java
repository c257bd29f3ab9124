package app.capture;

/**
 * Actions the capture UI exposes to its helpers; setMode takes an int mode value.
 */
public interface CameraActions {
    void hideProgress();

    void showProgress();

    void dismiss();

    void retake();

    void setMode(int mode);

    void reset();

    /** The quick compare list now holds this many wines. */
    default void onCountChanged(int count) {
        setMode(count);
    }

    /** The quick compare list has no wine left. */
    default void onEmpty() {
        reset();
    }
}
