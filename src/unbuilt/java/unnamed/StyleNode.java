/*
 * Base for a node in a singly linked chain that holds a long value; createNext returns a
 * LeafStyleNode by default.
 */
package unnamed;

public abstract class StyleNode {
    public long value;
    public StyleNode next;

    public StyleNode(long value) {
        this.value = value;
    }

    public abstract void link(StyleNode style);

    public StyleNode createNext(long value) {
        return new LeafStyleNode(value);
    }
}
