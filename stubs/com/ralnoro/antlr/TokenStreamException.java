/*
 * Stand-in for the maker's parser runtime (an ANTLR-2 runtime under a renamed package): the
 * exception a lexer throws when it cannot read its input.
 */
package com.ralnoro.antlr;

public class TokenStreamException extends Exception
{
    private static final long serialVersionUID = 1L;

    public TokenStreamException(final String message)
    {
        super(message);
    }

    public TokenStreamException(final String message, final Throwable cause)
    {
        super(message, cause);
    }
}
