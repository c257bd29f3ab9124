/*
 * Copies the builder's storage, key provider, install id, hashed name and cache directory, and
 * creates that directory when it is missing. The builder's fields are set first, and then the
 * builder is passed to the constructor.
 */
package sdk.client.app.knowledge.api.support;

import android.content.Context;

import java.io.File;

import app.checkout.util.ErrorReporter;
import app.encryption.keystore.EncryptionKeyProvider;
import app.task.TaskRunner;

/**
 * The files that the knowledge cache keeps (article images and the like), in a folder of the
 * cache directory named by a hash of the install, so each user and install has its own.
 */
public class KnowledgeDatabase {
    public final Context context;
    public final KnowledgeStorage storage;
    public final ErrorReporter errorReporter;
    public final TaskRunner executor;
    public final EncryptionKeyProvider keyProvider;
    public final String installId;
    public final String hashedName;
    public final File cacheDir;

    public KnowledgeDatabase(Builder builder) {
        this.context = builder.context;
        this.storage = builder.storage;
        this.errorReporter = builder.errorReporter;
        this.executor = builder.executor;
        this.keyProvider = builder.keyProvider;
        this.installId = builder.installId;
        this.hashedName = builder.hashedName;
        this.cacheDir = builder.cacheDir;
        // cacheDir must be set on the builder, or this throws NullPointerException; mkdirs also
        // creates missing parents and does nothing when the directory already exists.
        cacheDir.mkdirs();
    }

    public static class Builder {
        public Context context;
        public KnowledgeStorage storage;
        public ErrorReporter errorReporter;
        public TaskRunner executor;
        public EncryptionKeyProvider keyProvider;
        public String installId;
        public String hashedName;
        public File cacheDir;
    }
}
