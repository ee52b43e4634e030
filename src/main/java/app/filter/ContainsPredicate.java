/*
 * Tests a fixed target against each argument, and kind picks the check: 0 means substring
 * containment, any other value means list membership.
 */
package app.filter;

import java.util.List;
import java.util.function.Predicate;

public final class ContainsPredicate implements Predicate {

    public final Object target;
    public final int kind;

    public ContainsPredicate(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final boolean test(Object o) {
        // The casts follow kind, so a target or argument of the wrong type throws
        // ClassCastException during test.
        switch (kind) {
            case 0:
                return ((String) target).contains((String) o);
            default:
                return ((List) target).contains((Integer) o);
        }
    }
}
