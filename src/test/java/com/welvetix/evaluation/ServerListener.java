package com.welvetix.evaluation;

import com.welvetix.evaluation.server.Server;

import org.junit.runner.Description;
import org.junit.runner.notification.RunListener;

/**
 * The host's part: starts the replacement server once per test JVM, before any test, so that
 * service.host is set before anything reads Constants.
 */
public class ServerListener extends RunListener {
    @Override
    public void testRunStarted(Description description) throws Exception {
        Server.startShared();
    }
}
