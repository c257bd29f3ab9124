/*
 * Shows survey answer options as a list of buttons, one per AnswerOption, with each button's text
 * taken from its option.
 */
package app.ui.adapters;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.util.AppUtils;

import com.soltator.models.AnswerOption;

import java.util.List;

import soltator.web.app.R;

public class SurveyAnswerAdapter extends RecyclerView.Adapter {

    /**
     * Indexed directly by adapter position; the item count is its size.
     */
    public final List<AnswerOption> answers;
    public final SurveyAnswerListener listener;

    public SurveyAnswerAdapter(List<AnswerOption> answers, SurveyAnswerListener listener) {
        this.answers = answers;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return answers.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((SurveyAnswerHolder) holder).textView.setText(answers.get(position).text);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final SurveyAnswerHolder holder = new SurveyAnswerHolder(AppUtils.inflateLayout(parent, R.layout.item_survey_button, parent, false));
        // The listener is attached once, when the holder is created, not on each bind. It receives
        // the adapter and the holder rather than a position, since a holder is rebound to
        // different rows.
        holder.textView.setOnClickListener(new SurveyAnswerClickListener(this, holder));
        return holder;
    }

    /**
     * This is an inner class, so each holder keeps a reference to its adapter.
     */
    public class SurveyAnswerHolder extends RecyclerView.ViewHolder {

        public final TextView textView;

        public SurveyAnswerHolder(View itemView) {
            super(itemView);
            this.textView = itemView.findViewById(R.id.survey_button);
        }
    }

    public interface SurveyAnswerListener{

    }
}
