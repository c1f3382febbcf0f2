package com.ralnoro.services.information.rules;

import com.ralnoro.antlr.RecognitionException;
import com.ralnoro.antlr.TokenStreamException;

import java.util.Map;

/**
 * Parses a filter expression of factory actions:
 * <pre>
 * expression := or EOF
 * or         := and (('||' | or) and)*
 * and        := not (('&amp;&amp;' | and) not)*
 * not        := ('!' | not) not | primary
 * primary    := '(' or ')' | value (('==' | '=' | '!=' | '&lt;' | '&lt;=' | '&gt;' | '&gt;=') value)?
 * value      := name | 'string' | "string" | number | true | false
 * </pre>
 * A name stands for the value of that name in the data the expression is evaluated on; a value
 * alone is true when it is present, not empty and not "false". Values compare as numbers when both
 * are numbers, otherwise as strings.
 */
public class ExpressionParser
{
    private final ExpressionLexer _lexer;
    private ExpressionLexer.Token _token;

    public ExpressionParser(final ExpressionLexer lexer)
    {
        _lexer = lexer;
    }

    private interface Value
    {
        Object get(Map data);
    }

    /**
     * Parses the whole input.
     *
     * @return the parsed expression
     * @throws RecognitionException if the input is not an expression
     * @throws TokenStreamException if the input cannot be split into tokens
     */
    public EvaluatorInterface expression() throws RecognitionException, TokenStreamException
    {
        _token = _lexer.nextToken();
        final EvaluatorInterface result = or();
        if (_token.kind != ExpressionLexer.EOF)
        {
            throw unexpected();
        }
        return result;
    }

    private RecognitionException unexpected()
    {
        return new RecognitionException(_token.kind == ExpressionLexer.EOF
            ? "unexpected end of expression" : "unexpected '" + _token.text + "'", _token.column);
    }

    private EvaluatorInterface or() throws RecognitionException, TokenStreamException
    {
        EvaluatorInterface left = and();
        while (_token.kind == ExpressionLexer.OR)
        {
            _token = _lexer.nextToken();
            final EvaluatorInterface l = left;
            final EvaluatorInterface r = and();
            left = data -> l.evaluate(data) || r.evaluate(data);
        }
        return left;
    }

    private EvaluatorInterface and() throws RecognitionException, TokenStreamException
    {
        EvaluatorInterface left = not();
        while (_token.kind == ExpressionLexer.AND)
        {
            _token = _lexer.nextToken();
            final EvaluatorInterface l = left;
            final EvaluatorInterface r = not();
            left = data -> l.evaluate(data) && r.evaluate(data);
        }
        return left;
    }

    private EvaluatorInterface not() throws RecognitionException, TokenStreamException
    {
        if (_token.kind == ExpressionLexer.NOT)
        {
            _token = _lexer.nextToken();
            final EvaluatorInterface operand = not();
            return data -> !operand.evaluate(data);
        }
        return primary();
    }

    private EvaluatorInterface primary() throws RecognitionException, TokenStreamException
    {
        if (_token.kind == ExpressionLexer.LPAREN)
        {
            _token = _lexer.nextToken();
            final EvaluatorInterface inner = or();
            if (_token.kind != ExpressionLexer.RPAREN)
            {
                throw unexpected();
            }
            _token = _lexer.nextToken();
            return inner;
        }
        final Value left = value();
        if (_token.kind != ExpressionLexer.COMPARE)
        {
            return data -> {
                final Object v = left.get(data);
                return v != null && v.toString().length() > 0 && !"false".equalsIgnoreCase(v.toString());
            };
        }
        final String op = _token.text;
        _token = _lexer.nextToken();
        final Value right = value();
        return data -> compare(op, left.get(data), right.get(data));
    }

    private Value value() throws RecognitionException, TokenStreamException
    {
        final ExpressionLexer.Token token = _token;
        switch (token.kind)
        {
            case ExpressionLexer.NAME:
                _token = _lexer.nextToken();
                return data -> data == null ? null : data.get(token.text);
            case ExpressionLexer.STRING:
            case ExpressionLexer.NUMBER:
                _token = _lexer.nextToken();
                return data -> token.text;
            case ExpressionLexer.TRUE:
            case ExpressionLexer.FALSE:
                _token = _lexer.nextToken();
                return data -> token.text.toLowerCase();
            default:
                throw unexpected();
        }
    }

    private static boolean compare(final String op, final Object left, final Object right)
    {
        int result;
        if (left == null || right == null)
        {
            if ("==".equals(op))
            {
                return left == right;
            }
            if ("!=".equals(op))
            {
                return left != right;
            }
            return false;
        }
        final String l = left.toString();
        final String r = right.toString();
        try
        {
            result = Double.compare(Double.parseDouble(l), Double.parseDouble(r));
        }
        catch (NumberFormatException e)
        {
            result = l.compareTo(r);
        }
        switch (op)
        {
            case "==":
                return result == 0;
            case "!=":
                return result != 0;
            case "<":
                return result < 0;
            case "<=":
                return result <= 0;
            case ">":
                return result > 0;
            default:
                return result >= 0;
        }
    }
}
