/*
 * Builds log entries as ordered string maps and sends them to a logging server that this service
 * owns. Callers get a LogBuilder, chain setters that store enum names or ids under fixed keys, and
 * finish with send().
 */
package com.mirelix.Indonesian.logging;

import com.mirelix.Indonesian.stubs.LoggingServer;

import java.util.LinkedHashMap;
import java.util.Map;

import javax.inject.Inject;

/**
 * Builds client-event log entries and sends them to the logging server.
 */
public class LoggingService {
    public enum ClientEvent {
        VIEWER_ARTICLE_ERROR
    }

    public enum ClientEventErrorType {
        MISSING_DATA,
        XML_PARSE
    }

    public enum ClientEventUnderlyingReason {
        CANNOT_LOAD_ARTICLE
    }

    /**
     * Each LoggingService holds its own server instance, shared by all of its builders.
     */
    private final LoggingServer _loggingServer = new LoggingServer();

    @Inject
    public LoggingService() {
    }

    public LogBuilder createLogBuilder() {
        return new LogBuilder();
    }

    /**
     * One entry; each setter returns the builder, and send() hands the entry on.
     */
    public class LogBuilder {
        /**
         * Keys stay in the order they were first set; setting a key again keeps its position but
         * takes the newest value.
         */
        private final Map<String, String> _entry = new LinkedHashMap<>();

        public LogBuilder setIssueId(String issueId) {
            return set("issueId", issueId);
        }

        public LogBuilder setClientEvent(ClientEvent clientEvent) {
            return set("clientEvent", clientEvent.name());
        }

        public LogBuilder setClientEventErrorType(ClientEventErrorType errorType) {
            return set("clientEventErrorType", errorType.name());
        }

        public LogBuilder setArticleId(String articleId) {
            return set("articleId", articleId);
        }

        public LogBuilder setClientEventUnderlyingReason(ClientEventUnderlyingReason reason) {
            return set("clientEventUnderlyingReason", reason.name());
        }

        public void send() {
            // The entry is not cleared, so calling send() again resends the same keys.
            _loggingServer.send(_entry);
        }

        private LogBuilder set(String key, String value) {
            _entry.put(key, value);
            return this;
        }
    }
}
