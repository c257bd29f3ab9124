/*
 * Message-only exception of the knowledge module, built on the analytics exception.
 */
package app.knowledge.api.error;

import analytics.error.AnalyticsException;

/**
 * 知识库模块的异常
 */
public class KnowledgeException extends AnalyticsException {

    public KnowledgeException(String message) {
        super(message);
    }
}
