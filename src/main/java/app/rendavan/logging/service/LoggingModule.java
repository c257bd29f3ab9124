/*
 * Holds shared state for the logging service: the service instance, a binder builder, factories
 * for listener handles and finishers, and mutable sets that track them. The static LOGGER is named
 * after the service class's simple name, and LogErrorListener logs through it. Both sets are
 * androidx ArraySets created with capacity 0. They start empty and grow as entries are added.
 */
package app.rendavan.logging.service;

import androidx.collection.ArraySet;

import com.salesforce.android.service.common.liveagentlogging.internal.service.LiveAgentLoggingService;

import app.client.support.common.liveagent.logging.core.FeedFinisher;
import app.client.support.common.liveagent.logging.core.ListenerHandle;
import app.logging.LogManager;
import app.logging.LogSink;
import app.logging.Logger;

import java.util.Set;

public class LoggingModule {

	public static final Logger LOGGER;

	static {
		Set<LogSink> sinks = LogManager.sinks;
		String simpleName = LiveAgentLoggingService.class.getSimpleName();
		LOGGER = new Logger(simpleName, null);
	}

	public final LiveAgentLoggingService service;
	public final LoggingBinder.LoggingBinderBuilder binderBuilder;
	public final ListenerHandle.ListenerFactory builder;
	public final FeedFinisher.FinisherFactory connectionFactory;
	public Set<ListenerHandle> listeners = new ArraySet<>(0);
	public Set<FeedFinisher> connections = new ArraySet<>(0);

	public LoggingModule(LiveAgentLoggingService service) {
		this.service = service;
		this.binderBuilder = new LoggingBinder.LoggingBinderBuilder();
		this.builder = new ListenerHandle.ListenerFactory();
		this.connectionFactory = new FeedFinisher.FinisherFactory();
	}

}
