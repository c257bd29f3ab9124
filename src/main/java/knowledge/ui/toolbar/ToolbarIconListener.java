package knowledge.ui.toolbar;

/**
 * Interface for sharing nav state between views during navigation.
 */
public interface ToolbarIconListener {

    /**
     * In BaseFragment, true shows the home icon and false shows the back icon.
     */
    void showHomeIcon(boolean showHome);

}
