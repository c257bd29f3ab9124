/*
 * Reads the adventure id, chapter id and challenge from the intent and shows the challenge's
 * questions one per page in a horizontal RecyclerView. That view can scroll only while a flag that
 * the code itself turns on is set. The chosen options are kept per question in selectedOptions,
 * and countCorrectAnswers tallies them. The close, done and continue buttons are wired to listener
 * objects that receive this activity and work on its public fields. onCreate ends by showing the
 * first question.
 */
package com.soltator.wine_adventure.activities;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.activities.BaseActivity;
import com.soltator.databasemanager.othermodels.Challenge;
import com.soltator.databasemanager.othermodels.Option;
import com.soltator.databasemanager.othermodels.Question;
import com.soltator.views.CircularProgressIndicator;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import adventure.adapter.OptionAdapter;
import adventure.adapter.QuizAdapter;
import adventure.logic.AdventureManager;
import app.selnenia.ui.listeners.QuizCloseClickListener;
import app.selnenia.ui.listeners.QuizNextClickListener;
import app.selnenia.ui.listeners.QuizScrollRunnable;
import soltator.web.app.R;

/**
 * The quiz of a chapter: one question a page, answered by picking an option; after the last one
 * the result page says how many answers were right, and a passed quiz completes the challenge.
 */
public class QuizActivity extends BaseActivity implements QuizAdapter.QuizCallback, OptionAdapter.QuizHost {
    /**
     * Holds this activity itself, set in onCreate.
     */
    public Context context;
    public long adventureId;
    public long chapterId;
    public Challenge challenge;
    public Question[] questions;
    /**
     * Holds at most one option per question, since map keys are unique. Unanswered questions have
     * no entry and so add nothing to the count of correct answers.
     */
    public final Map<Question, Option> selectedOptions = new HashMap<>();
    /** The question the continue button leads to; -1 before an answer. */
    public int nextQuestionIndex = -1;
    public boolean completionTracked;
    public final AtomicBoolean quizFinished = new AtomicBoolean();
    public final AtomicBoolean completionPending = new AtomicBoolean();
    public final AtomicBoolean navigationPending = new AtomicBoolean();
    /** Only the app scrolls the pages; the user cannot swipe between questions. */
    public boolean canScrollHorizontally;

    public ViewGroup rootContainer;
    public TextView headerText;
    public RecyclerView recyclerView;
    public QuizAdapter questionAdapter;
    public Button continueButton;
    public View doneButton;
    public CircularProgressIndicator progressIndicator;
    public View resultView;
    public View retryView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quiz);
        context = this;
        // A missing id defaults to 0, for both ids.
        adventureId = getIntent().getLongExtra("ARG_ADVENTURE_ID", 0L);
        chapterId = getIntent().getLongExtra("ARG_CHAPTER_ID", 0L);
        challenge = (Challenge) getIntent().getSerializableExtra("ARG_CHALLENGE");
        // A missing challenge or question array becomes an empty array, so the adapter and
        // showQuestion never see a null array.
        questions = challenge != null && challenge.questions != null ? challenge.questions : new Question[0];

        rootContainer = findViewById(R.id.root_container);
        headerText = findViewById(R.id.header_text);
        recyclerView = findViewById(R.id.recycler_view);
        continueButton = findViewById(R.id.continue_button);
        doneButton = findViewById(R.id.done);
        progressIndicator = findViewById(R.id.circular_progress_indicator);
        resultView = findViewById(R.id.result);
        retryView = findViewById(R.id.retry);

        // The anonymous layout manager reads the field on every scroll query, so changing
        // canScrollHorizontally turns scrolling on or off without replacing the manager.
        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false) {
            @Override
            public boolean canScrollHorizontally() {
                return canScrollHorizontally;
            }
        });
        questionAdapter = new QuizAdapter(this, challenge, questions, this, this);
        recyclerView.setAdapter(questionAdapter);

        findViewById(R.id.close).setOnClickListener(new QuizCloseClickListener(this));
        doneButton.setOnClickListener(new QuizCloseClickListener(this));
        // The adventure is looked up once, here, and the result is handed to the listener as it
        // is.
        continueButton.setOnClickListener(new QuizNextClickListener(this, AdventureManager.getInstance().findAdventureById(adventureId)));
        showQuestion(0);
    }

    public Option getSelectedOption(Question question) {
        return selectedOptions.get(question);
    }

    /**
     * Example: three chosen options, two of them marked correct, give 2. An empty map gives 0.
     */
    public int countCorrectAnswers() {
        int correct = 0;
        for (Option option : selectedOptions.values()) {
            if (option.correct) {
                correct++;
            }
        }
        return correct;
    }

    public void showQuizViews() {
        recyclerView.setVisibility(View.VISIBLE);
        headerText.setVisibility(View.VISIBLE);
        doneButton.setVisibility(View.GONE);
    }

    /** Shows the question at the index, waiting for an answer. */
    public void showQuestion(int index) {
        // The continue button is hidden again for every new page, so it cannot be used before that
        // page gets an answer.
        continueButton.setVisibility(View.GONE);
        // With no questions, the header keeps its layout text. Otherwise index 0 of 5 questions is
        // shown as 1 of 5 through the x_of_y string.
        if (questions.length > 0) {
            headerText.setText(getString(R.string.x_of_y, index + 1, questions.length));
        }
        scrollToQuestion(index);
    }

    public void scrollToQuestion(int position) {
        // Scrolling is enabled before the post because the runnable only runs later on the UI
        // thread, and the scroll it performs needs scrolling allowed.
        canScrollHorizontally = true;
        recyclerView.post(new QuizScrollRunnable(this, position));
    }
}
