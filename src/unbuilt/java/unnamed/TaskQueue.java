/*
 * Pairs a QueueOwner with its own new, empty ArrayList of items; both references are final and set
 * in the constructor.
 */
package unnamed;

import java.util.ArrayList;

public final class TaskQueue {
    public final QueueOwner owner;
    public final ArrayList items;

    public TaskQueue(QueueOwner owner) {
        this.owner = owner;
        this.items = new ArrayList();
    }
}
