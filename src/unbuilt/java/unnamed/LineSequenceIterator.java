/*
 * Splits a CharSequence into lines at "\n", "\r" or "\r\n" and yields each line as a String
 * without its line break. hasNext scans ahead for the next break and caches the result in state,
 * end and nextStart, and next consumes that cached result and moves position past the break.
 * remove always throws because the iterator is read-only.
 */
package unnamed;

import java.util.Iterator;

public final class LineSequenceIterator implements Iterator, ReadOnlyMarker {

    public final CharSequence text;
    /**
     * 0 means the next line is not yet scanned, 1 means it is scanned and waiting, and 2 means the
     * text is exhausted.
     */
    public byte state;
    /**
     * Start index of the line that next will return.
     */
    public int position;
    // Length of the line break after the current line, -1 once the text is exhausted
    public int nextStart;
    /**
     * Exclusive end index of the scanned line.
     */
    public int end;

    public LineSequenceIterator(CharSequence text) {
        this.text = text;
    }

    @Override
    public final boolean hasNext() {
        byte currentState = state;
        // A cached answer avoids scanning again when hasNext is called several times before next.
        if (currentState != 0) return currentState == 1;

        int start = nextStart;
        // A negative value here means the previous line ran to the end of the text with no break
        // after it.
        if (start < 0) {
            state = 2;
            return false;
        }

        CharSequence input = text;
        // If no break is found, the line ends at the text length.
        int endIndex = input.length();
        int i = position;
        int stringLength = input.length();
        // Starts at 2 for "\r\n" and drops to 1 for a lone "\n" or "\r", or to -1 when the scan
        // reaches the end.
        int delimiterLength = 2;

        while (true) {
            if (i >= stringLength) {
                delimiterLength = -1;
                break;
            }

            char c = input.charAt(i);

            if (c != '\n' && c != '\r') {
                i++;
                continue;
            }

            // Example: for "a\r\nb", the '\r' at index 1 is followed by '\n', so the break length
            // stays 2 and the line ends at index 1.
            if (c != '\r' || i + 1 >= input.length() || input.charAt(i + 1) != '\n') {
                delimiterLength = 1;
            }
            endIndex = i;
            break;
        }

        state = 1;
        nextStart = delimiterLength;
        end = endIndex;

        return true;
    }

    @Override
    public final Object next() {
        if (!hasNext()) {
            Assertions.noSuchElement();
            return null;
        }

        state = 0;

        int lineEnd = end;
        int lineStart = position;
        // Example: for "a\r\nb", the end 1 plus break length 2 moves position to 3, where "b"
        // starts.
        int nextLineStart = lineEnd + nextStart;
        this.position = nextLineStart;

        // Example: "a\n" yields "a" and then "", and empty text yields a single "", because a scan
        // that starts at the end still returns one line.
        return text.subSequence(lineStart, lineEnd).toString();
    }

    @Override
    public final void remove() {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }
}
