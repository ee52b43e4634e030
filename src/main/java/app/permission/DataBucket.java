/*
 * A data holder with no behaviour. Its three lists start empty for each instance, while name and
 * parent start null.
 */
package app.permission;

import java.util.ArrayList;

public final class DataBucket {

    public final ArrayList pending = new ArrayList();

    public final ArrayList selected = new ArrayList();

    public final ArrayList remaining = new ArrayList();
    public String name;
    public ParentEntry parent;
}
