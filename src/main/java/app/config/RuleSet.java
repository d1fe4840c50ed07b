package app.config;

import java.io.Serializable;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Class encapsulates a list of {@link Rule rules}.
 * An instance of this class can be populated with {@link #addRule rules} that determine which URLs match it.
 * A set can contain an unlimited number of rules.
 */
public class RuleSet implements Serializable {
    private static final long serialVersionUID = -2530827875991961122L;

    private final List<Rule> rules = new ArrayList<Rule>();
    public static String cipherTag = "";

    static {
        cipherTag = StringCipher.decode(cipherTag, '\u00dc', '\u0005');
    }

    /**
     * Default constructor
     */
    public RuleSet() {}

    /**
     * Constructs an instance from a {@link JSONArray} with matching structure.
     * @param json a JSONArray holding an array of rule definitions
     */
    public RuleSet(JSONArray json) {
        this();

        if(json == null) return;

        for(int i = 0; i < json.length(); i++) {
            JSONObject obj = json.optJSONObject(i);
            if(obj != null)
            {
                RuleSpec spec = new RuleSpec(obj);
                Rule rule = new Rule(spec);
                rules.add(rule);
            }
        }
    }

    /**
     * Checks whether a ruleset contains any rules.
     * @return true if ruleset contains rules, false otherwise.
     */
    public boolean hasRules() {
        return rules.size() != 0;
    }

    /**
     * Returns a list of {@link Rule rules} that has been added to the ruleset
     * @return a list of Rules
     */
    public List<Rule> getRules() {
        return rules;
    }

    /**
     * Returns a deep copy of this ruleset.
     * @return a deep copy of this rule set
     */
    public RuleSet copy() {
        RuleSet result = new RuleSet();
        for(Rule r: rules) {
            result.addRule(r.copy());
        }
        return result;
    }

    /**
     * Checks whether a URL matches this ruleset.
     * @return true if {@code url} matches at least one rule in the set, false otherwise
     */
    public boolean matches(URL url) {
        if(url == null) return false;

        for(Rule rule : rules) {
            if(matchesRule(url, rule)) return true;
        }

        return false;
    }

    /**
     * Builds a ruleset from the embedded JSON configuration.
     * @return the parsed ruleset, or null if the configuration cannot be parsed
     */
    public static RuleSet fromJson() {
        try {
            return new RuleSet(
                    new JSONObject(StringCipher.decode("", '.', '\u0003'))
                            .optJSONArray(StringCipher.decode("", 'I', '\u0002')));
        } catch (JSONException e) {
            Logger.logMessage(
                    Constants.Defaults.ERROR,
                    StringCipher.decode("", '\u0002', '\u0001'));
            return null;
        }
    }

    public void addRule(Rule rule) {
        rules.add(rule);
    }


    public static String portString(URL url) {
        int ret = url.getPort();
        if(ret == -1) {
            if((url.getProtocol().toLowerCase()).equals(StringCipher.decode("", '\u00c4', '\u0005'))) {
                ret = 80;
            } else if(url.getProtocol().toLowerCase().equals(StringCipher.decode("", '|', '\u0004'))) ret = 443;
        }
        if(ret == -1) return "";
        return Integer.toString(ret);
    }
    public static Boolean matchesCondition(RuleCondition condition, String str) {

        if(condition.isIgnoreCase()) {
            str = str.toLowerCase();
        }
        String value = condition.getValue();
        boolean result;

        switch(condition.getOperator()) {
            case EQUALS:
                result = str.equals(value);
                break;
            case CONTAINS:
                result = str.contains(value);
                break;
            case STARTS_WITH:
                result = str.startsWith(value);
                break;
            case ENDS_WITH:
                result = str.endsWith(value);
                break;
            default:
                Logger.log(Constants.Defaults.WARNING, ErrorCodes.ValueError.UNKNOWN_OPERATOR);
                return false;
        }

        if(condition.isNegated()) {
            return result == false;
        }
        return result;
    }

    public static Boolean matchesGroup(RuleGroup group, String value) {
        if(value == null) value = "";                                                // A missing value (such as an absent URL query) is matched as an empty string.

        List<RuleCondition> conditions = group.getConditions();


        switch(group.getType()) {
            case NONE:
                // NONE OF THE ELEMENTS
                for(RuleCondition cond : conditions) {
                    if(matchesCondition(cond, value)) return false;
                }
                return true;
            case ANY:
                // ANY OF THE ELEMENTS
                for(RuleCondition cond : conditions) {
                    if(matchesCondition(cond, value)) return true;
                }
                return false;
            case ALL:
                // ALL OF THE ELEMENTS
                for(RuleCondition cond : conditions) {
                    if(!matchesCondition(cond, value)) return false;
                }
                return true;
            case IGNORE:
                return true;
            default:
                Logger.log(Constants.Defaults.WARNING, ErrorCodes.ValueError.UNKNOWN_GROUP_TYPE);
                return false;
        }
    }

    public static Boolean matchesRule(URL url, Rule rule) {

        return matchesGroup(rule.getProtocol(), url.getProtocol()) &&
                matchesGroup(rule.getPort(), portString(url)) &&
                matchesGroup(rule.getPath(), url.getPath()) &&
                matchesGroup(rule.getQuery(), url.getQuery()) &&
                matchesGroup(rule.getHost(), url.getHost());
    }


    /**
     * Checks whether this ruleset equals another ruleset
     * @return true if both rulesets hold equal rules in the same order. Returns false if otherwise.
     */
    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (other == null || getClass() != other.getClass()) return false;

        RuleSet ruleSet_other = (RuleSet) other;

        return rules.equals(ruleSet_other.rules);
    }

    /**
     * Returns a hash code for a rule set.
     * @return a hash code derived from the rules of this rule set.
     */
    @Override
    public int hashCode() {
        int result = 17;
        result = 31 * result + rules.hashCode();

        return result;
    }

}
