/*
 * Tests RuleSet matching a URL against rules built from JSON. Each rule names URL parts (protocol,
 * host, path, port, query), and each part holds an ANY, ALL or NONE group of conditions. A
 * condition carries an operator, a value, and ignoreCase and negated flags. A set matches when any
 * of its rules does, and a rule matches when every part it names matches. The helpers assemble the
 * JSON from strings, so each test spells out only the rule shapes it needs.
 */
package app.config

import org.json.JSONArray
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import java.net.URL

class RuleSetTest {
    /**
     * The flags are written unquoted so they parse as JSON booleans. Values are inserted without
     * escaping.
     */
    private fun cond(operator: String, value: String, ignoreCase: Boolean = false, negated: Boolean = false) =
        """{"operator":"$operator","value":"$value","ignoreCase":$ignoreCase,"negated":$negated}"""

    private fun group(type: String, vararg conditions: String) =
        """{"type":"$type","conditions":[${conditions.joinToString(",")}]}"""

    private fun rules(vararg rules: String) = RuleSet(JSONArray("[${rules.joinToString(",")}]"))

    private fun RuleSet.matches(url: String) = matches(URL(url))

    @Test
    fun aUrlMatchesARuleOnlyWhenEveryNamedPartMatches() {
        // The host part accepts either the subdomain ending or the bare domain, while the path
        // part needs both of its conditions.
        val set = rules("""{"protocol":${group("ANY", cond("EQUALS", "https"))},
            "host":${group("ANY", cond("ENDS_WITH", ".example.com"), cond("EQUALS", "example.com"))},
            "path":${group("ALL", cond("STARTS_WITH", "/api/"), cond("CONTAINS", "/rx"))}}""")

        // The ?page=2 query takes no part in the path check.
        assertTrue(set.matches("https://shop.example.com/api/rx/1?page=2"))
        assertTrue(set.matches("https://example.com/api/v2/rx"))
        // /web/rx contains /rx but fails STARTS_WITH, so the URL is rejected. Below, http fails
        // only the protocol part and is still rejected.
        assertFalse(set.matches("https://shop.example.com/web/rx"))
        assertFalse(set.matches("https://shop.example.com/api/orders"))
        assertFalse(set.matches("https://shop.example.org/api/rx"))
        assertFalse(set.matches("http://shop.example.com/api/rx"))
    }

    @Test
    fun aSetMatchesWhenAnyOfItsRulesDoesAndNothingWithoutRules() {
        val set = rules("""{"port":${group("ANY", cond("EQUALS", "8443"))}}""",
            """{"host":${group("ANY", cond("EQUALS", "api.example.com"))}}""")

        // The first URL matches only the port rule, through its explicit 8443. The second has no
        // port but matches the host rule, so one matching rule is enough.
        assertTrue(set.matches("https://other.example.com:8443/"))
        assertTrue(set.matches("https://api.example.com/"))
        assertFalse(set.matches("https://other.example.com:9000/"))
        // A null URL matches nothing, and neither does a RuleSet with no rules.
        assertFalse(set.matches(null))
        assertFalse(RuleSet().matches("https://api.example.com/"))
    }

    @Test
    fun caseIsIgnoredOnlyWhereTheConditionSaysSo() {
        val ignoring = rules("""{"path":${group("ANY", cond("EQUALS", "/Login", ignoreCase = true))}}""")
        val exact = rules("""{"path":${group("ANY", cond("EQUALS", "/Login"))}}""")

        // ignoreCase applies to the comparison, so /LOGIN and /login both equal /Login. Without
        // the flag, the lowercase path fails.
        assertTrue(ignoring.matches("https://example.com/LOGIN"))
        assertTrue(ignoring.matches("https://example.com/login"))
        assertFalse(exact.matches("https://example.com/login"))
    }

    @Test
    fun negatedConditionsAndNoneGroupsRejectWhatTheyName() {
        // A negated CONTAINS under ALL rejects a query holding debug. The URL with no query is
        // expected to match, so a missing part passes the negated condition.
        val noDebug = rules("""{"query":${group("ALL", cond("CONTAINS", "debug", negated = true))}}""")
        val notBlocked = rules("""{"host":${group("NONE", cond("EQUALS", "blocked.example.com"))}}""")

        assertFalse(noDebug.matches("https://example.com/a?debug=1"))
        assertTrue(noDebug.matches("https://example.com/a"))
        // NONE matches when none of its conditions holds, so only the listed host is rejected.
        assertFalse(notBlocked.matches("https://blocked.example.com/"))
        assertTrue(notBlocked.matches("https://open.example.com/"))
    }
}
