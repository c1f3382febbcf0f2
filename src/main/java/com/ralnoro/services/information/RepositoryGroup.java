package com.ralnoro.services.information;

import com.ralnoro.entities.GUID;
import com.ralnoro.services.MergePolicy;
import com.ralnoro.services.deployment.ConsumedResourceInterface;
import com.ralnoro.text.Message;
import com.ralnoro.util.Strings;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import org.apache.logging.log4j.LogManager;

/**
 * The RepositoryGroup is a named list of well-known repositories that a user
 * regularly wants to manage.
 */
public class RepositoryGroup
        implements Cloneable, ConsumedResourceInterface, Serializable {

    // Static Fields
    // /////////////
    /**
     * The element name to be used for the serialized version of the resource.
     */
    static final String ELEMENT_NAME = "GroupDef";

    /**
     * The attribute name to be used for the serialized version of the resource.
     */
    static final String ATTRIBUTE_UID = "uid";

    /**
     * The attribute name to be used for the serialized version of the resource.
     */
    static final String ATTRIBUTE_NAME = "name";

    /**
     * The attribute description key to be used for the serialized version of the resource.
     */
    static final String ATTRIBUTE_DESCRIPTION = "description";

    /**
     * The member element name to be used for the serialized version of the
     * resource.
     */
    static final String ELEMENT_NAME_MEMBER = "Member";

    /**
     * Used to calculate a hash for the object.
     */
    private static final int HASHCODE_PRIME = 31;

    /**
     * Private Class Constants
     * ////////////////////////
     */
    private static final long serialVersionUID = 6466428104987242439L;
    private static final int NAMELIST_INIT = 8;

    /**
     * Private Fields
     * //////////////
     */
    // Unique identifier; does not take part in hashCode()/equals().
    private String _uid = GUID.newGUID();

    /**
     * A user defined group name.
     */
    private String _name;

    /**
     * A user defined group description.
     */
    private String _description;

    /**
     * A list of repository Names ({@link RepositoryDef#getName()}) on the
     * server that are part of the defined group.
     */
    private List<String> _groupNames = new ArrayList<String>(NAMELIST_INIT);

    /**
     * Controls whether the group is mutable or not.
     */
    private boolean _writable = true;

    /**
     * RepositoryGroup constructor.
     */
    public RepositoryGroup() {
    }

    /**
     * RepositoryGroup constructor.
     *
     * @param name of this RepositoryGroup
     */
    public RepositoryGroup(final String name) {
        this();
        this._name = name;
    }

    /**
     * RepositoryGroup constructor.
     *
     * @param name of this RepositoryGroup
     * @param description of this RepositoryGroup
     */
    public RepositoryGroup(final String name, final String description) {
        this(name);
        setDescription(description);
    }

    /**
     * RepositoryGroup constructor.
     *
     * @param name of this RepositoryGroup.
     * @param group a list of repository Names ({@link RepositoryDef#getName()}
     * ) on the server that are part of the defined group.
     */
    public RepositoryGroup(String name, List<String> group) {
        this(name);

        if (group != null) {
            for (String repositoryName : group) {
                // addRepository drops repeats, so ["a", "b", "a"] is stored as ["a", "b"], in the
                // order of first occurrence.
                addRepository(repositoryName);
            }
        }
    }

    /**
     * RepositoryGroup constructor.
     *
     * @param uid the uniqueIdentifier for this RepositoryGroup.
     * @param name of this RepositoryGroup.
     * @param description of this RepositoryGroup.
     * @param group a list of repository Names ({@link RepositoryDef#getName()}
     * ) on the server that are part of the defined group.
     */
    public RepositoryGroup(final String uid,
            final String name,
            final String description,
            final List<String> group) {
        this(name, group);
        setDescription(description);

        // A null or empty uid keeps the GUID assigned at field initialization.
        if (uid != null && uid.length() > 0) {
            this._uid = uid;
        }
    }

    /**
     * Sets the description for this RepositoryGroup.
     *
     * @param description of this RepositoryGroup.
     */
    public void setDescription(final String description) {
        this._description = description;
    }

    /**
     * Returns the description for this RepositoryGroup.
     *
     * @return String representing the description of this RepositoryGroup.
     */
    public String getDescription() {
        return this._description;
    }

    /**
     * Codes the conflict check.
     *
     * @param other second object to compare with
     * @return true if objects conflict
     */
    final boolean hasConflict(final RepositoryGroup other) {
        boolean isEqual = false;
        // The same instance never conflicts, but a null other always does. A field counts against
        // the other group only when both sides have a value and the values differ.
        if (this == other) {
            isEqual = true;
        } else if (other == null) {
            isEqual = false;
        } else {
            String otherDesc = other.getDescription();
            String otherName = other.getName();
            String thisDesc = getDescription();
            String thisName = getName();
            isEqual = (otherName == null || "".equals(otherName) || thisName == null || Strings.equal(otherName, thisName, false,
                    false))
                    && (otherDesc == null || "".equals(otherDesc) || thisDesc == null || Strings.equal(otherDesc, thisDesc,
                            false, false));
        }
        return !isEqual;
    }

    /**
     * The merge replaces the description and name of this RepositoryGroup
     * with the non-null values of the given group and adds its members that
     * are defined repositories.
     *
     * @param newObject is the definition that will be merged into this
     * definition.
     */
    void merge(final RepositoryGroup newObject,
            final InformationServiceInitObject serviceConfig,
            final MergePolicy mergePolicy) {
        if (newObject != null) {
            String value = newObject.getDescription();
            if (value != null) {
                // setDescription has no writability check, but setName does. On a protected group
                // the description is therefore changed before setName throws
                // IllegalStateException.
                setDescription(value);
            }
            // UID cannot be merged
            value = newObject.getName();
            if (value != null) {
                setName(value);
            }
            // Members are only ever added. Names already in this group stay even when newObject
            // lacks them.
            mergeRepositoryGroupMembers(newObject, serviceConfig);
        }
    }

    /**
     * The replace refers to all protected parameters of the RepositoryGroup
     * Object and replaces them with data from the definition provide.
     *
     * @param newRepositoryGroup is the definition that will be merged into this
     * definition.
     */
    void replace(final RepositoryGroup newRepositoryGroup,
            final InformationServiceInitObject serviceConfig,
            final MergePolicy mergePolicy) {
        if (newRepositoryGroup != null) {
            // may return a null value, so no redirection
            setDescription(newRepositoryGroup.getDescription());

            // UID cannot be merged
            // may return a null value, so no redirection
            setName(newRepositoryGroup.getName());

            mergeRepositoryGroupMembers(newRepositoryGroup, serviceConfig);
        }
    }

    /**
     * Merges a list of repository references into this object.
     *
     * @param repositoryGroup contains a list of the repositoryGroupMembers.
     * @param serviceConfig contains a list of all valid repositories.
     */
    private void mergeRepositoryGroupMembers(final RepositoryGroup repositoryGroup,
            final InformationServiceInitObject serviceConfig) {
        // With a null serviceConfig no members are merged at all. Names that have no RepositoryDef
        // are logged and skipped, not added.
        if (repositoryGroup != null && serviceConfig != null) {
            for (String repositoryDefName : repositoryGroup.getGroupNames()) {

                // if a RepositoryDef with the name does not exist, skip
                // the item and log a warning.
                if (serviceConfig.getReposDef(repositoryDefName) != null) {
                    // only add the repository if it isn't already there
                    if (!this._groupNames.contains(repositoryDefName)) {
                        addRepository(repositoryDefName);
                    }
                } else {
                    LogManager.getLogger(
                            InformationServiceInitObject.class).warn(Message.format(RB.getResources(),
                                    "InformationServiceInitObject.undefinedReposDef.ex.fmt.txt", repositoryDefName));
                }
            }
        }
    }

    /**
     * RETURN THE GUID.
     */
    @Override
    public String getResourceID() {
        return this._uid;
    }

    /**
     * RETURN THE VALUE OF THIS RESOURCE.
     */
    @Override
    public String getResourceValue() {
        return this._name;
    }

    /**
     * RETURNS THE LOCALIZED STRING TYPE FOR THIS REPOSITORYGROUP.
     *
     * @return a string type.
     */
    @Override
    public String getLocalizedResourceType() {
        return RB.getStringResource("RepositoryGroup.resourceType.txt");
    }

    /**
     * RETURNS THE LOCALIZED STRING TYPE AND VALUE FOR THIS RESOURCE.
     *
     * @return a string type.
     */
    @Override
    public String getLocalizedResourceTypeAndValue() {
        return Message.format(RB.getResources(),
                "ResourceTypeValue.repositoryGroup.fmt.txt",
                getLocalizedResourceType(),
                getResourceValue());
    }

    /**
     * RETURNS 'RepositoryGroup'.
     *
     */
    @Override
    public String getResourceType() {
        return "RepositoryGroup";
    }

    /**
     * RETURNS THE CODE FOR THE REPOSITORYGROUP TYPE.
     */
    @Override
    public int getResourceTypeCode() {
        return 4;
    }

    /**
     * RETURNS TRUE IF THE RESOURCE IS REQUIRED. FALSE OTHERWISE. ALL REPOS ARE
     * FALSE.
     */
    @Override
    public boolean isRequired() {
        return false;
    }

    /**
     * Adds a MetaRepository name to the repository list.
     *
     * @param name of the repository.
     */
    public void addRepository(final String name) {
        // Protected groups reject every change with IllegalStateException, whether to members or
        // to the name.
        if (!this._writable) {
            throw new IllegalStateException();
        }
        // This keeps member names unique; containsSameGroups depends on that to compare
        // memberships without regard to order.
        if (!this._groupNames.contains(name)) {
            this._groupNames.add(name);
        }
    }

    /**
     * Removes a MetaRepository name from the repository list.
     *
     * @param name of the repository.
     */
    public void removeRepository(final String name) {
        if (!this._writable) {
            throw new IllegalStateException();
        }
        this._groupNames.remove(name);
    }

    /**
     * Retrieves the list of repository names.
     *
     * @return list of repository names.
     */
    public List<String> getGroupNames() {
        // A copy is returned, so callers cannot bypass the writability check through it.
        return new ArrayList<String>(this._groupNames);
    }

    /**
     * Returns the name of the repositoryGroup.
     *
     * @return the name of the repositoryGroup
     */
    public String getName() {
        return this._name;
    }

    /**
     * Sets the name of the RepositoryGroup.
     *
     * @param name repositoryGroup name
     */
    public void setName(final String name) {
        if (!this._writable) {
            throw new IllegalStateException();
        }
        this._name = name;
    }

    /**
     * Sets the this object to protected.
     */
    public void setProtected() {
        // This is one way: no method makes a protected group writable again.
        this._writable = false;
    }

    /**
     * Creates a new writable {@link RepositoryGroup} with the given name and
     * the same repository members as this group.
     *
     * @param name object name
     * @return a new {@link RepositoryGroup} object
     */
    public RepositoryGroup copyTo(final String name) {
        // The copy is always writable and gets a fresh uid. It has no description, even when this
        // group has one.
        RepositoryGroup newGroup = new RepositoryGroup(name);
        for (String groupName : this._groupNames) {
            newGroup.addRepository(groupName);
        }

        return newGroup;
    }

    /**
     * Returns the RepositoryGroup as a String.
     *
     * @return string representation of object.
     */
    @Override
    public String toString() {
        // An unset name or description prints as "null".
        return this._name + " - " + this._description;
    }

    /**
     * Returns whether this RepositoryGroup contains the same membership as that
     * of another RepositoryGroup.
     *
     * @param repositoryGroup the RepositoryGroup to compare with this
     * RepositoryGroup.
     * @return <code>true</code> if there's a one-to-one equivalence of items in
     * this RepositoryGroup's memberList with that of another RepositoryGroup's,
     * <code>false</code> otherwise.
     */
    private boolean containsSameGroups(final RepositoryGroup repositoryGroup) {
        List<String> reposGroupNames = repositoryGroup.getGroupNames();
        // Names are unique on both sides, so equal sizes plus containment means the same set,
        // whatever the order.
        boolean isEquivalent = this._groupNames.size() == reposGroupNames.size();
        if (isEquivalent) {
            for (String groupName : this._groupNames) {
                if (!reposGroupNames.contains(groupName)) {
                    isEquivalent = false;
                    break;
                }
            }
        }

        return isEquivalent;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        RepositoryGroup clone = (RepositoryGroup) super.clone();
        // The member list is copied so that adding to or removing from the clone leaves the
        // original alone. _writable is copied as well, so a clone of a protected group is also
        // protected.
        clone._groupNames = new ArrayList<String>(this._groupNames);

        return clone;
    }

    @Override
    public boolean equals(final Object o) {
        boolean isEqual = false;
        if (this == o) {
            isEqual = true;
        } else if (o == null) {
            isEqual = false;
        } else {
            try {
                RepositoryGroup repositoryGroup = (RepositoryGroup) o;

                // uid takes no part in equality, and membership is compared as a set.
                isEqual = Strings.equal(getName(),
                        repositoryGroup.getName(),
                        false,
                        false)
                        && Strings.equal(getDescription(),
                                repositoryGroup.getDescription(),
                                false,
                                false)
                        && this._writable == repositoryGroup._writable
                        && containsSameGroups(repositoryGroup);
            } catch (ClassCastException e) {
                isEqual = false;
            }
        }
        return isEqual;
    }

    @Override
    public int hashCode() {
        int hashCode = 5;

        hashCode = HASHCODE_PRIME * hashCode + Boolean.toString(this._writable).hashCode();

        hashCode = HASHCODE_PRIME * hashCode + (this._description == null ? 0 : this._description.hashCode());

        hashCode = HASHCODE_PRIME * hashCode + (this._name == null ? 0 : this._name.hashCode());

        hashCode = HASHCODE_PRIME * hashCode + (this._groupNames == null ? 0 : new HashSet<String>(this._groupNames).hashCode());

        return hashCode;
    }
}
