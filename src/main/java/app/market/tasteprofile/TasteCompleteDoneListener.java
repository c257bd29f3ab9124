/*
 * Click handler on the taste profile complete fragment that simply calls onDone on the fragment's
 * listener.
 */
package app.market.tasteprofile;

import android.view.View;

import com.soltator.elbevik.fragments.TasteProfileQuestionnaireCompleteFragment;

public final class TasteCompleteDoneListener implements View.OnClickListener {
    public final TasteProfileQuestionnaireCompleteFragment fragment;

    public TasteCompleteDoneListener(TasteProfileQuestionnaireCompleteFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        // The fragment's listener must be set before any click, as it is dereferenced without a
        // check.
        this.fragment.listener.onDone();
    }
}
