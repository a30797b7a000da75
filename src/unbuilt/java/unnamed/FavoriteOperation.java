// Out of the build: the blocks of the first commit's FavoriteOperation.java that no job reaches: the Compose-semantics kinds of a library class merged into it.
// The file in src/main/java holds the rest; this is an excerpt and does not compile.
package unnamed;

            case 0: {
                SemanticsReceiver receiver = (SemanticsReceiver) input;
                PropertyRef[] properties = SemanticsAccess.properties;
                SemanticsKey key = SemanticsKeys.stateDescription;
                PropertyRef property = SemanticsAccess.properties[2];
                receiver.set(key, arg);
                return Unit.INSTANCE;
            }
            case 1: {
                SemanticsReceiver receiver = (SemanticsReceiver) input;
                PropertyRef[] properties = SemanticsAccess.properties;
                receiver.set(SemanticsKeys.contentDescription, CollectionHelpers.listOf(arg));
                SemanticsAccess.setRole(receiver, 5);
// ...
            // Same behaviour as kind 1.
            default: {
                SemanticsReceiver receiver = (SemanticsReceiver) input;
                PropertyRef[] properties = SemanticsAccess.properties;
                receiver.set(SemanticsKeys.contentDescription, CollectionHelpers.listOf(arg));
                SemanticsAccess.setRole(receiver, 5);
                return Unit.INSTANCE;
            }
        }
    }
}
// ...
