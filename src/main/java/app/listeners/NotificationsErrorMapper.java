/*
 * RxJava function that maps any error to an empty list, so a failed notifications load can carry
 * on with no items instead of an error.
 */
package app.listeners;

import rx.functions.Func1;
import java.util.Collections;

public final class NotificationsErrorMapper implements Func1 {
	@Override
	public final Object call(Object exception) {
		Throwable throwable = (Throwable) exception;
		return Collections.emptyList();
	}

	public final static NotificationsErrorMapper instance = new NotificationsErrorMapper();
}
