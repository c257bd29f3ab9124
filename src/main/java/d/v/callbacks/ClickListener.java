/*
 * Callback whose only method, onClick, receives an Android View.
 */
package d.v.callbacks;

import android.view.View;

public interface ClickListener {
    void onClick (View view);
}
