/*
 * Holds the five URL-part groups built from a RuleSpec and gives a rule value equality, so rules
 * with equal definitions compare and hash alike. It is Serializable, as RuleGroup and
 * RuleCondition are, so a whole rule can be written with Java serialization.
 */
package app.config;

import java.io.Serializable;

/**
 * A rule a URL matches when each of its parts matches that part's group.
 */
public final class Rule implements Serializable {

    private final RuleGroup protocol;
    private final RuleGroup port;
    private final RuleGroup path;
    private final RuleGroup query;
    private final RuleGroup host;

    public Rule(RuleSpec spec) {
        // Reads the parts straight from the spec's fields. RuleSpec fills a missing part with an
        // IGNORE group, so no group built this way is null.
        this(spec.protocol, spec.port, spec.path, spec.query, spec.host);
    }

    private Rule(RuleGroup protocol, RuleGroup port, RuleGroup path, RuleGroup query, RuleGroup host) {
        this.protocol = protocol;
        this.port = port;
        this.path = path;
        this.query = query;
        this.host = host;
    }

    /** A copy; the groups are immutable, so the copy shares them. */
    public Rule copy() {
        return new Rule(protocol, port, path, query, host);
    }

    public RuleGroup getProtocol() {
        return protocol;
    }

    public RuleGroup getPort() {
        return port;
    }

    public RuleGroup getPath() {
        return path;
    }

    public RuleGroup getQuery() {
        return query;
    }

    public RuleGroup getHost() {
        return host;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof Rule)) return false;
        Rule that = (Rule) other;
        return protocol.equals(that.protocol) && port.equals(that.port) && path.equals(that.path)
                && query.equals(that.query) && host.equals(that.host);
    }

    @Override
    public int hashCode() {
        // Chains the five hashes with the multiply-by-31 pattern in the same order that equals
        // compares them, so equal rules get equal hashes.
        int result = protocol.hashCode();
        result = 31 * result + port.hashCode();
        result = 31 * result + path.hashCode();
        result = 31 * result + query.hashCode();
        return 31 * result + host.hashCode();
    }
}
