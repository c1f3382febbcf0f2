package com.ralnoro.services.information.metadata;

import com.ralnoro.services.information.RepositoryInterface;

import java.nio.charset.StandardCharsets;

/**
 * A text kept as an object (TextStore): its text in the attribute StoredText, its role and type
 * in TextRole and TextType.
 */
public class TextStore extends AbstractMetadata implements TextStoreInterface
{
    private static final long serialVersionUID = 1L;

    /**
     * @param repository the repository the text belongs to
     * @param reposKey the key of that repository
     * @param reposId the text's id there, null for a text not yet stored
     */
    public TextStore(final RepositoryInterface repository, final String reposKey, final String reposId)
    {
        super(repository, reposKey, reposId, "TextStore");
    }

    public String getText()
    {
        return getAttribute("StoredText");
    }

    public void setText(final String value)
    {
        setAttribute("StoredText", value);
    }

    /** @return whether the text is not empty */
    public boolean containsBytes()
    {
        return getText() != null && getText().length() > 0;
    }

    /** @return the text as UTF-8 bytes, or null */
    public byte[] getBytes()
    {
        return getText() == null ? null : getText().getBytes(StandardCharsets.UTF_8);
    }

    /** Takes the bytes, UTF-8, as the text. */
    public void setBytes(final byte[] bytes)
    {
        setText(bytes == null ? null : new String(bytes, StandardCharsets.UTF_8));
    }

    public String getTextRole()
    {
        return getAttribute("TextRole");
    }

    public void setTextRole(final String role)
    {
        setAttribute("TextRole", role);
    }

    public String getTextType()
    {
        return getAttribute("TextType");
    }

    public void setTextType(final String type)
    {
        setAttribute("TextType", type);
    }
}
