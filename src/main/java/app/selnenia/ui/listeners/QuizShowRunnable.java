package app.selnenia.ui.listeners;

import com.soltator.wine_adventure.activities.QuizActivity;

import app.vintage.ParticleFactory;

/**
 * Runnable displaying a confetti animation on the {@link QuizActivity} once the Quiz has been completed by the user.
 */
public final class QuizShowRunnable implements Runnable{

    private final QuizActivity activity;

    /**
     * Constructor.
     */
    public QuizShowRunnable(final QuizActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        // Unlike the Flurp confetti, this one is started immediately.
        new ParticleFactory().createConfetti(activity, activity.rootContainer, 2).animate();
    }
}
