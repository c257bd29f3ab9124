package app.ui.adapters;

// Marker interface.
public interface ViewHolderCallback {
}
