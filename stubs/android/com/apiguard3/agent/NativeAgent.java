// Stand-in for the request-guard library's page-side agent, com.apiguard3.agent.NativeAgent (the library is
// not served here). The engine hands it to the kernel page as a JavaScript interface; it exposes nothing.
package com.apiguard3.agent;

import app.config.AgentSession;
import app.config.AppConfig;

public class NativeAgent {
    private final AppConfig config;
    private final AgentSession session;

    public NativeAgent(AppConfig config, AgentSession session) {
        this.config = config;
        this.session = session;
    }
}
