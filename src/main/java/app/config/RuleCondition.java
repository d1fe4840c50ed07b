package app.config;

import java.io.Serializable;
import java.util.Locale;

/**
 * One condition of a rule group: a part of a URL compared with a value by an operator, optionally
 * without regard to case and optionally negated.
 */
public final class RuleCondition implements Serializable {

    public enum Operator {
        EQUALS,
        CONTAINS,
        STARTS_WITH,
        ENDS_WITH
    }

    private final Operator operator;
    private final String value;
    private final boolean ignoreCase;
    private final boolean negated;

    /** With ignoreCase the value is kept in lower case, as the compared text is lowered too. */
    public RuleCondition(Operator operator, String value, boolean ignoreCase, boolean negated) {
        this.operator = operator;
        this.value = ignoreCase ? value.toLowerCase(Locale.ROOT) : value;
        this.ignoreCase = ignoreCase;
        this.negated = negated;
    }

    public Operator getOperator() {
        return operator;
    }

    public String getValue() {
        return value;
    }

    public boolean isIgnoreCase() {
        return ignoreCase;
    }

    public boolean isNegated() {
        return negated;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof RuleCondition)) return false;
        RuleCondition that = (RuleCondition) other;
        return operator == that.operator && value.equals(that.value)
                && ignoreCase == that.ignoreCase && negated == that.negated;
    }

    @Override
    public int hashCode() {
        int result = operator.hashCode();
        result = 31 * result + value.hashCode();
        result = 31 * result + (ignoreCase ? 1 : 0);
        return 31 * result + (negated ? 1 : 0);
    }
}
