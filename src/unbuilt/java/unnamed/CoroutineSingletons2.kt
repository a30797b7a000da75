package unnamed

internal class CoroutineSingletons2(
    private val reader: ElementReader,
)  {
    // Dispatches on the token code reported by the lexer's peek.
    suspend fun readElement(scope: RecursionScope): Element = when (reader.lexer.peekToken().toInt()) {
        // Only codes 1, 0, 6 and 8 start an element. Any other code fails through the lexer.
        1 -> reader.literal(true)
        0 -> reader.literal(false)
        6 -> reader.readComposite(scope)
        8 -> reader.readSequence()
        else -> reader.lexer.fail("Can't begin reading element, unexpected token")
    }
}
