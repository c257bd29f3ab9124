/*
 * Keeps one draggable thumbnail attached to whichever activity is resumed. On each resume it
 * records the activity in the holder and, unless the class is excluded, builds a fresh
 * MinimizedView from the container layout. When that activity pauses, it removes the view. The
 * remembered location is reapplied to each new view. release detaches the view and leaves both
 * tracker listener lists.
 */
package app.minview;

import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import app.geometry.IntPair;
import app.lifecycle.ActivityTracker;
import app.lifecycle.EmptyActivityHolder;

import com.salesforce.android.service.common.ui.R;

import java.util.HashSet;
import java.util.Objects;
import java.util.Set;

public class MinimizedManager implements ActivityTracker.ActivityResumedListener, ActivityTracker.ActivityPausedListener,
		MinimizedView.Controller {

	public MinimizedCallbacks callbacks;

	public final ActivityTracker lifecycle;
	public final MinimizedView.Options options;
	/**
	 * Activity classes that get no thumbnail. The check uses the exact class against this set and
	 * against ActivityState.EXCLUDED_ACTIVITIES, so subclasses are not matched.
	 */
	public final Set<Class<? extends Activity>> excludedActivities;

	/**
	 * Starts as the shared EMPTY holder and is replaced with a new holder on each resume rather
	 * than changed in place.
	 */
	@SuppressWarnings("unchecked")
	public EmptyActivityHolder<Activity> activityHolder = (EmptyActivityHolder<Activity>) EmptyActivityHolder.EMPTY;

	// The equivalent of a single view regarding this manager
	public MinimizedView minimizedView;
	public ActivityState activityState;
	/**
	 * Last thumbnail position in container pixels. While it is null, a new view keeps its layout
	 * position.
	 */
	public IntPair location;

	public static class ManagerBuilder {
		public ActivityTracker lifecycle;
		public MinimizedCallbacks callbacks;
		public MinimizedView.Options options = new MinimizedView.Options();
		public Set<Class<? extends Activity>> excludedActivities = new HashSet<>();
	}

	public MinimizedManager(ManagerBuilder builder) {
		this.lifecycle = builder.lifecycle;
		this.callbacks = builder.callbacks;
		this.options = builder.options;
		this.excludedActivities = builder.excludedActivities;
	}

	/**
	 * Negative coordinates become 0, then any overflow past the right or bottom edge is pulled
	 * back by the view size. For example, (-10, 500) with a 100x80 view in a 400x300 container
	 * gives (0, 220). The same instance is returned when nothing changed.
	 */
	public static IntPair clampLocation(IntPair location, MinimizedView controller) {
		ViewGroup wrapper = controller.container;
		View minimizedView = controller.minimizedView;
		int x = Math.max(location.first, 0);
		int y = Math.max(location.second, 0);
		if (x + minimizedView.getWidth() > wrapper.getWidth()) x = wrapper.getWidth() - minimizedView.getWidth();
		if (y + minimizedView.getHeight() > wrapper.getHeight()) y = wrapper.getHeight() - minimizedView.getHeight();
		if (x != location.first || y != location.second) {
			return new IntPair(x, y);
		}
		return location;
	}

	@Override public void onPaused(Activity activity) {
		// The view is removed only when the holder reports the paused activity. minimizedView is
		// nulled so that later calls skip it.
		if (activityHolder.holds(activity) && minimizedView != null) {
			minimizedView.removeFromParent();
			minimizedView = null;
		}
		activityHolder.forget(activity);
	}

	@Override public void onResumed(Activity activity) {
		// Set before showMinimized so that the ViewInflateCallback in the MinimizedView
		// constructor sees this activity. It is also set for excluded activities.
		setActivity(activity);
		if (activity != null
				&& !excludedActivities.contains(activity.getClass())
				&& !ActivityState.EXCLUDED_ACTIVITIES.contains(activity.getClass())) {
			showMinimized(activity);
		}
	}

	@SuppressWarnings("ConstantConditions")
	public void showMinimized(Activity activity) {
		MinimizedView.Config config = new MinimizedView.Config();
		config.controller = this;

		// The Config is new here, so each of these branches runs and builds the parts from the
		// inflated layout.
		if (config.container == null) {
			LayoutInflater inflater = LayoutInflater.from(activity);
			ViewGroup windowDecor = (ViewGroup) activity.getWindow().getDecorView();
			// The decor view is passed only to get FrameLayout params. Because attachToRoot is
			// false, the container is added later, by hand.
			config.container = (ViewGroup) inflater.inflate(R.layout.minimized_container, windowDecor, false);
			((FrameLayout.LayoutParams) config.container.getLayoutParams()).gravity = Gravity.NO_GRAVITY;
		}

		if (config.thumbnail == null) {
			config.thumbnail = config.container.findViewById(R.id.salesforce_minview_thumbnail);
		}

		if (config.content == null) {
			config.content = config.thumbnail.findViewById(R.id.common_minview_content);
		}

		if (config.dragger == null) {
			Dragger.Builder builder = new Dragger.Builder();
			builder.container = config.container;
			builder.minimizedView = config.thumbnail;
			builder.controller = config.controller;
			Objects.requireNonNull(builder.container, "Builder must be provided with a container view");
			Objects.requireNonNull(builder.minimizedView, "Builder must be provided with the minimized view");
			config.dragger = new Dragger(builder);
		}

		MinimizedView minimizedView = new MinimizedView(config);

		IntPair location = this.location;

		minimizedView.removeFromParent();
		ViewGroup windowContent = activity.findViewById(android.R.id.content);
		if (windowContent != null) {
			windowContent.addView(minimizedView.container);
		} else {
			MinimizedView.LOG.logFormatted(4, "Couldn't find android.R.id.content in {}. Are you calling Activity.setContentView and AppCompatDelegate.setContentView?",
					new Object[]{activity.getClass().getSimpleName()});
			// Attach to the window decor view instead
			ViewGroup windowDecor = (ViewGroup) activity.getWindow().getDecorView();
			windowDecor.addView(minimizedView.container);
		}

		// The remembered spot is applied at once. The posted LocationUpdater clamps it once the
		// sizes are known.
		if (location != null) {
			MinimizedView.LOG.logFormatted(1, "Setting minimized location to {} {}", new Object[]{location.first, location.second});
			minimizedView.minimizedView.setX(location.first);
			minimizedView.minimizedView.setY(location.second);
			FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) minimizedView.minimizedView.getLayoutParams();
			layoutParams.gravity = Gravity.NO_GRAVITY;
		}

		// The new view is attached before the previous one is removed, and it then becomes the
		// single tracked view.
		if (this.minimizedView != null) {
			this.minimizedView.removeFromParent();
		}
		this.minimizedView = minimizedView;
	}

	public void setActivity(Activity activity) {
		this.activityHolder = new EmptyActivityHolder<>(activity);
	}

	/**
	 * After this, activityState is null, so expand taps do nothing, and the manager is off both
	 * tracker listener lists.
	 */
	public void release() {
		if (minimizedView != null) {
			minimizedView.removeFromParent();
		}
		minimizedView = null;
		lifecycle.resumedListeners.remove(this);
		lifecycle.pausedListeners.remove(this);
		activityHolder.clear(activityHolder.get());
		activityState = null;
	}

}
