package app.filetransfer.thumbnail;

/**
 * Folder listener type held by the {@link ImageFileCreator}.
 */
public class Placeholder {
}
