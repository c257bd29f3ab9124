package app.net.wrap;

import app.checkout.util.Body;

import s.e0;

/**
 * Wrapper around a value that only exposes it through a field.
 */
public class TypedBody implements Body {

    public final e0 body;

    public TypedBody(e0 body) {
        this.body = body;
    }
}
