/*
 * Opens a content URI through the Android ContentResolver, reads every byte, decodes the bytes as
 * UTF-8 and parses the text with BackupMapper.json into a FavoritesFile. Each of these yields
 * null: a null stream, an exception while opening or reading, blank text, or JSON that fails to
 * decode. The two exception cases are logged with Log.w under the "Orbit" tag.
 */
package us.valdefen.orbit.data;

import android.content.Context;
import android.net.Uri;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import kotlin.io.CloseableKt;

import kotlin.text.StringsKt;

public final class DriveFileReader {

    public final Context context;

    public DriveFileReader(Context context) {
        this.context = context;
    }

    public final FavoritesFile readFavorites(String uriString) {
        String content;
        Uri uri = Uri.parse(uriString);
        try {
            InputStream inputStream = this.context.getContentResolver().openInputStream(uri);
            content = null;
            if (inputStream != null) {
                try {
                    // available() is only an estimate, so the 8192 floor only sets a starting size
                    // and the buffer still grows as chunks are written.
                    ByteArrayOutputStream output = new ByteArrayOutputStream(Math.max(8192, inputStream.available()));
                    byte[] buffer = new byte[8192];
                    for (int read = inputStream.read(buffer); read >= 0; read = inputStream.read(buffer)) {
                        output.write(buffer, 0, read);
                    }
                    byte[] bytes = output.toByteArray();
                    content = new String(bytes, StandardCharsets.UTF_8);
                } catch (Throwable failure) {
                    // Close the stream while keeping the original failure as the thrown error.
                    try {
                        throw failure;
                    } catch (Throwable rethrown) {
                        // closeFinally closes the stream and attaches any error from closing to
                        // the first failure as a suppressed exception.
                        CloseableKt.closeFinally(inputStream, failure);
                        throw rethrown;
                    }
                }
                inputStream.close();
            }
        } catch (Exception e) {
            content = null;
            Log.w("Orbit", "Drive read failed", e);
        }
        // Blank text returns null here, so it never reaches the decoder or its warning.
        if (content == null || StringsKt.isBlank(content)) {
            return null;
        }
        try {
            return (FavoritesFile) BackupMapper.json.decodeFromString(FavoritesFile.Companion.serializer(), content);
        } catch (Exception e) {
            Log.w("Orbit", "Drive file unreadable", e);
            return null;
        }
    }
}
