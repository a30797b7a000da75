/*
 * Passes the segment count to PathSegmentBase and adds nothing of its own.
 */
package unnamed;

public final class ArcPathSegment extends PathSegmentBase {
    public ArcPathSegment(int segments) {
        super(segments);
    }
}
