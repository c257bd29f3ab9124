/*
 * Shared RxJava mapping function that ignores its input and always returns the immutable empty
 * list.
 */
package app.fragment.listeners;

import rx.functions.Func1;

import java.util.Collections;

public final class ProfileEmptyListFunction implements Func1 {
    public static final ProfileEmptyListFunction INSTANCE = new ProfileEmptyListFunction();

    @Override
    public final Object call(Object input) {
        return Collections.emptyList();
    }
}
