package app.imageloader;

import android.widget.ImageView;

import com.squareup.picasso.Callback;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.RequestCreator;

import app.images.loader.CacheControl;

/**
 * One image request: flags set on the fields are applied to the Picasso request by
 * {@link #prepare()}, which {@link #into(ImageView, Callback)} also runs.
 */
public class ImageRequestBuilder {
    public final RequestCreator data;
    public boolean noFade;
    public boolean skipMemoryCache;
    /** Resize to the target view once it is measured. */
    public boolean deferred;

    public ImageRequestBuilder(RequestCreator data) {
        this.data = data;
    }

    public ImageRequestBuilder fit() {
        deferred = true;
        return this;
    }

    public ImageRequestBuilder centerCrop() {
        data.centerCrop();
        return this;
    }

    public ImageRequestBuilder cachePolicy(CacheControl first, CacheControl... more) {
        data.memoryPolicy(toPolicy(first), toPolicies(more));
        return this;
    }

    public ImageRequestBuilder prepare() {
        if (noFade) {
            data.noFade();
        }
        if (skipMemoryCache) {
            data.memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE);
        }
        if (deferred) {
            data.fit();
        }
        return this;
    }

    public void into(ImageView target, Callback callback) {
        prepare();
        data.into(target, callback);
    }

    private static MemoryPolicy toPolicy(CacheControl control) {
        return control == CacheControl.NO_CACHE ? MemoryPolicy.NO_CACHE : MemoryPolicy.NO_STORE;
    }

    private static MemoryPolicy[] toPolicies(CacheControl[] controls) {
        MemoryPolicy[] policies = new MemoryPolicy[controls.length];
        for (int i = 0; i < controls.length; i++) {
            policies[i] = toPolicy(controls[i]);
        }
        return policies;
    }
}
