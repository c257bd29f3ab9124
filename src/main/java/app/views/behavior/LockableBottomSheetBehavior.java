/*
 * Extends the Material bottom sheet behavior with a draggable flag. While it is false, the sheet
 * refuses touch interception, touch handling and the start of nested scrolls, so user drags and
 * nested scrolling cannot move it. Only these input paths are gated, so state changes made in code
 * still take effect. The static lookup returns the instance attached to a view and rejects views
 * without one.
 */
package app.views.behavior;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

/**
 * A bottom sheet that can be kept from being dragged: while not draggable it takes no touch and no
 * nested scroll, so it stays in the state it was set to. (Material's own BottomSheetBehavior
 * learned setDraggable only after the version this build can use.)
 */
public class LockableBottomSheetBehavior<V extends View> extends BottomSheetBehavior<V> {
    /**
     * Public and read on every touch; true by default, so the sheet acts as the base class until
     * it is locked.
     */
    public boolean draggable = true;

    public LockableBottomSheetBehavior() {
    }

    public LockableBottomSheetBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The behavior of a view whose layout names this class as its app:layout_behavior. */
    @SuppressWarnings("unchecked")
    public static <V extends View> LockableBottomSheetBehavior<V> from(V view) {
        // A view outside a CoordinatorLayout throws, since only that layout's params carry a
        // behavior.
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (!(params instanceof CoordinatorLayout.LayoutParams)) {
            throw new IllegalArgumentException("The view is not a child of CoordinatorLayout");
        }
        CoordinatorLayout.Behavior<?> behavior = ((CoordinatorLayout.LayoutParams) params).getBehavior();
        if (!(behavior instanceof LockableBottomSheetBehavior)) {
            throw new IllegalArgumentException("The view is not associated with LockableBottomSheetBehavior");
        }
        // The cast cannot check V at runtime; the caller's view type decides it.
        return (LockableBottomSheetBehavior<V>) behavior;
    }

    public void setDraggable(boolean draggable) {
        this.draggable = draggable;
    }

    public boolean isDraggable() {
        return draggable;
    }

    @Override
    public boolean onInterceptTouchEvent(@NonNull CoordinatorLayout parent, @NonNull V child, @NonNull MotionEvent event) {
        // Short-circuits: while locked the base class never sees the event, so it cannot start a
        // drag.
        return draggable && super.onInterceptTouchEvent(parent, child, event);
    }

    @Override
    public boolean onTouchEvent(@NonNull CoordinatorLayout parent, @NonNull V child, @NonNull MotionEvent event) {
        return draggable && super.onTouchEvent(parent, child, event);
    }

    @Override
    public boolean onStartNestedScroll(@NonNull CoordinatorLayout coordinatorLayout, @NonNull V child, @NonNull View directTargetChild,
                                       @NonNull View target, int axes, int type) {
        // Refusing the start means this behavior gets none of the later nested scroll or fling
        // calls for that gesture.
        return draggable && super.onStartNestedScroll(coordinatorLayout, child, directTargetChild, target, axes, type);
    }
}
