package app.listeners;

import java.util.Collections;

public final class NotificationsErrorMapper implements y.h.e {
	/**
	 * Any error becomes an empty list, so subscribers see no notifications instead of an error.
	 */
	@Override
	public final Object a(Object exception) {
		Throwable throwable = (Throwable) exception;
		return Collections.emptyList();
	}

	public final static NotificationsErrorMapper instance = new NotificationsErrorMapper();
}
