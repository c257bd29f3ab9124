/*
 * Binds one inflated container and its thumbnail to a controller, which is cast to
 * MinimizedManager. The constructor wires expand and close clicks and lets the host inflate the
 * content. Attaching to a window posts a LocationUpdater and starts layout listening. Detaching
 * removes those listeners along with the click, touch and drag handlers.
 */
package app.minview;

import android.view.View;
import android.view.ViewGroup;

import com.salesforce.android.service.common.ui.R;

import app.logging.Logger;

@SuppressWarnings("WeakerAccess")
public class MinimizedView implements View.OnAttachStateChangeListener, View.OnLayoutChangeListener {

	public static final Logger LOG = new Logger(MinimizedView.class.getSimpleName(), null);

	public final Controller controller;
	public final ViewGroup container; // R.layout.minimized_container
	public final ViewGroup minimizedView;
	public final View contentView;
	public final Dragger dragger;

	public static class Config {
		public Controller controller;
		public Dragger dragger;
		public ViewGroup thumbnail;
		public ViewGroup container;
		public View content;
	}

	public static class Options {
	}

	public MinimizedView(Config config) {
		this.container = config.container;
		this.minimizedView = config.thumbnail;
		this.controller = config.controller;
		this.dragger = config.dragger;
		this.contentView = config.content;

		// removed again on detach
		minimizedView.addOnAttachStateChangeListener(this);

		minimizedView.setOnClickListener(new ExpandClickListener(this));

		container.findViewById(R.id.common_minview_close)
				.setOnClickListener(new CloseClickListener(this));

		// The content is cleared and refilled only when the manager has callbacks. Inflation
		// happens only if the holder has an activity.
		MinimizedManager manager = (MinimizedManager) controller;
		if (manager.callbacks != null) {
			ViewGroup content = (ViewGroup) contentView;
			content.removeAllViews();
			manager.activityHolder.ifPresent(new ViewInflateCallback(manager, content));
		}
	}

	/**
	 * Does nothing when the container has no parent.
	 */
	public void removeFromParent() {
		ViewGroup otherContainer = (ViewGroup) container.getParent();
		if (otherContainer != null) {
			otherContainer.removeView(container);
		}
	}

	// LayoutChangeListener

	@Override
	public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
		// Posting defers the clamp until after this layout pass, when getWidth and getHeight hold
		// the new sizes.
		v.post(new LocationUpdater(this, v));
	}

	// AttachStateChangeListener

	@Override public void onViewAttachedToWindow(View view) {
		view.post(new LocationUpdater(this, view));
		minimizedView.addOnLayoutChangeListener(this);
	}

	@Override public void onViewDetachedFromWindow(View view) {
		// Undoes the listeners set by the constructor, by attach and by the Dragger on the
		// thumbnail and container.
		minimizedView.removeOnAttachStateChangeListener(this);
		minimizedView.removeOnLayoutChangeListener(this);
		minimizedView.setOnClickListener(null);
		Dragger dragger = this.dragger;
		dragger.minimizedView.setOnTouchListener(null);
		dragger.container.setOnDragListener(null);
	}

	// ViewController

	public interface Controller extends Dragger.DragCallbacks {
	}
}
