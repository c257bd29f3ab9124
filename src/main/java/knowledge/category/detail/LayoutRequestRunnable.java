package knowledge.category.detail;

/**
 * Requests a new layout of the fragment's collapsing toolbar.
 */
public class LayoutRequestRunnable implements Runnable {
    public final CategoryDetailFragment fragment;

    public LayoutRequestRunnable(CategoryDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // Runs from the view's queue, after the toolbar has been attached.
        fragment.collapsingToolbar.requestLayout();
    }
}
