/*
 * Shows the options of one quiz Question as tappable rows and restyles them once an answer exists.
 * The selected answer is read from the host on every bind, and the host must be a QuizActivity
 * because it is cast. OptionClickListener stores the choice there and refreshes the list, so each
 * row is rebound into its answered style.
 */
package adventure.adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.soltator.databasemanager.othermodels.Option;
import com.soltator.databasemanager.othermodels.Question;
import soltator.web.app.R;
import com.soltator.wine_adventure.activities.QuizActivity;

public class OptionAdapter extends RecyclerView.Adapter<OptionAdapter.OptionViewHolder> {

    public final Question question;
    public final Option[] options;

    public final QuizHost host;

    public OptionAdapter(Question question, QuizHost host) {
        this.question = question;
        this.options = question.options;
        this.host = host;
    }

    @Override
    public int getItemCount() {
        // A question without options gives an empty list instead of a null dereference.
        return options != null ? options.length : 0;
    }

    @Override
    public void onBindViewHolder(OptionViewHolder viewHolder, int position) {
        Option option = options[position];
        // Each bind first resets the row to a disabled, unanswered look, since a recycled holder
        // may carry another option's listener and colours.
        viewHolder.text.setEnabled(false);
        viewHolder.text.setOnClickListener(null);
        viewHolder.text.setBackgroundColor(Color.WHITE);
        viewHolder.text.setText(option.option);
        viewHolder.circle.setBackgroundResource(R.drawable.default_option_circle);
        Option selectedOption = ((QuizActivity) host).getSelectedOption(question);
        // There are three cases. With no answer yet, the row becomes clickable; the picked option
        // gets the correct or wrong styles; any other correct option gets the correct background.
        // With A correct and B picked, B turns wrong and A turns correct, which reveals the
        // answer.
        if (selectedOption == null) {
            viewHolder.text.setEnabled(true);
            viewHolder.text.setOnClickListener(new OptionClickListener(this, option));
        } else if (selectedOption.equals(option)) {
            if (option.correct) {
                viewHolder.text.setBackgroundResource(R.drawable.correct_option_background);
                viewHolder.circle.setBackgroundResource(R.drawable.correct_option_circle);
            } else {
                viewHolder.text.setBackgroundResource(R.drawable.wrong_option_background);
                viewHolder.circle.setBackgroundResource(R.drawable.wrong_option_circle);
            }
        }  else if (option.correct) {
            viewHolder.text.setBackgroundResource(R.drawable.correct_option_background);
        }
        // INVISIBLE hides the last row's divider while keeping its space.
        if (position == options.length - 1) {
            viewHolder.divider.setVisibility(View.INVISIBLE);
        } else {
            viewHolder.divider.setVisibility(View.VISIBLE);
        }
    }


    @Override
    public OptionViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.option_item_view, viewGroup, false);
        return new OptionViewHolder(view);
    }

    public interface QuizHost {
    }

    public static class OptionViewHolder extends RecyclerView.ViewHolder {

        public final TextView text;

        public final View circle;

        public final View divider;

        public OptionViewHolder(View itemView) {
            super(itemView);
            text = (TextView) itemView.findViewById(R.id.option);
            circle = itemView.findViewById(R.id.option_circle);
            divider = itemView.findViewById(R.id.divider);
        }
    }

}
