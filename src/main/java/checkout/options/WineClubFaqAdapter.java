/*
 * Shows wine club FAQ entries as rows, reading the question and its answer from each FaqItem when
 * a row is bound.
 */
package checkout.options;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import soltator.web.app.R;

import java.util.List;

public class WineClubFaqAdapter extends RecyclerView.Adapter {

    /**
     * The caller's list is kept by reference, so later changes to it appear only after the adapter
     * is notified.
     */
    public final List<FaqItem> items;

    /**
     * Any object that supplies a question text and an answer text can be listed.
     */
    public interface FaqItem {
        String getQuestion();
        String getAnswer();
    }

    public WineClubFaqAdapter(List<FaqItem> items) {
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        FaqViewHolder viewHolder = (FaqViewHolder) holder;
        FaqItem item = this.items.get(position);

        viewHolder.questionView.setText(item.getQuestion());
        viewHolder.answerView.setText(item.getAnswer());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row uses the same layout, so viewType is ignored.
        return new FaqViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_wine_club_faq, parent, false));
    }

    public static class FaqViewHolder extends RecyclerView.ViewHolder {

        public final TextView questionView;
        public final TextView answerView;

        public FaqViewHolder(View itemView) {
            super(itemView);
            // Both text views must exist in item_wine_club_faq; a missing id leaves the field
            // null.
            this.questionView = itemView.findViewById(R.id.wine_club_faq_question);
            this.answerView = itemView.findViewById(R.id.wine_club_faq_answer);
        }
    }
}
