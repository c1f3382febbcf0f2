/*
 * Stand-in for the maker's parser runtime (an ANTLR-2 runtime under a renamed package): the
 * exception a parser throws when its input does not match the grammar.
 */
package com.ralnoro.antlr;

public class RecognitionException extends Exception
{
    private static final long serialVersionUID = 1L;

    private final int _column;

    public RecognitionException(final String message, final int column)
    {
        super(message + " at column " + column);
        _column = column;
    }

    /** @return the column (1-based) where the input went wrong */
    public int getColumn()
    {
        return _column;
    }
}
