package vendor.android.sdk.chat.core.internal.session.storage;

/**
 * Where the file transfer handler keeps the files waiting to be uploaded.
 */
public class DataStore {
}
