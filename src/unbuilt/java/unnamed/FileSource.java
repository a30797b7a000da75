/*
 * Reads bytes from a SharedFile into a SegmentBuffer's writable segments, starting at a given
 * offset. read copies chunk by chunk. Each chunk seeks and reads the shared randomAccess handle
 * inside synchronized(file), the same monitor close uses when it closes that handle. The source
 * then advances its own position by the bytes copied. close marks the source closed and decrements
 * the file's open count under its ReentrantLock. It closes the handle only when the count reaches
 * zero and shouldClose is set.
 */
package unnamed;

import java.io.IOException;
import java.util.concurrent.locks.ReentrantLock;

public final class FileSource implements ByteSource {

    public final SharedFile file;
    public boolean closed;
    /**
     * Absolute file offset of the next byte. It moves only after a read returns a count other than
     * -1.
     */
    public long position;

    public FileSource(SharedFile file, long position) {
        this.file = file;
        this.position = position;
    }

    @Override
    public final long read(SegmentBuffer sink, long byteCount) {
        try {
            sink.getClass();
            if (!this.closed) {
                SharedFile file = this.file;
                long startPosition = this.position;
                if (byteCount >= 0L) {
                    long endPosition = byteCount + startPosition;
                    long currentPosition = startPosition;
                    long result;
                    while (true) {
                        // For example, with start 100, byteCount 10000 and a tail whose limit is
                        // 0, the first chunk is min(10000, 8192) = 8192 bytes. The loop repeats
                        // until currentPosition reaches 10100 or the file ends.
                        if (currentPosition < endPosition) {
                            DataSegment tail = sink.writableSegment(1);
                            byte[] tailBytes = tail.data;
                            int segmentOffset = tail.limit;
                            // The chunk is capped by the bytes still requested and by the free
                            // room in the tail (8192 minus limit), so it fits in an int.
                            int fileBytes = (int) Math.min(endPosition - currentPosition, 8192 - segmentOffset);
                            int bytesCount;
                            synchronized (file) {
                                tailBytes.getClass();
                                file.randomAccess.seek(currentPosition);
                                bytesCount = 0;
                                // A single read may return fewer bytes than asked, so this keeps
                                // reading until the chunk is full. It reports -1 only when this
                                // chunk got no bytes at all.
                                while (bytesCount < fileBytes) {
                                    int readResult = file.randomAccess.read(tailBytes, segmentOffset + bytesCount, fileBytes - bytesCount);
                                    if (readResult != -1) {
                                        bytesCount += readResult;
                                        continue;
                                    }
                                    if (bytesCount == 0) {
                                        bytesCount = -1;
                                    }
                                    break;
                                }
                            }
                            if (bytesCount != -1) {
                                tail.limit += bytesCount;
                                long bytesRead = bytesCount;
                                currentPosition += bytesRead;
                                sink.size += bytesRead;
                                continue;
                            }
                            // At end of file, a tail segment left empty (pos equals limit) is
                            // popped and recycled, so the sink holds no empty segment.
                            if (tail.pos == tail.limit) {
                                sink.head = tail.pop();
                                SegmentRecycler.recycle(tail);
                            }
                            // -1 is returned only when nothing was read in the whole call.
                            // Otherwise the partial count below is returned.
                            if (startPosition == currentPosition) {
                                result = -1L;
                                break;
                            }
                        }
                        result = currentPosition - startPosition;
                        break;
                    }
                    if (result != -1L) {
                        this.position += result;
                    }
                    return result;
                }
                Errors.failArgument(StringHelper.concatLong("byteCount < 0: ", byteCount));
                return 0L;
            }
            Errors.failState("closed");
            return 0L;
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    @Override
    public final TimeoutPolicy timeout() {
        return TimeoutPolicy.NONE;
    }

    @Override
    public final void close() throws IOException {
        SharedFile file = this.file;
        // A second close returns here, so openCount drops only once per source.
        if (this.closed) {
            return;
        }
        this.closed = true;
        ReentrantLock lock = file.lock;
        lock.lock();
        try {
            // The handle stays open while other sources still count on it, or while shouldClose is
            // unset.
            if (--file.openCount != 0) {
                return;
            }
            if (!file.shouldClose) {
                return;
            }
        } finally {
            lock.unlock();
        }
        // The handle is closed outside the ReentrantLock but inside synchronized(file), the
        // monitor that read uses for seek and read.
        synchronized (file) {
            file.randomAccess.close();
        }
    }

    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
