/*
 * Declares the operations a schema offers on its message objects, from creating and merging them
 * to reading, sizing, hashing and comparing them.
 */
package unnamed;

public interface SchemaOperations {
    boolean isInitialized(Object msg);

    void makeImmutable(Object msg);

    void mergeInto(Object msg1, Object msg2);

    /**
     * Declared to throw InvalidInput; the bytes to merge run from off for len bytes of raw.
     */
    void mergeFrom(Object msg1, byte[] raw, int off, int len, ExtensionRegistry registry) throws InvalidInput;

    SchemaDescriptor newInstance();

    void readFrom(Object source, Reader reader) throws ParseFailure;

    int hashFields(Message msg);

    int getSerializedSize(SchemaDescriptor descriptor);

    boolean isEqual(SchemaDescriptor descriptor1, SchemaDescriptor descriptor2);
}
