package app.config;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The conditions one part of a URL is matched with, and how they combine: none, any or all of them
 * must hold, or the part is ignored.
 */
public final class RuleGroup implements Serializable {

    public enum Type {
        NONE,
        ANY,
        ALL,
        IGNORE
    }

    private final Type type;
    private final List<RuleCondition> conditions;

    public RuleGroup(Type type, List<RuleCondition> conditions) {
        this.type = type;
        this.conditions = Collections.unmodifiableList(new ArrayList<>(conditions));
    }

    public Type getType() {
        return type;
    }

    public List<RuleCondition> getConditions() {
        return conditions;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof RuleGroup)) return false;
        RuleGroup that = (RuleGroup) other;
        return type == that.type && conditions.equals(that.conditions);
    }

    @Override
    public int hashCode() {
        return 31 * type.hashCode() + conditions.hashCode();
    }
}
