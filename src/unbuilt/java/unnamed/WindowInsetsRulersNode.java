/*
 * A layout node that measures its one child with the incoming constraints and takes the child's
 * width and height as its own size. It passes the rulers helper along with the layout result,
 * together with an empty alignment-line map.
 */
package unnamed;

public final class WindowInsetsRulersNode extends LayoutNodeBase implements MeasuringNode, NamedNode {
    public WindowInsets insets;
    public final InsetsRulerHelper rulers;

    public WindowInsetsRulersNode(WindowInsets insets) {
        this.insets = insets;
        // The helper is built once from this node and the initial insets; assigning a new value to
        // insets later does not change the argument the helper received.
        this.rulers = new InsetsRulerHelper(this, this.insets, (byte) 9);
    }

    @Override
    public final MeasureResult measure(MeasureScope scope, LayoutChild child, long constraints) {
        MeasuredLayout measured = child.measure(constraints);
        int width = measured.width;
        int height = measured.height;
        PlacementBlock placementBlock = new PlacementBlock(measured, (byte) 6);
        return scope.layout(width, height, EmptyMaps.EMPTY, this.rulers, placementBlock);
    }

    @Override
    public final Object getTraceName() {
        return "androidx.compose.ui.layout.WindowInsetsRulers";
    }
}
