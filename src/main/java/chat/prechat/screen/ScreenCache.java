/*
 * Keeps built screen views by integer id. Each view is created lazily from the builder registered
 * under that id and is given the shared chat session. get builds, creates and caches a view on
 * first use, and release evicts and destroys it.
 */
package chat.prechat.screen;

import app.chat.session.ChatSession;
import app.common.TextPatterns;
import app.util.cursor.CursorHelper;
import androidx.collection.SparseArrayCompat;

import java.util.Objects;
import java.util.regex.Pattern;

public class ScreenCache {
    public SparseArrayCompat<ScreenView> cache;
    public SparseArrayCompat<ScreenBuilder> builders;
    public final ChatSession config;

    public ScreenCache(CacheConfig cb) {
        this.cache = new SparseArrayCompat<>(10);
        this.builders = CursorHelper.toSparseArray(cb.builders);
        this.config = cb.config;
    }

    public void release(int id) {
        ScreenView sv = cache.get(id, null);
        if (sv != null) {
            // The entry is removed before destroy, so a later get builds a fresh view. An id that
            // was never cached is a no-op.
            cache.remove(id);
            sv.destroy();
        }
    }

    public ScreenView get(int id) {
        ScreenView sv = cache.get(id, null);
        if (sv == null) {
            ScreenBuilder sb = builders.get(id, null);
            // Reading the pattern loads its holder class
            Pattern pattern = TextPatterns.PATTERN;
            // An id with no registered builder makes requireNonNull throw a NullPointerException
            // before anything is cached.
            Objects.requireNonNull(sb);
            sv = sb.withConfig(config).build();
            // create runs once, right after building and before the view is cached, so each cached
            // view has already been created.
            sv.create();
            cache.put(id, sv);
        }
        Pattern pattern = TextPatterns.PATTERN;
        return sv;
    }

    public static class CacheConfig {
        public ScreenBuilder<? extends ScreenView>[] builders;
        public ChatSession config;
    }
}
