/*
 * Layout node subclass whose only own behaviour is printing itself as "<Head>".
 */
package unnamed;

public final class HeadSentinel extends LayoutNodeBase {

    @Override
    public final String toString() {
        return "<Head>";
    }
}
