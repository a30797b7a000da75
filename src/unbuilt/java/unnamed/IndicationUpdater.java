/*
 * Provider bound to a ClickableNode whose kind byte chooses one of two actions. Kind 0 reads the
 * current LocalIndication for the node, requires an IndicationFactory, stores it on the node and,
 * if it replaced a different factory, removes the old indication delegate and asks the node to
 * rebuild it. Every other kind runs the node's onClick and returns TRUE.
 */
package unnamed;

public final class IndicationUpdater implements ValueProvider {

    public final byte kind;
    public final ClickableNode node;

    public IndicationUpdater(ClickableNode node, byte kind) {
        this.kind = kind;
        this.node = node;
    }

    @Override
    public final Object provide() {
        switch(kind) {
            case 0:
                // Reads the composition local as the node currently sees it, so each call picks up
                // the latest provided indication.
                Object cursorInteractionSource = TableInfoReader.currentValueOf(node, androidx.compose.foundation.IndicationKt.getLocalIndication());

                // Anything other than an IndicationFactory is reported through Requirements.fail
                // with the offending instance in the message.
                if (!(cursorInteractionSource instanceof IndicationFactory)) {
                    Requirements.fail("clickable only supports IndicationNodeFactory instances provided to LocalIndication, but Indication was provided instead. Either migrate the Indication implementation to implement IndicationNodeFactory, or use the other clickable overload that takes an Indication parameter, and explicitly pass LocalIndication.current there. You can also use ComposeFoundationFlags.isNonComposedClickableEnabled to temporarily opt-out; note that this flag will be removed in a future release and is only intended to be a temporary migration aid. The Indication instance provided here was: " + cursorInteractionSource);
                }

                IndicationFactory previousFactory = node.indicationFactory;
                node.indicationFactory = (IndicationFactory) cursorInteractionSource;

                // The first assignment, when no previous factory exists, and a factory equal to
                // the previous one both skip the rebuild.
                if (previousFactory != null && !OrbitComposeUtils.areEqual(cursorInteractionSource, previousFactory)) {
                    IndicationDelegate cursorIndicationNode = node.indicationNode;
                    // Rebuilds when a delegate exists or indication is not deferred. Example: no
                    // delegate and deferIndication true skips the rebuild, so the new factory is
                    // used only when the indication is created later.
                    if (cursorIndicationNode != null || !node.deferIndication) {
                        if (cursorIndicationNode != null) {
                            // The old delegate is detached from the node before its reference is
                            // cleared, so the node stops holding the outdated indication.
                            node.removeDelegate(cursorIndicationNode);
                        }

                        node.indicationNode = null;

                        node.refreshIndication();
                    }
                }
                return Unit.INSTANCE;
            default:
                node.onClick.provide();
                return Boolean.TRUE;
        }
    }
}
