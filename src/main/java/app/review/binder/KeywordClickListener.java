/*
 * Inserts the tapped keyword's name into the review text field of the hosting activity through
 * UserMentionManager. The keyword is looked up by the holder's current position in the adapter's
 * keyword list.
 */
package app.review.binder;

import android.view.View;
import android.widget.EditText;

import d.v.callbacks.Tagged;
import app.vintage.UserMentionManager;
import com.soltator.activities.ReviewBaseActivity;

public class KeywordClickListener implements View.OnClickListener {

    public final KeywordBinder.KeywordAdapter adapter;

    public final KeywordBinder.KeywordAdapter.KeywordViewHolder holder;

    public KeywordClickListener(KeywordBinder.KeywordAdapter adapter, KeywordBinder.KeywordAdapter.KeywordViewHolder holder) {

        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // getAdapterPosition() returns -1 while the adapter position is unknown, and the "more"
        // row sits past the keyword list. The range check ignores both cases.
        if (this.holder.getAdapterPosition() >= 0 && this.holder.getAdapterPosition() < this.adapter.keywords.size()) {
            KeywordBinder.KeywordAdapter keywordAdapter = this.adapter;
            Tagged tagged = keywordAdapter.binder.host;
            String keywordName = keywordAdapter.keywords.get(this.holder.getAdapterPosition()).flavorKeyword.name;
            // The binder's host must be a ReviewBaseActivity.KeywordCallback, or this cast throws
            // ClassCastException.
            ReviewBaseActivity.KeywordCallback callback = (ReviewBaseActivity.KeywordCallback) tagged;
            synchronized (callback) {
                ReviewBaseActivity activity = callback.activity;
                EditText editText = activity.reviewEditText;
                UserMentionManager.getInstance().insertText(
                        editText,
                        512,
                        keywordName,
                        true);
            }
        }
    }
}
