/*
 * The constructor creates a frame at a fixed position and adds it to the activity's content view
 * right away, so the frame appears as soon as it is created. setLayout swaps the inflated layout
 * and keeps one queue text view in it. setQueuePosition and setWaitTime rewrite that text from
 * string resources.
 */
package app.chat.view;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import app.fields.QueueStatusType;
import soltator.web.app.R;

/**
 * The chat's state shown over the activity at x, y: one of the full-screen chat layouts
 * (connecting, error, disconnected), with the queue position or the wait time below it, as the
 * queue style asks.
 */
public class FullscreenView {
    public final Activity activity;
    public final QueueStatusType queueStyle;
    public final FrameLayout container;
    public final TextView queueText;

    public FullscreenView(Activity activity, QueueStatusType queueStyle, int x, int y) {
        this.activity = activity;
        this.queueStyle = queueStyle;
        container = new FrameLayout(activity);
        container.setX(x);
        container.setY(y);
        queueText = new TextView(activity);
        ViewGroup content = activity.findViewById(android.R.id.content);
        // Added once, at construction; nothing in this class removes it.
        content.addView(container);
    }

    public void setLayout(int layoutRes) {
        // Removing all views also detaches the queue text, so it is added back after each inflate.
        container.removeAllViews();
        LayoutInflater.from(activity).inflate(layoutRes, container, true);
        // Added last, so the frame draws it on top of the inflated layout.
        container.addView(queueText);
    }

    public void setVisibility(int visibility) {
        container.setVisibility(visibility);
    }

    public void setQueuePosition(int queuePosition) {
        // Replaces any wait-time text with the position alone.
        queueText.setText(activity.getString(R.string.chat_queue_position, queuePosition));
    }

    public void setWaitTime(int estimatedWaitTime, int queuePosition) {
        // Whole minutes, rounded up, and never less than one.
        int minutes = Math.max(1, (estimatedWaitTime + 59) / 60);
        queueText.setText(activity.getString(R.string.chat_queue_wait_time, minutes, queuePosition));
    }
}
