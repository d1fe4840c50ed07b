package app.config;

import com.apiguard3.signals.NdkManager;

/**
 * The native side the kernel page talks to, through the library's agent.
 */
public class AgentSession {

    private final JsBridgeWebView webView;
    private final AgentContext agentContext;
    private final NdkManager ndkManager;

    public AgentSession(JsBridgeWebView webView, AgentContext agentContext, NdkManager ndkManager) {
        this.webView = webView;
        this.agentContext = agentContext;
        this.ndkManager = ndkManager;
    }
}
