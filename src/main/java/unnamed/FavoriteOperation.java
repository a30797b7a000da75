package unnamed;

/**
 * Runs one operation on arg chosen by kind. Kinds 0, 1 and default set semantics, 2 to 5 run one
 * database statement, and 6 merges text.
 */
public final class FavoriteOperation implements Validator {

    public final byte kind;
    public final String arg;

    public FavoriteOperation(String arg, byte kind) {
        this.kind = kind;
        this.arg = arg;
    }

    @Override
    public final Object invoke(Object input) {
        switch(kind) {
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
                return Unit.INSTANCE;
            }
            case 2: {
                DbConnection db = (DbConnection) input;
                String trackId = arg;

                // Deleting a trackId that is not stored affects zero rows and is not an error.
                DbStatement statement = db.prepare("DELETE FROM favorite_songs WHERE trackId = ?");

                // Closing in finally releases the statement even when binding or stepping throws.
                try {
                    statement.bindText(1, trackId);
                    statement.step();
                } finally {
                    statement.close();
                }

                return Unit.INSTANCE;
            }
            case 3: {
                DbConnection db = (DbConnection) input;
                String deeplink = arg;

                DbStatement statement = db.prepare("SELECT EXISTS(SELECT 1 FROM favorite_stations WHERE deeplink = ?)");

                try {
                    statement.bindText(1, deeplink);

                    // EXISTS yields one row, and a nonzero first column means a matching station
                    // exists. If step() returns false, the result is treated as absent.
                    if (statement.step()) {
                        if ((int) statement.getLong(0) != 0) {
                            return true;
                        }
                    }

                    return false;
                } finally {
                    statement.close();
                }
            }
            case 4: {
                DbConnection db = (DbConnection) input;
                String trackId = arg;

                // Only an existing row is updated; an unknown trackId changes nothing.
                DbStatement statement = db.prepare("UPDATE favorite_songs SET timesHeard = timesHeard + 1 WHERE trackId = ?");

                try {
                    statement.bindText(1, trackId);
                    statement.step();
                } finally {
                    statement.close();
                }

                return Unit.INSTANCE;
            }
            case 5: {
                DbConnection db = (DbConnection) input;
                String deeplink = arg;

                DbStatement statement = db.prepare("DELETE FROM favorite_stations WHERE deeplink = ?");

                try {
                    statement.bindText(1, deeplink);
                    statement.step();
                } finally {
                    statement.close();
                }

                return Unit.INSTANCE;
            }
            case 6: {
                String fullTitle = (String) input;
                String prefix = arg;

                boolean blank = StringChecks.isBlank(fullTitle);

                // A blank chunk only replaces the current text when it is at least as long
                if(blank) {
                    // For example, three spaces against prefix "ab" return the spaces, but against
                    // "abcd" return "abcd".
                    return fullTitle.length() >= prefix.length() ? fullTitle : prefix;
                } else {
                    // Non-blank input is appended after prefix: "Ab" with "cd" gives "Abcd".
                    return prefix.concat(fullTitle);
                }
            }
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
