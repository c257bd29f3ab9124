/*
 * Reacts to scene changes by putting a new knowledge fragment into the container of the activity
 * held by activityRef. Entering a scene plays the enter animation, and leaving one plays the exit
 * animation. The close listener from Config must be set before any fragment is shown.
 */
package app.ui.scene.presenter.transition;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.function.ResultCallback;
import app.lifecycle.EmptyActivityHolder;
import app.ui.scene.Scene;
import d.a.a.e.b.j.navigation.SceneNavigator;
import soltator.web.app.R;
import com.salesforce.android.knowledge.ui.internal.activity.KnowledgeFragment;

import java.util.Objects;

public class KnowledgeSceneNavigator implements SceneNavigator.SceneListener {
    public final KnowledgeFragment.EmptyHolder closeListener;
    /**
     * Every callback reaches the activity only through this holder, so it must be replaced with a
     * holder for the live activity.
     */
    public EmptyActivityHolder<AppCompatActivity> activityRef =
            (EmptyActivityHolder<AppCompatActivity>) EmptyActivityHolder.EMPTY;

    public KnowledgeSceneNavigator(Config controlBuilder) {
        closeListener = controlBuilder.closeListener;
    }

    @Override
    public void onSceneLeft(Scene now, Scene last) {
        // Nothing to show when there is no scene
        if (last != Scene.SCENE_NONE) {
            activityRef.withActivity(new ResultCallback<AppCompatActivity>() {
                @Override
                public void call(AppCompatActivity input) {
                    showFragment(input, true);
                }
            });
        }
    }

    @Override
    public void onSceneEntered(Scene last, Scene now) {
        activityRef.withActivity(new ResultCallback<AppCompatActivity>() {
            @Override
            public void call(AppCompatActivity input) {
                showFragment(input, false);
            }
        });
    }

    public final void showFragment(AppCompatActivity activity, boolean pop) {
        // Don't show anything if OS is destroying this Activity.
        if (activity.isFinishing()) {
            return;
        }

        // Throws NullPointerException before any transaction starts when Config left closeListener
        // unset.
        Objects.requireNonNull(closeListener);
        KnowledgeFragment userFragment = new KnowledgeFragment();

        // With pop set, the animations are (0, out), so only the exit animation runs; without it
        // they are (in, 0). The pop slots stay 0 because nothing is added to the back stack.
        int enter = pop ? 0 : R.anim.knowledge_fragment_in;
        int exit = pop ? R.anim.knowledge_fragment_out : 0;

        FragmentManager manager = activity.getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction()
                .setCustomAnimations(enter, exit, 0, 0)
                .replace(
                        R.id.knowledge_fragment_container,
                        userFragment,
                        "KnowledgeFragment"
                );

        // The commit is applied asynchronously, and it throws IllegalStateException if the
        // activity has already saved its state.
        transaction.commit();
    }

    public static class Config {
        public KnowledgeFragment.EmptyHolder closeListener;
    }
}
