/*
 * Stand-in for the maker's metadata server (a host these machines lack): the XMLSelect search
 * expressions of GetMetadataObjects, parsed and evaluated on the stored objects.
 *
 * Grammar (keywords and/or in any case):
 *   select    := ('*' | Type) predicate*
 *   predicate := '[' or ']'
 *   or        := and (OR and)*
 *   and       := primary (AND primary)*
 *   primary   := '(' or ')' | '@' Attribute (('=' | '!=' | '=:') literal)? | path
 *   path      := step ('/' step)*
 *   step      := Association '/' ('*' | Type) predicate*
 *   literal   := '...' | "..."
 * '=:' compares with the case of letters ignored. A path is true when at least one object at
 * its end passes its tests.
 */
package com.ralnoro.metadata.server;

import com.ralnoro.metadata.xml.MdNode;
import com.ralnoro.metadata.xml.MdSchema;

import java.util.ArrayList;
import java.util.List;

final class XMLSelect
{
    private interface Test
    {
        boolean test(MdNode node);
    }

    private final String _text;

    private int _pos;

    private final Test _select;

    private XMLSelect(final String text) throws MetadataRequestException
    {
        _text = text;
        _select = parseNodeTestWithPredicates();
        skipBlanks();
        if (_pos != _text.length())
        {
            throw error("unexpected text");
        }
    }

    /** Parses a search expression such as *[@Name='x'][Trees/*[@Name='y']]. */
    static XMLSelect parse(final String text) throws MetadataRequestException
    {
        return new XMLSelect(text);
    }

    boolean matches(final MdNode node)
    {
        return _select.test(node);
    }

    private MetadataRequestException error(final String what)
    {
        return new MetadataRequestException("XMLSelect: " + what + " at position " + _pos + " of \"" + _text + "\"");
    }

    private void skipBlanks()
    {
        while (_pos < _text.length() && Character.isWhitespace(_text.charAt(_pos)))
        {
            _pos++;
        }
    }

    private boolean accept(final String token)
    {
        skipBlanks();
        if (_text.startsWith(token, _pos))
        {
            _pos += token.length();
            return true;
        }
        return false;
    }

    private void expect(final String token) throws MetadataRequestException
    {
        if (!accept(token))
        {
            throw error("'" + token + "' expected");
        }
    }

    private String peekName()
    {
        skipBlanks();
        int end = _pos;
        while (end < _text.length() && isNameChar(_text.charAt(end)))
        {
            end++;
        }
        return _text.substring(_pos, end);
    }

    private static boolean isNameChar(final char c)
    {
        return Character.isLetterOrDigit(c) || c == '_' || c == '-' || c == '.';
    }

    private String name() throws MetadataRequestException
    {
        final String name = peekName();
        if (name.length() == 0)
        {
            throw error("name expected");
        }
        _pos += name.length();
        return name;
    }

    private boolean acceptKeyword(final String keyword)
    {
        final String name = peekName();
        if (name.equalsIgnoreCase(keyword))
        {
            _pos += name.length();
            return true;
        }
        return false;
    }

    /** ('*' | Type) predicate* */
    private Test parseNodeTestWithPredicates() throws MetadataRequestException
    {
        final String type = accept("*") ? null : name();
        final List<Test> predicates = new ArrayList<Test>();
        while (accept("["))
        {
            predicates.add(parseOr());
            expect("]");
        }
        return node ->
        {
            if (type != null && !MdSchema.isA(node.getType(), type))
            {
                return false;
            }
            for (final Test predicate : predicates)
            {
                if (!predicate.test(node))
                {
                    return false;
                }
            }
            return true;
        };
    }

    private Test parseOr() throws MetadataRequestException
    {
        final List<Test> terms = new ArrayList<Test>();
        terms.add(parseAnd());
        while (acceptKeyword("or"))
        {
            terms.add(parseAnd());
        }
        if (terms.size() == 1)
        {
            return terms.get(0);
        }
        return node ->
        {
            for (final Test term : terms)
            {
                if (term.test(node))
                {
                    return true;
                }
            }
            return false;
        };
    }

    private Test parseAnd() throws MetadataRequestException
    {
        final List<Test> factors = new ArrayList<Test>();
        factors.add(parsePrimary());
        while (acceptKeyword("and"))
        {
            factors.add(parsePrimary());
        }
        if (factors.size() == 1)
        {
            return factors.get(0);
        }
        return node ->
        {
            for (final Test factor : factors)
            {
                if (!factor.test(node))
                {
                    return false;
                }
            }
            return true;
        };
    }

    private Test parsePrimary() throws MetadataRequestException
    {
        if (accept("("))
        {
            final Test inner = parseOr();
            expect(")");
            return inner;
        }
        if (accept("@"))
        {
            return parseAttributeTest();
        }
        return parsePath();
    }

    private Test parseAttributeTest() throws MetadataRequestException
    {
        final String attribute = name();
        final boolean isEqual;
        if (accept("!="))
        {
            isEqual = false;
        }
        else if (accept("=:"))
        {
            final String literal = literal();
            return node -> value(node, attribute).equalsIgnoreCase(literal);
        }
        else if (accept("="))
        {
            isEqual = true;
        }
        else
        {
            return node -> value(node, attribute).length() > 0;
        }
        final String literal = literal();
        return node -> value(node, attribute).equals(literal) == isEqual;
    }

    private static String value(final MdNode node, final String attribute)
    {
        if (attribute.equals("Id"))
        {
            return node.getId();
        }
        final String value = node.getAttribute(attribute);
        return value == null ? "" : value;
    }

    private String literal() throws MetadataRequestException
    {
        skipBlanks();
        if (_pos >= _text.length())
        {
            throw error("literal expected");
        }
        final char quote = _text.charAt(_pos);
        if (quote != '\'' && quote != '"')
        {
            throw error("quoted literal expected");
        }
        final int end = _text.indexOf(quote, _pos + 1);
        if (end < 0)
        {
            throw error("unterminated literal");
        }
        final String literal = _text.substring(_pos + 1, end);
        _pos = end + 1;
        return literal;
    }

    /** step ('/' step)*: the association, then the test of the objects it holds. */
    private Test parsePath() throws MetadataRequestException
    {
        final List<String> associations = new ArrayList<String>();
        final List<Test> tests = new ArrayList<Test>();
        do
        {
            associations.add(name());
            expect("/");
            tests.add(parseNodeTestWithPredicates());
        }
        while (accept("/"));
        return node -> reaches(node, associations, tests, 0);
    }

    private static boolean reaches(final MdNode node, final List<String> associations, final List<Test> tests,
        final int step)
    {
        if (step == associations.size())
        {
            return true;
        }
        for (final MdNode target : node.getAssociation(associations.get(step)))
        {
            if (tests.get(step).test(target) && reaches(target, associations, tests, step + 1))
            {
                return true;
            }
        }
        return false;
    }
}
