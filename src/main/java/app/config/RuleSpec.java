package app.config;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Reads one rule definition. Its keys are the names of the parts: "protocol", "port", "path",
 * "query" and "host", each an object with a "type" (NONE, ANY, ALL or IGNORE) and "conditions", an
 * array of objects with "operator" (EQUALS, CONTAINS, STARTS_WITH or ENDS_WITH), "value",
 * "ignoreCase" and "negated". A part that is missing is ignored.
 */
public final class RuleSpec {

    final RuleGroup protocol;
    final RuleGroup port;
    final RuleGroup path;
    final RuleGroup query;
    final RuleGroup host;

    public RuleSpec(JSONObject json) {
        this.protocol = group(json.optJSONObject("protocol"));
        this.port = group(json.optJSONObject("port"));
        this.path = group(json.optJSONObject("path"));
        this.query = group(json.optJSONObject("query"));
        this.host = group(json.optJSONObject("host"));
    }

    private static RuleGroup group(JSONObject json) {
        List<RuleCondition> conditions = new ArrayList<>();
        if (json == null) {
            return new RuleGroup(RuleGroup.Type.IGNORE, conditions);
        }
        JSONArray array = json.optJSONArray("conditions");
        for (int i = 0; array != null && i < array.length(); i++) {
            JSONObject condition = array.optJSONObject(i);
            if (condition != null) {
                conditions.add(new RuleCondition(
                        RuleCondition.Operator.valueOf(condition.optString("operator").toUpperCase(Locale.ROOT)),
                        condition.optString("value"),
                        condition.optBoolean("ignoreCase"),
                        condition.optBoolean("negated")));
            }
        }
        return new RuleGroup(RuleGroup.Type.valueOf(json.optString("type").toUpperCase(Locale.ROOT)), conditions);
    }
}
