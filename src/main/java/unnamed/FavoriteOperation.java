/*
 * Runs one operation picked by the kind byte that is fixed when the object is built, with arg as
 * its only parameter. For kinds 2 to 5, invoke treats its input as a SQLiteConnection, prepares
 * one SQL statement, binds arg as its single parameter and closes the statement before returning.
 * Kind 3 returns a Boolean telling whether a favorite_stations row exists, and kinds 2, 4 and 5
 * return Unit. Every other kind treats the input as a String and combines it with arg.
 */
package unnamed;

import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.text.StringsKt;

/**
 * Runs one operation on arg chosen by kind. Kinds 2 to 5 run one database statement, and any other
 * kind merges text.
 */
public final class FavoriteOperation implements Function1 {

    /**
     * Chooses the branch in invoke: 2 deletes a song, 3 checks a station, 4 bumps a play count, 5
     * deletes a station, anything else merges text.
     */
    public final byte kind;
    /**
     * Holds the trackId for kinds 2 and 4, the deeplink for kinds 3 and 5, and the prefix text for
     * all other kinds.
     */
    public final String arg;

    public FavoriteOperation(String arg, byte kind) {
        this.kind = kind;
        this.arg = arg;
    }

    @Override
    public final Object invoke(Object input) {
        switch(kind) {
            case 2: {
                // The cast throws ClassCastException if a database kind is invoked with anything
                // other than a SQLiteConnection.
                SQLiteConnection connection = (SQLiteConnection) input;
                String trackId = arg;

                SQLiteStatement statement = connection.prepare("DELETE FROM favorite_songs WHERE trackId = ?");

                try {
                    statement.bindText(1, trackId);
                    // The result of step is ignored because a DELETE returns no rows, and a
                    // trackId with no matching row deletes nothing without an error.
                    statement.step();
                } finally {
                    // Closing in finally releases the prepared statement even when bindText or
                    // step throws.
                    statement.close();
                }

                return Unit.INSTANCE;
            }
            case 3: {
                SQLiteConnection connection = (SQLiteConnection) input;
                String deeplink = arg;

                SQLiteStatement statement = connection.prepare("SELECT EXISTS(SELECT 1 FROM favorite_stations WHERE deeplink = ?)");

                try {
                    statement.bindText(1, deeplink);

                    if (statement.step()) {
                        // The single EXISTS column holds 1 or 0, so any non-zero value means at
                        // least one station has this deeplink.
                        if ((int) statement.getLong(0) != 0) {
                            return true;
                        }
                    }

                    return false;
                } finally {
                    // This finally also runs before the early return of true, so the statement is
                    // closed on every path.
                    statement.close();
                }
            }
            case 4: {
                SQLiteConnection connection = (SQLiteConnection) input;
                String trackId = arg;

                // The increment happens inside SQL, so Java never reads and rewrites timesHeard,
                // and an unknown trackId leaves the table unchanged.
                SQLiteStatement statement = connection.prepare("UPDATE favorite_songs SET timesHeard = timesHeard + 1 WHERE trackId = ?");

                try {
                    statement.bindText(1, trackId);
                    statement.step();
                } finally {
                    statement.close();
                }

                return Unit.INSTANCE;
            }
            case 5: {
                SQLiteConnection connection = (SQLiteConnection) input;
                String deeplink = arg;

                SQLiteStatement statement = connection.prepare("DELETE FROM favorite_stations WHERE deeplink = ?");

                try {
                    statement.bindText(1, deeplink);
                    statement.step();
                } finally {
                    statement.close();
                }

                return Unit.INSTANCE;
            }
            default: {
                // The text branch expects a String input and throws ClassCastException otherwise.
                String fullTitle = (String) input;
                String prefix = arg;

                boolean blank = StringsKt.isBlank(fullTitle);

                // A blank chunk only replaces the current text when it is at least as long
                if(blank) {
                    // Example: prefix "Song" (4 chars) and blank input "   " (3 chars) give 3 < 4,
                    // so "Song" is kept.
                    return fullTitle.length() >= prefix.length() ? fullTitle : prefix;
                } else {
                    // Example: prefix "Now: " and input "Song" give "Now: Song", with the input
                    // always appended after arg.
                    return prefix.concat(fullTitle);
                }
            }
        }
    }
}
