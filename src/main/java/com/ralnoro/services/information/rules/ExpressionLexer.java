/*
 * Turns a character stream into tokens one at a time for ExpressionParser, looking ahead at most
 * one character. peek fills a one-character buffer from the Reader only when it is empty, and read
 * empties it and advances the column. nextToken skips whitespace, notes the 1-based start column
 * and dispatches on the first character. Read failures and bad input both surface as
 * TokenStreamException.
 */
package com.ralnoro.services.information.rules;

import com.ralnoro.antlr.TokenStreamException;

import java.io.IOException;
import java.io.Reader;

/**
 * Splits a filter expression into tokens: names (letters, digits, '_', '.', '-', starting with a
 * letter or '_'), quoted strings ('...' or "..."), numbers, the operators == = != &lt; &lt;= &gt;
 * &gt;= &amp;&amp; || !, and parentheses. The words and, or, not, true and false are keywords in
 * any case.
 */
public class ExpressionLexer
{
    /** The kinds of token. */
    static final int EOF = 0;
    static final int NAME = 1;
    static final int STRING = 2;
    static final int NUMBER = 3;
    static final int TRUE = 4;
    static final int FALSE = 5;
    static final int AND = 6;
    static final int OR = 7;
    static final int NOT = 8;
    static final int LPAREN = 9;
    static final int RPAREN = 10;
    /**
     * COMPARE covers all six comparison operators; the token text tells them apart.
     */
    static final int COMPARE = 11;

    /** A token: its kind, its text and its column (1-based). */
    static final class Token
    {
        final int kind;
        final String text;
        /**
         * Counts every character consumed, newlines included, so this is a position in the whole
         * input, not within a line.
         */
        final int column;

        Token(final int kind, final String text, final int column)
        {
            this.kind = kind;
            this.text = text;
            this.column = column;
        }
    }

    private final Reader _in;
    /**
     * -2 marks an empty buffer, because -1 (end of input) and character codes are real results of
     * Reader.read.
     */
    private int _next = -2;
    private int _column = 0;

    public ExpressionLexer(final Reader in)
    {
        _in = in;
    }

    private int peek() throws TokenStreamException
    {
        if (_next == -2)
        {
            try
            {
                // Filled only when empty, so repeated peeks look at the same character without
                // consuming it.
                _next = _in.read();
            }
            catch (IOException e)
            {
                throw new TokenStreamException(e.getMessage(), e);
            }
        }
        return _next;
    }

    private int read() throws TokenStreamException
    {
        final int c = peek();
        _next = -2;
        // Each consumed character counts one column, so a token starts at _column + 1 taken before
        // its first read.
        _column++;
        return c;
    }

    /**
     * @return the next token, EOF at the end
     * @throws TokenStreamException on a character no token starts with, or an unclosed string
     */
    Token nextToken() throws TokenStreamException
    {
        while (peek() != -1 && Character.isWhitespace(peek()))
        {
            read();
        }
        // Example: for input "  a" the two skipped spaces make _column 2, so the name starts at
        // column 3.
        final int start = _column + 1;
        final int c = peek();
        if (c == -1)
        {
            return new Token(EOF, "", start);
        }
        if (Character.isLetter(c) || c == '_')
        {
            final StringBuilder sb = new StringBuilder();
            // After the first character a name may hold '.' and '-', so "x-1" is one NAME, not x
            // minus 1.
            while (peek() != -1 && (Character.isLetterOrDigit(peek()) || peek() == '_' || peek() == '.' || peek() == '-'))
            {
                sb.append((char) read());
            }
            final String word = sb.toString();
            // Keywords match in any case but keep their original text, e.g. "AND" gives an AND
            // token with text "AND".
            final String lower = word.toLowerCase();
            if ("and".equals(lower))
            {
                return new Token(AND, word, start);
            }
            if ("or".equals(lower))
            {
                return new Token(OR, word, start);
            }
            if ("not".equals(lower))
            {
                return new Token(NOT, word, start);
            }
            if ("true".equals(lower))
            {
                return new Token(TRUE, word, start);
            }
            if ("false".equals(lower))
            {
                return new Token(FALSE, word, start);
            }
            return new Token(NAME, word, start);
        }
        // A '-' reaches this branch only outside a name; digits and dots are taken loosely, so
        // "1.2.3" is one NUMBER.
        if (Character.isDigit(c) || c == '-')
        {
            final StringBuilder sb = new StringBuilder();
            sb.append((char) read());
            while (peek() != -1 && (Character.isDigit(peek()) || peek() == '.'))
            {
                sb.append((char) read());
            }
            // A '-' with no digits or dots after it, as in "- 3", is not a number.
            if ("-".equals(sb.toString()))
            {
                throw new TokenStreamException("unexpected '-' at column " + start);
            }
            return new Token(NUMBER, sb.toString(), start);
        }
        if (c == '\'' || c == '"')
        {
            // Only the quote that opened the string closes it, so the other kind may appear
            // inside, as in 'say "hi"'; there are no escapes.
            final int quote = read();
            final StringBuilder sb = new StringBuilder();
            while (peek() != quote)
            {
                if (peek() == -1)
                {
                    throw new TokenStreamException("unclosed string at column " + start);
                }
                sb.append((char) read());
            }
            // Consumes the closing quote; the token text excludes both quotes.
            read();
            return new Token(STRING, sb.toString(), start);
        }
        // Consumes the operator's first character up front; the error below still reports the
        // start column.
        read();
        switch (c)
        {
            case '(':
                return new Token(LPAREN, "(", start);
            case ')':
                return new Token(RPAREN, ")", start);
            case '&':
                if (peek() == '&')
                {
                    read();
                    return new Token(AND, "&&", start);
                }
                break;
            case '|':
                if (peek() == '|')
                {
                    read();
                    return new Token(OR, "||", start);
                }
                break;
            case '=':
                if (peek() == '=')
                {
                    read();
                }
                // A single '=' also yields "==", so = and == mean the same.
                return new Token(COMPARE, "==", start);
            case '!':
                if (peek() == '=')
                {
                    read();
                    return new Token(COMPARE, "!=", start);
                }
                // A '!' not directly followed by '=' is NOT, so "! =" lexes as NOT then "==".
                return new Token(NOT, "!", start);
            case '<':
            case '>':
                if (peek() == '=')
                {
                    read();
                    return new Token(COMPARE, (char) c + "=", start);
                }
                return new Token(COMPARE, String.valueOf((char) c), start);
            default:
                break;
        }
        // Reached for unknown characters and for a lone '&' or '|'; e.g. "a & b" fails at column
        // 3.
        throw new TokenStreamException("unexpected '" + (char) c + "' at column " + start);
    }
}
