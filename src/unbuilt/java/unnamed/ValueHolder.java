/*
 * Extends ValueStream with a getter for the current value.
 */
package unnamed;

public interface ValueHolder extends ValueStream {

    Object getValue();
}
