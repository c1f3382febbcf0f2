package com.ralnoro.services.user;

import com.ralnoro.codepolicy.SASScope;
import com.ralnoro.services.AbstractServiceComponentConfig;
import com.ralnoro.services.MergePolicy;
import com.ralnoro.services.ServiceConfigurationException;
import com.ralnoro.services.ServiceException;
import com.ralnoro.services.deployment.ConsumedResourceAdapter;
import com.ralnoro.services.deployment.ConsumedResourceInterface;
import com.ralnoro.services.deployment.Consumer;
import com.ralnoro.services.deployment.ConsumerResourceAssoc;
import com.ralnoro.services.deployment.ConsumerUsage;
import com.ralnoro.text.Message;
import com.ralnoro.util.SasPasswordEncodingException;
import com.ralnoro.util.SasPasswordString;
import com.ralnoro.util.Strings;
import com.ralnoro.util.UsageVersion;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import org.w3c.dom.Document;
import org.w3c.dom.DocumentFragment;
import org.w3c.dom.Element;

/**
 * Instances of this final class are the Objects that encapsulate the user service configuration.
 * In other words, these Objects define the settings that can be used to initialize the
 * UserService that is created by a UserServiceFactory. These initialization properties can
 * be persisted as and loaded from an XML document.
 */
@SASScope

final
public
class UserServiceInitObject extends AbstractServiceComponentConfig {

        /** initial list of users count */
        private final static int USER_LIST_INIT = 8;

        /** initial profile definition map size */
        private final static int PROFILE_DEF_MAP_INIT = 12;

        /** Constant that indicates whether the configuration is updateable. */
        private final static boolean IS_CONFIGURATION_UPDATEABLE = true;

        /* Constant that defines the oldest compatible version of the configuration document
           that this class can understand. */
        private final static UsageVersion USAGEVERSION_OLDEST = new UsageVersion(0, 0);

        /* Constant that defines the current service configuration document version. */
        private final static UsageVersion USAGEVERSION_CURRENT = new UsageVersion(0, 0);

        /**
         * String LDAP base for persons
         */
        private String _personBase;

        /**
         * String LDAP base for groups
         */
        private String _groupBase;

        /**
         * String LDAP base for credentials
         */
        private String _credBase;

        /**
         * String auth domain name
         */
        private String _domain;

        /**
         * List list of user identities
         */
        private List<SimpleUserIdentity> _users = new ArrayList<SimpleUserIdentity>(5);

        /**
         * Map map of profile domain definitions
         */
        private Map<String, ProfileDomain> _profileDefs = new HashMap<String, ProfileDomain>(5);



        /**
         * Creates an instance of this class using default initialization.
         * Uses the default service configuration file.
         */
        public
        UserServiceInitObject() {
                /* Use the service in the default configuration. */
                super(UserServiceInitializer.getXMLDocument(), IS_CONFIGURATION_UPDATEABLE);

                /* Set the version compatibility. */
                setVersionCompatibility();

                /* Set the default domain to "" (meaning, "not specified"). */
                setDomain("");

                /* Set the default credential base to "" (meaning, "not specified"). */
                setCredentialBase("");

                /* Set the default group base to "" (meaning, "not specified"). */
                setGroupBase("");

                /* Set the default person base to "" (meaning, "not specified"). */
                setPersonBase("");
        }

        /**
         * Creates an instance of this class using the specified initiation document.
         * Requires null != configInputStream.
         *
         * @param configInputStream input stream with the service configuration (never null).
         * @throws IllegalArgumentException if missing required argument.
         */
        public
        UserServiceInitObject(final InputStream configInputStream) throws IllegalArgumentException {
                /* Initialize the configuration with the service configuration. */
                super(configInputStream, IS_CONFIGURATION_UPDATEABLE);

                /* Set the version compatibility. */
                setVersionCompatibility();

                /* Set the default domain to "" (meaning, "not specified"). */
                setDomain("");

                /* Set the default credential base to "" (meaning, "not specified"). */
                setCredentialBase("");

                /* Set the default group base to "" (meaning, "not specified"). */
                setGroupBase("");

                /* Set the default person base to "" (meaning, "not specified"). */
                setPersonBase("");

                /* Reads the configuration the stream holds into this one. */
                try {
                        mergeConfiguration(this, createConfiguration(getDocument()));
                } catch (ServiceException se) {
                        throw new IllegalArgumentException(se);
                }
        } //ctor

        /** Initialize the configuration object's minimum and preferred version. */
        private
        void setVersionCompatibility() {
                // Both bounds are 0.0, so the oldest accepted version and the current version are
                // the same.
                setUsageVersionCompatibility(USAGEVERSION_OLDEST, USAGEVERSION_CURRENT);
        } //setVersionCompatibility

        /**
         * Creates an instance of this class using the specified initiation Objects.
         * Ignores the null List and Map methods that are not populated.
         *
         * @param users the List of user identities, preferably of type SimpleUserIdentity.
         *              Ignores this, if it is null.
         * @param profileDomainMap the Map of profile domain definitions, with application as key.
         *                         Ignores this, if it is null.
         * @throws IllegalArgumentException if illegal argument.
         */
        public
        UserServiceInitObject(final List<SimpleUserIdentity> users,
                final Map<String, ProfileDomain> profileDomainMap) throws IllegalArgumentException {

                /* Initialize this as an empty UserServiceInitObject in default configuration. */
                this();

                // The user and profile objects supplied are cloned, so this configuration never
                // shares them with the caller. Entries must be non-null.
                try {
                        /* If exist, it clones and adds each of the specified user identity contexts to
                           this user context. */
                        if (null != users && users.size() > 0) {
                                for (SimpleUserIdentity user : users) {
                                        addUser((SimpleUserIdentity) user.clone());
                                }//for
                        }

                        /* If exist, it clones and replaces each of the specified profile domain
                           definitions to this profile domain. */
                        if (null != profileDomainMap && profileDomainMap.size() > 0) {
                                // Each profile is cloned and added under its key. A blank key
                                // makes addProfile throw IllegalArgumentException, which is not
                                // caught here.
                                Map.Entry<String, ProfileDomain> mapEntry = null;

                                /* For each entry in the Map... */
                                for (Iterator<Map.Entry<String, ProfileDomain>> iterator = profileDomainMap.entrySet()
                                        .iterator(); iterator.hasNext(); /**/) {

                                        /* Gets the next entry in the Map. */
                                        mapEntry = iterator.next();

                                        /* Adds the clone of the entry's value to this profile domain. */
                                        addProfile(mapEntry.getKey(),
                                                (ProfileDomain) mapEntry.getValue().clone());
                                }//for each entry in Map...
                        }
                } catch (ServiceConfigurationException sce) {
                        // A duplicate principal reported by addUser surfaces to the caller as
                        // IllegalArgumentException, with the original exception as its cause.
                        throw new IllegalArgumentException(sce);
                }
        } //ctor

        /**
         * Creates and returns an Object that contains the configuration information for this service.
         * Use this to create a prototype Object that can be used to initialize the service component
         * config.
         *
         * @param document the input document (never null).
         */
        @Override
        protected
        AbstractServiceComponentConfig createConfiguration(final Document document)
                throws ServiceException {

                /* Gets the configuration Object from the document. */
                return UserServiceInitializer.parse(document);
        }

        /**
         * Updates this configuration Object with a new host name (or IP address) for all the
         * ProfileDomains whose URL host matches an old host name (or IP address).
         *
         * @param oldHost an old host name (or IP address).
         * @param newHost a new host name (or IP address).
         */
        public
        void changeHost(final String oldHost, final String newHost) {

                /* Gets the Set of application name keys in the Map. */
                Set<String> keySet = _profileDefs.keySet();

                /* For each key in the Set... */
                ProfileDomain nextProfile = null;
                // Only the values are changed during the loop, never the key set, so iterating the
                // live key set is allowed.
                for (String nextKey : keySet) {
                        nextProfile = _profileDefs.get(nextKey);
                        String profileUrl = nextProfile.getUrl();
                        //assume protocol://hostname:port, as omi://, ldap:// or dav://
                        int index = 0;
                        //find the last colon in the URL
                        index = profileUrl.lastIndexOf(':');
                        //the hostname starts after the protocol's '://'
                        int start = profileUrl.indexOf("://") + 3;
                        //extract the hostname, example omi://hostname:port, remove the 'omi://' and ':port'
                        String urlHost = profileUrl.substring(start, Math.max(start, index));
                        //extract the port number, everything after the last colon
                        String urlPort = profileUrl.substring(index + 1);

                        //compare oldHost to urlHost, ignoring case, then construct new URL with the same protocol
                        if (index > start && urlHost.equalsIgnoreCase(oldHost)) {
                                //create and set the new URL
                                nextProfile.setUrl(profileUrl.substring(0, start) + newHost + ":" + urlPort);
                        }
                }
        } //changeHost

        /**
         * Merges the specified new configuration instance with this current configuration.
         * Uses the default merge policy.
         * Requires that 'currentConfig' and 'newConfig' are not null and are instances of
         * this service configuration object.
         *
         * @param currentConfig the current configuration (never null).
         * @param newConfig the new configuration to merge with the current configuration (never null).
         * @throws ServiceConfigurationException if a configuration error occurs.
         * @throws IllegalArgumentException if the specified currentConfig or newConfig are null or
         *                                  are not of type UserServiceInitObject.
         */
        @Override
        protected
        void mergeConfiguration(final AbstractServiceComponentConfig currentConfig,
                final AbstractServiceComponentConfig newConfig) throws ServiceConfigurationException,
                IllegalArgumentException {
                /* Calls the real mergeConfiguration, but supplies the default merge policy as the
                   merge policy argument. */
                mergeConfiguration(currentConfig, newConfig, /* mergePolicy = */getDefaultMergePolicy());
        } //mergeConfiguration

        /**
         * Merges the specified new configuration instance with this current configuration using
         * the specified merge policy.
         * Requires that 'currentConfig' and 'newConfig' are not null and are instances of
         * this service configuration object.
         *
         * @param currentConfig the current configuration (never null).
         * @param newConfig the new configuration to merge with the current configuration (never null).
         * @param mergePolicy the merge policy to follow (use null for default value).
         * @throws ServiceConfigurationException if a configuration error occurs.
         * @throws IllegalArgumentException if the specified currentConfig or newConfig are null or
         *                                  are not of type UserServiceInitObject.
         */
        @Override
        protected
        void mergeConfiguration(final AbstractServiceComponentConfig currentConfig,
                final AbstractServiceComponentConfig newConfig, final MergePolicy mergePolicy)
                throws ServiceConfigurationException, IllegalArgumentException {

                /* Initialize the local configuration Objects to null. */
                UserServiceInitObject serviceConfig1 = null;
                // Both references are set only if both casts succeed.
                UserServiceInitObject serviceConfig2 = null;

                /* Cast the argument Objects to their local type. */
                try {
                        // A null argument survives the cast and is rejected later by the static
                        // merge with IllegalArgumentException. Only a non-null object of another
                        // class reaches the catch below.
                        serviceConfig1 = (UserServiceInitObject) currentConfig;
                        serviceConfig2 = (UserServiceInitObject) newConfig;
                } catch (ClassCastException cce) {
                        /* One of the configurations was not an UserServiceInitObject. */
                        throw new ServiceConfigurationException(cce, Message.format(RB.getResources(),
                                "UserServiceInitObject.invalidConfig.ex.fmt.txt",
                                        UserServiceInitObject.class.getName()));
                }

                /* Calls this class' merge configuration method. */
                mergeConfiguration(serviceConfig1, serviceConfig2, mergePolicy == null
                                ? getDefaultMergePolicy() : mergePolicy);
        } //mergeConfiguration

        /**
         * Returns the user identity that has the specified UID (resource ID).
         * Returns null if it does not exist.
         *
         * @param userID the user identity UID (resource ID) to search for (can be null).
         * @return the user identity that has the specified UID (resource ID).
         */
        public
        SimpleUserIdentity getUserUsingID(final String userID) {
                SimpleUserIdentity simpleUserIdentity = null;

                // A null ID returns null without searching.
                if (null != userID) {
                        // Search all the user identities for one with the specified UID (resource ID).
                        SimpleUserIdentity aSimpleUserIdentity = null;
                        for (Iterator iterator = _users.iterator(); iterator.hasNext(); /** */) {
                                aSimpleUserIdentity = (SimpleUserIdentity) iterator.next();
                                // UIDs are compared with String.equals, so the match is
                                // case-sensitive. The first match wins.
                                if (userID.equals(aSimpleUserIdentity.getResourceID())) {
                                        simpleUserIdentity = aSimpleUserIdentity;
                                        break;
                                }//if
                        }//for
                }//if
                return simpleUserIdentity;
        } //getUserUsingID

        /**
         * Returns the first User associated with this Principal that also has the specified domain
         * as its authentication domain.
         *
         * @param principal the Principal to look for (can be null).
         * @param domain the authentication domain name to look for.
         * @return an User
         */
        private
        SimpleUserIdentity getUserForPrincipal(final Object principal, final String domain) {
                SimpleUserIdentity simpleUserIdentity = null;

                // A null principal returns null without searching.
                if (null != principal) {
                        // Search all the user identities for one with the specified principal and domain.
                        SimpleUserIdentity nextSimpleUserIdentity = null;
                        for (Iterator iterator = _users.iterator(); iterator.hasNext(); /** */) {
                                nextSimpleUserIdentity = (SimpleUserIdentity) iterator.next();
                                // The domain is compared with caseMatters false, and the principal
                                // with its own equals(). The first identity that matches both is
                                // returned.
                                if (Strings.equal(domain, nextSimpleUserIdentity.getDomain(), /*
                                        caseMatters = */false, /*
                                        exactMatch = */false)
                                        && principal.equals(nextSimpleUserIdentity.getPrincipal())) {

                                        simpleUserIdentity = nextSimpleUserIdentity;
                                        break;
                                }//if
                        }//for
                }//if
                return simpleUserIdentity;
        } //getUserForPrincipal

        /**
         * Replaces the application associated with this ProfileDomain with another application name.
         *
         * @param oldApplicationName the old application name.
         * @param newApplicationName the new application name.
         */
        private
        void replaceProfileDomainApplication(final String oldApplicationName,
                final String newApplicationName) {

                // Nothing changes when either name is null or the old name has no profile. A
                // profile already stored under the new name is overwritten by put.
                if (null != oldApplicationName && null != newApplicationName) {
                        /* Removes this ProfileDomain from its association with 'oldApplicationName'. */
                        ProfileDomain profileDomain = _profileDefs.remove(oldApplicationName);

                        // A missing old entry means there is nothing to move.
                        if (null != profileDomain) {
                                /* Adds this ProfileDomain to its association with 'newApplicationName'. */
                                _profileDefs.put(newApplicationName, profileDomain);
                        }//if
                }//if
        } //replaceProfileDomainApplication

        /**
         * Adds a consumer of this service to this configuration.
         *
         * @param consumer the new service consumer (never null).
         * @param isConsumer determines whether the consumer consumes or not.
         * @return the added consumer (or the current consumer of the specified consumer's ID).
         */
        @Override
        public
        Consumer addConsumer(final Consumer consumer, final boolean isConsumer) {
                Consumer addedConsumer = super.addConsumer(consumer, isConsumer);

                // The consumer returned is used: for a consumer of a name already known,
                // super.addConsumer hands back the existing consumer, under its own ID.
                if (isConsumer) {
                        //clear the undefined resources
                        clearUndefinedResources(addedConsumer);
                }//if

                return addedConsumer;
        } //addConsumer

        /**
         * Determines whether the specified consumer consumes from all the consumed resources.
         * Requires the specified consumer exist.
         *
         * @param consumer the consumer being set (can be null).
         * @param isConsumer determines if this ConsumedResourceInterface is a consumer.
         */
        @Override
        public
        void setIsConsumer(final Consumer consumer, final boolean isConsumer) {
                // The consumer must already exist for the base class. Blank resources are cleared
                // only when switching to consuming.
                super.setIsConsumer(consumer, isConsumer);

                if (isConsumer) {
                        //clear the undefined resources
                        clearUndefinedResources(consumer);
                }//if
        } //setIsConsumer

        /**
         * Clears the specified consumer's association with each resource (credential base, group
         * base, person base and authentication domain) whose value is undefined.
         *
         * @param consumer the Consumer that consumes resources (can be null).
         */
        private
        void clearUndefinedResources(final Consumer consumer) {
                // This runs only when a consumer is switched to consuming. Associations with any
                // singleton resource whose value is blank are then turned off, so the consumer
                // never consumes an undefined domain or LDAP base.
                if (null != consumer) {
                        /* Gets this consumer's unique ID (UID). */
                        String consumerID = consumer.getID();

                        /* Gets the consumer usage Object. */
                        ConsumerUsage consumerUsage = getConsumerUsage();

                        ConsumerResourceAssoc consumerResourceAssoc = null;

                        /* If the LDAPBaseCredential resource is undefined, then the consumer no
                           longer consumes it. */
                        if (isResourceUndefined(getCredentialBase())) {
                                // Each of the four associations for this consumer must already
                                // exist. The result is used without a null check, so a missing
                                // association throws NullPointerException.
                                consumerResourceAssoc = consumerUsage
                                        .getConsumerResourceAssocsForConsumerAndResource(consumerID,
                                                "LDAPBaseCredential");

                                consumerResourceAssoc.setIsConsumer(false);
                        }//if

                        /* If the LDAPBaseGroup resource is undefined, then the consumer no longer
                           consumes it. */
                        if (isResourceUndefined(getGroupBase())) {
                                consumerResourceAssoc = consumerUsage
                                        .getConsumerResourceAssocsForConsumerAndResource(consumerID,
                                                "LDAPBaseGroup");

                                consumerResourceAssoc.setIsConsumer(false);
                        }//if

                        /* If the LDAPBasePerson resource is undefined, then the consumer no longer
                           consumes it. */
                        if (isResourceUndefined(getPersonBase())) {
                                consumerResourceAssoc = consumerUsage
                                        .getConsumerResourceAssocsForConsumerAndResource(consumerID,
                                                "LDAPBasePerson");

                                consumerResourceAssoc.setIsConsumer(false);
                        }//if

                        /* If the AuthDomain resource is undefined, then the consumer no longer
                           consumes it. */
                        if (isResourceUndefined(getDomain())) {
                                consumerResourceAssoc = consumerUsage
                                        .getConsumerResourceAssocsForConsumerAndResource(consumerID,
                                                "AuthDomain");

                                consumerResourceAssoc.setIsConsumer(false);
                        }//if
                }//if
        } //clearUndefinedResources

        /**
         * Determines whether the specified value is undefined.
         * String is undefined, if it is null or holds only spaces.
         *
         * @param value the String object with value (can be null).
         * @return true if the value is undefined, otherwise false.
         */
        private
        static
        boolean isResourceUndefined(final String value) {
                // trim() means a value of only spaces counts as undefined. For example, "   " is
                // undefined and " x " is defined.
                return (null == value || value.trim().length() == 0);
        } //isResourceUndefined

        /**
         * Merges the specified new configuration instance into the specified configuration using
         * the specified merge policy.
         * Requires that 'thisConfig', 'newConfig' and 'mergePolicy' are not null.
         *
         * @param thisConfig the Configuration object that is being updated (never null).
         * @param newConfig the new service configuration to merge into the service configuration
         *                  being initiated (never null).
         * @param mergePolicy the merge policy (never null).
         * @throws IllegalArgumentException if the merge policy or a configuration is null.
         * @throws ServiceConfigurationException if a conflict that the merge policy does not allow
         *                                       to replace occurs during the merge.
         */
        private static
        void mergeConfiguration(final UserServiceInitObject thisConfig,
                final UserServiceInitObject newConfig, final MergePolicy mergePolicy)
                throws ServiceConfigurationException, IllegalArgumentException {

                // Note for this method: order matters. Domain, LDAP bases, users and profiles each
                // record new-UID to final-UID pairs in resourceIdMap. The ConsumerUsage merge at
                // the end needs the complete map, so it must run last.
                if (null == mergePolicy) {
                        // Sizing note for resourceIdMap: its capacity is profiles + users + 5,
                        // leaving room for the four single resources (one domain, three LDAP
                        // bases). For example, 3 profiles and 2 users give 10.
                        throw new IllegalArgumentException();
                }//if

                /* If the configuration is null or the argument is null, throws an
                   IllegalArgumentException. */
                if (null == thisConfig || null == newConfig) {
                        // Changes made by an earlier step are not undone when a later step throws.
                        // For example, a group-base conflict leaves an already replaced person
                        // base in place.
                        throw new IllegalArgumentException(RB.getStringResource(
                                        "UserServiceInitObject.mustSpecifyConfiguration.ex.txt"));
                }

                /* 
                 * Map: this Map associates a new resource ID to the resulting resource ID.
                 *      When all merging is complete, the ConsumerUsage Object will be
                 *      notified of all the changes to the merged resources.
                 */
                Map<String, String> resourceIdMap = new HashMap<String, String>(newConfig
                                .getProfiles()
                                .size()
                        + newConfig
                        .getUserList()
                        .size()
                        + 5);

                /* Merge the domain definitions. */
                mergeDomain(thisConfig, newConfig, mergePolicy, resourceIdMap);

                /* Merge the LDAP base definitions. */
                mergeLDAP(thisConfig, newConfig, mergePolicy, resourceIdMap);

                /* Merge the user contexts. */
                mergeUsers(thisConfig, newConfig, mergePolicy, resourceIdMap);

                /* Merge the profile domain definitions. */
                mergeProfiles(thisConfig, newConfig, mergePolicy, resourceIdMap);

                /* Merge the consumer-resource definitions and notify the merged
                   the consumed-resource of their new/replacement UIDs. */
                thisConfig.getConsumerUsage().merge(newConfig.getConsumerUsage(), resourceIdMap);
        } //mergeConfiguration

        /**
         * Merges the specified new domain definition with this domain value.
         * Requires that 'newConfig' is not null.
         *
         * @param thisConfig the Configuration object that is being updated (never null).
         * @param newConfig the new service configuration to merge into the service configuration
         *                  being initiated (never null).
         * @param mergePolicy the merge policy (never null).
         * @param resourceIdMap accumulated association of new resource UID to resulting resource UID.
         * @throws ServiceConfigurationException if a conflict in the new and current resources
         *                                       prevents the success of the merge operation.
         * @throws IllegalArgumentException if an illegal argument prevents the merge.
         */
        private static
        void mergeDomain(final UserServiceInitObject thisConfig, final UserServiceInitObject newConfig,
                final MergePolicy mergePolicy, final Map<String, String> resourceIdMap)
                throws ServiceConfigurationException, IllegalArgumentException {

                String thisDomain = thisConfig.getDomain();
                String newDomain = newConfig.getDomain();

                //domain is both the unique key and the resource UID
                String key = "AuthDomain";

                // Both adapters exist because every constructor calls setDomain, which creates the
                // AuthDomain adapter when it is missing. The UIDs of the two configurations may
                // still differ, and isSame compares them with caseMatters false.
                String thisResourceID = thisConfig.getConsumedResourceAdapter(key).getResourceID();
                String newResourceID = newConfig.getConsumedResourceAdapter(key).getResourceID();

                //if this.resource.uid equals new.resource.uid, then it is the same resource
                boolean isSame = Strings.equal(thisResourceID, newResourceID, /*
                        caseMatters = */false, /*
                        exactMatch = */false);

                // A blank or null current domain is always overwritten by the new value, even when
                // the new one is blank too. A blank new domain never overwrites a defined current
                // one, so an empty value cannot erase a setting.
                if (isResourceUndefined(thisDomain)) {
                        /* Updates this configuration to the value of the new configuration. */
                        thisConfig.setDomain(newDomain);

                } //thisConfig.domain is undefined...
                else if (!isResourceUndefined(newDomain) && !Strings.equal(thisDomain, newDomain,
                        /* caseMatters = */false, /*
                        exactMatch = */false)) {

                        //if same resource, it must be newDomain
                        if (isSame) {
                                //the current resource value is overriden by the new resource value
                                thisConfig.setDomain(newDomain);
                        } //if isSame...
                        else {
                                //if not the same resource, only overwrite the current domain when the policy allows it
                                if (!mergePolicy.isOKToReplace()) {
                                        //can't overwrite existing auth. domain without replace permission
                                        throw new ServiceConfigurationException(Message.format(RB.getResources(),
                                                        "UserServiceInitObject.conflictDomain.ex.fmt.txt", thisDomain, newDomain));
                                }//if

                                // This point is reached only when the UIDs differ and the merge
                                // policy allows replacement. When the UIDs are the same, the
                                // branch above takes the new value without consulting the policy.
                                thisConfig.setDomain(newDomain);
                        }
                }//if thisConfig.domain is defined...

                //remember the new.resource.uid resolves to this.resource.uid in the consumer-consumed resource assoc.
                resourceIdMap.put(newResourceID, thisResourceID);
        } //mergeDomain

        /**
         * Merges the specified new LDAP base definitions with this LDAP base value.
         * Requires that 'newConfig' is not null.
         *
         * @param thisConfig the Configuration object that is being updated (never null).
         * @param newConfig the new service configuration to merge into the service configuration
         *                  being initiated (never null).
         * @param mergePolicy the merge policy (never null).
         * @param resourceIdMap accumulated association of new resource UID to resulting resource UID.
         * @throws ServiceConfigurationException if a conflict in the new and current resources
         *                                       prevents the success of the merge operation.
         * @throws IllegalArgumentException if an illegal argument prevents the merge.
         */
        private static
        void mergeLDAP(final UserServiceInitObject thisConfig, final UserServiceInitObject newConfig,
                final MergePolicy mergePolicy, final Map<String, String> resourceIdMap)
                throws ServiceConfigurationException, IllegalArgumentException {

                String thisDirectory = thisConfig.getPersonBase();
                String otherDirectory = newConfig.getPersonBase();

                if (isResourceUndefined(thisDirectory)) {
                        /* Updates this configuration to the value of the new configuration. */
                        thisConfig.setPersonBase(otherDirectory);

                } //thisConfig.directory is undefined...
                else if (!isResourceUndefined(otherDirectory) && !Strings.equal(thisDirectory,
                        otherDirectory, /* caseMatters = */false, /*
                        exactMatch = */false)) {

                        // Unlike the domain, the LDAP bases have no same-resource shortcut. Any
                        // defined, differing pair of values needs replace permission, and the
                        // three bases are checked in the order person, group, credential.
                        if (!mergePolicy.isOKToReplace()) {
                                //can't overwrite existing LDAP base without replace permission
                                throw new ServiceConfigurationException(Message.format(RB.getResources(),
                                                "UserServiceInitObject.conflictLDAPBasePerson.ex.fmt.txt", thisDirectory,
                                                otherDirectory));
                        }//if

                        // Replaces the LDAP person base with the new one.
                        thisConfig.setPersonBase(otherDirectory);
                }//if thisConfig.directory is defined...

                thisDirectory = thisConfig.getGroupBase();
                otherDirectory = newConfig.getGroupBase();

                if (isResourceUndefined(thisDirectory)) {
                        /* Updates this configuration to the value of the new configuration. */
                        thisConfig.setGroupBase(otherDirectory);

                } //thisConfig.directory is undefined...
                else if (!isResourceUndefined(otherDirectory) && !Strings.equal(thisDirectory,
                        otherDirectory, /* caseMatters = */false, /*
                        exactMatch = */false)) {

                        if (!mergePolicy.isOKToReplace()) {
                                //can't overwrite existing LDAP base without replace permission
                                throw new ServiceConfigurationException(Message.format(RB.getResources(),
                                                "UserServiceInitObject.conflictLDAPBaseGroup.ex.fmt.txt", thisDirectory,
                                                otherDirectory));
                        }//if

                        // Replaces the LDAP group base with the new one.
                        thisConfig.setGroupBase(otherDirectory);
                }//if thisConfig.directory is defined...

                thisDirectory = thisConfig.getCredentialBase();
                otherDirectory = newConfig.getCredentialBase();

                if (isResourceUndefined(thisDirectory)) {
                        /* Updates this configuration to the value of the new configuration. */
                        thisConfig.setCredentialBase(otherDirectory);

                } //thisConfig.directory is undefined...
                else if (!isResourceUndefined(otherDirectory) && !Strings.equal(thisDirectory,
                        otherDirectory, /* caseMatters = */false, /*
                        exactMatch = */false)) {

                        if (!mergePolicy.isOKToReplace()) {
                                //can't overwrite existing LDAP base without replace permission
                                throw new ServiceConfigurationException(Message.format(RB.getResources(),
                                                "UserServiceInitObject.conflictLDAPBaseCredential.ex.fmt.txt", thisDirectory,
                                                otherDirectory));
                        }//if

                        // Replaces the LDAP credential base with the new one.
                        thisConfig.setCredentialBase(otherDirectory);
                }//if thisConfig.directory is defined...

                // The three LDAP UID pairs are recorded unconditionally, even when no value
                // changed. ConsumerUsage.merge then maps every association of the new
                // configuration onto this configuration's adapters.
                String key = "LDAPBaseCredential";

                //remember the new.resource.uid resolves to this.resource.uid in the consumer-consumed resource assoc.
                resourceIdMap.put(newConfig.getConsumedResourceAdapter(key).getResourceID(), thisConfig
                        .getConsumedResourceAdapter(key)
                        .getResourceID());

                key = "LDAPBaseGroup";

                //remember the new.resource.uid resolves to this.resource.uid in the consumer-consumed resource assoc.
                resourceIdMap.put(newConfig.getConsumedResourceAdapter(key).getResourceID(), thisConfig
                        .getConsumedResourceAdapter(key)
                        .getResourceID());

                key = "LDAPBasePerson";

                //remember the new.resource.uid resolves to this.resource.uid in the consumer-consumed resource assoc.
                resourceIdMap.put(newConfig.getConsumedResourceAdapter(key).getResourceID(), thisConfig
                        .getConsumedResourceAdapter(key)
                        .getResourceID());
        } //mergeLDAP

        /**
         * Merges the specified new profile domain definitions with this profile domain value.
         * Requires that 'newConfig' is not null.
         *
         * @param thisConfig the Configuration object that is being updated (never null).
         * @param newConfig the new service configuration to merge into the service configuration
         *                  being initiated (never null).
         * @param mergePolicy the merge policy (never null).
         * @param resourceIdMap accumulated association of new resource UID to resulting resource UID.
         * @throws ServiceConfigurationException if a conflict in the new and current resources
         *                                       prevents the success of the merge operation.
         * @throws IllegalArgumentException if an illegal argument prevents the merge.
         */
        private static
        void mergeProfiles(final UserServiceInitObject thisConfig, final UserServiceInitObject newConfig,
                final MergePolicy mergePolicy, final Map<String, String> resourceIdMap)
                throws ServiceConfigurationException, IllegalArgumentException {

                //new.resource.uid, equal or not equal to current.resource.uid
                String newResourceID = null;

                //final.resource.uid, equal new.resource.uid or current.resource.uid, depending on merge policy and conflict detect
                String thisResourceID = null;

                //new, possible replacement, cache for a profile domain object
                ProfileDomain newProfile = null;

                //current, possible replaced, cache for a profile domain object
                ProfileDomain thisProfile = null;

                //new, possible replacement, cache for a application name
                String newApplicationName = null;

                //old, current, replaced or discarded cache for a application name
                String oldApplicationName = null;

                Map<String, ProfileDomain> newMap = newConfig.getProfiles();
                Map.Entry<String, ProfileDomain> mapEntry = null;

                /* For each entry in the Map... */
                for (Iterator<Map.Entry<String, ProfileDomain>> iterator = newMap.entrySet().iterator(); iterator
                        .hasNext();
                        /* */) {

                        /* Gets the next entry in the Map. */
                        mapEntry = iterator.next();

                        //new, possible replacement, application name
                        newApplicationName = mapEntry.getKey();

                        //new, possible replacement, ProfileDomain object; not yet merged into this config
                        newProfile = mapEntry.getValue();

                        //new, possible replacement, ProfileDomain UID
                        newResourceID = newProfile.getResourceID();

                        //merge with existing profile whose UID matches the new profile's UID
                        thisProfile = thisConfig.getProfileUsingID(newResourceID);

                        //if this.profileID == new.profileID, then it is the same profile domain
                        boolean isSame = (thisProfile != null);

                        // A profile is matched first by UID, then by application name. The UID
                        // match decides isSame, so an application-name match alone is treated as a
                        // different resource that may conflict.
                        if (thisProfile == null) {
                                /* Gets the profile domain associated with the new application name. */
                                thisProfile = thisConfig.getProfileForApplication(newApplicationName);
                        }

                        // The new configuration's own ProfileDomain instance is added, not a
                        // clone. After the merge both configurations hold the same object, and the
                        // new UID is kept.
                        if (thisProfile == null) {
                                /*
                                 * Case: the new profile domain does not exist in this configuration.
                                 * This configuration does not have a profile with the same UID or application name.
                                 * Simply add this profile to this configuration. The profile keeps its own
                                 * resource ID.
                                 */

                                /* Adds the new profile domain to this configuration. */
                                thisConfig.addProfile(newApplicationName, newProfile);

                                /* Sets the final Map with the new resource UID for the new domain. */
                                thisResourceID = newProfile.getResourceID();
                        } else if (isSame) {
                                /*
                                 * Case: this profile domain has the same UID.
                                 * Simply update the profile property values.
                                 */

                                /* Gets the application name that used to define the current profile domain. */
                                oldApplicationName = thisConfig.getApplicationForProfile(thisProfile.getResourceID());

                                /* If a different application name, replace this ProfileDomain with new
                                   application name. */
                                if (!Strings.equal(newApplicationName, oldApplicationName, /* caseMatters = */false,
                                        /* exactMatch = */false)) {
                                        // replace this ProfileDomain with new application name.
                                        thisConfig.replaceProfileDomainApplication(oldApplicationName, newApplicationName);
                                }//if

                                /* Merge the non-resource ID property values. */
                                thisProfile.merge(newProfile);

                                /* Sets the final Map with the same resource UID. */
                                thisResourceID = thisProfile.getResourceID();
                        } else if (!newProfile.hasConflict(thisProfile)) {
                                /*
                                 * Case: a profile domain with the same application name and no conflict.
                                 * Simply update the profile property values.
                                 */

                                /* Merge the non-resource ID property values. */
                                thisProfile.merge(newProfile);

                                /* Sets the final Map with the same resource UID. */
                                thisResourceID = thisProfile.getResourceID();
                        } else {
                                /*
                                 * Case: a profile domain with the same application name and a conflict.
                                 * Throw an error or replace the property values, depending on merge-policy.
                                 */

                                if (!mergePolicy.isOKToReplace()) {
                                        // A same-name profile that conflicts replaces the current
                                        // values only with permission. The current profile keeps
                                        // its UID, so the new UID is mapped onto it below.
                                        throw new ServiceConfigurationException(Message.format(RB.getResources(),
                                                "UserServiceInitObject.conflictProfile.ex.fmt.txt",
                                                        thisProfile.toString(), newProfile.toString()));
                                }//if

                                /* Replaces the property values of this profile domain. */
                                thisProfile.replace(newProfile);

                                /* Sets the final Map with the same resource UID. */
                                thisResourceID = thisProfile.getResourceID();
                        }

                        //keep track of the newResourceID/thisResourceID for later update in ConsumerUsage data member
                        resourceIdMap.put(newResourceID, thisResourceID);
                }
        } //mergeProfiles

        /**
         * Merges the specified new user context definitions with this user context value.
         * Requires that 'newConfig' is not null.
         *
         * @param thisConfig the Configuration object that is being updated (never null).
         * @param newConfig the new service configuration to merge into the service configuration
         *                  being initiated (never null).
         * @param mergePolicy the merge policy (never null).
         * @param resourceIdMap accumulated association of new resource UID to resulting resource UID.
         * @throws ServiceConfigurationException if a conflict in the new and current resources
         *                                       prevents the success of the merge operation.
         * @throws IllegalArgumentException if an illegal argument prevents the merge.
         */
        private static
        void mergeUsers(final UserServiceInitObject thisConfig, final UserServiceInitObject newConfig,
                final MergePolicy mergePolicy, final Map<String, String> resourceIdMap)
                throws ServiceConfigurationException, IllegalArgumentException {

                //new.resource.uid, equal or not equal to current.resource.uid
                String newResourceID = null;

                //final.resource.uid, equal new.resource.uid or current.resource.uid, depending on merge policy and conflict detect
                String thisResourceID = null;

                //current, possible replaced, cache for a SimpleUserIdentity object
                SimpleUserIdentity thisUser = null;

                /* For each user context... */
                for (SimpleUserIdentity newUser : newConfig.getUserList()) {
                        //new, possible replacement, user identity UID
                        newResourceID = newUser.getResourceID();

                        //merge with existing user whose UID matches the new user's UID
                        thisUser = thisConfig.getUserUsingID(newResourceID);

                        //if this.userUID == new.userUID, then it is the same user identity
                        boolean isSame = (null != thisUser);

                        // A user is matched first by UID, then by principal and domain. Only the
                        // UID match counts as the same identity, and a same-UID user is merged
                        // without consulting the policy.
                        if (null == thisUser) {
                                /* Try to find the current user by its principal and domain. */
                                thisUser = thisConfig.getUserForPrincipal(newUser.getPrincipal(), newUser
                                        .getDomain());
                        }//if

                        // Adding goes through the public addUser, which rejects a different UID
                        // with an equal principal in any domain. A user whose principal exists
                        // under another domain therefore makes the merge throw here.
                        if (null == thisUser) {
                                /*
                                 * Case: the new user identity does not exist in this configuration.
                                 * This configuration does not have a user with the same UID or principal and domain.
                                 * Simply add this user to this configuration. The user keeps its own
                                 * resource ID.
                                 */

                                /* Adds the new user identity to this configuration. */
                                thisConfig.addUser(newUser);

                                /* Sets the final Map with the same resource UID. */
                                thisResourceID = newUser.getResourceID();
                        }//if
                        else if (!isSame && newUser.hasConflict(thisUser)) {

                                /*
                                 * Case: a different user identity has the same principal and domain, and conflicts.
                                 * Throw an error or replace that user, except its UID, depending on merge-policy.
                                 */

                                if (!mergePolicy.isOKToReplace()) {
                                        // A principal-and-domain match that conflicts replaces the
                                        // current values only with permission. The current UID is
                                        // kept, and the new UID is recorded as resolving to it.
                                        throw new ServiceConfigurationException(Message.format(RB.getResources(),
                                                "UserServiceInitObject.conflictIdentity.ex.fmt.txt", newUser.getPrincipal(),
                                                        thisConfig.getConfigName(), newConfig.getConfigName(),
                                                                thisUser.toString(), newUser.toString()));
                                }

                                /* Replaces the property values of this user identity. */
                                thisUser.replace(newUser);

                                /* Sets the final Map with the same resource UID. */
                                thisResourceID = thisUser.getResourceID();
                        } else {
                                /*
                                 * Case: same user identity, or no conflict.
                                 * Simply merge the user identity property values.
                                 */

                                /* Merges the new user's property values into the current user. */
                                thisUser.merge(newUser);

                                /* Sets the final Map with the same resource UID. */
                                thisResourceID = thisUser.getResourceID();
                        }

                        //keep track of the newResourceID/thisResourceID for later update in ConsumerUsage data member
                        resourceIdMap.put(newResourceID, thisResourceID);
                }
        } //mergeUsers

        /**
         * Performs any service specific validation that is not part of schema validation.
         *
         * @param document the service configuration document (never null).
         * @throws ServiceException if the service specific configuration data are not valid.
         */
        @Override
        protected
        void validateServiceConfigurationCustom(final Document document) throws ServiceException {
                /* Parse the document as a stateless operation. */
                UserServiceInitializer.parse(document);
        } //validateServiceConfigurationCustom

        /**
         * Insures the service configuration document is the correct configuration document, that is,
         * its document element is UserService.
         *
         * @param document the XML document to validate (never null).
         * @throws ServiceConfigurationException if the specified document is null or its
         *         root element is not UserService.
         */
        static
        void validate(final Document document) throws ServiceConfigurationException {
                // The null check comes first, so getDocumentElement is never called on a null
                // document.
                if (null == document) {
                        throw new ServiceConfigurationException(RB
                                .getStringResource("IllegalArgument.specifyDocument.ex.txt"));
                }//if

                /* Get the document element */
                Element docElement = document.getDocumentElement();

                /* Gets the configuration document's document element name. */
                String docElementName = docElement.getNodeName();
                // The root element name is compared exactly, with case-sensitive String.equals.
                if (!"UserService".equals(docElementName)) {
                        /* The configuration document is not valid for this service. */
                        throw new ServiceConfigurationException(Message.format(RB.getResources(),
                                        "UserServiceInitObject.invalidConfigDocElement.ex.fmt.txt",
                                        "UserService", docElementName));
                }//if
        } //validate

        /**
         * Returns the name of the Java class that can be used to register and instantiate instances
         * of the service that uses this service configuration.
         *
         * @return the name of the Java class that can be used to register and instantiate instances
         *         of the service that uses this service configuration.
         */
        @Override
        protected
        String getServiceFactoryClassName() {
                // The name is taken from the class itself.
                return UserServiceFactory.class.getName();
        }

        /**
         * Gets an iterator over the users in this configuration.
         *
         * @return an iterator over the users in this configuration.
         */
        public
        Iterator<SimpleUserIdentity> getUsers() {
                // The iterator is over the live list, so iterator.remove() removes the user from
                // this configuration.
                return getUserList().iterator();
        } //getUsers

        /**
         * Add a user id associated with a domain.
         *
         * @param id the user id.
         * @param credential is the password.
         * @param domain the domain.
         * @throws ServiceConfigurationException if failed to add user context.
         */
        public
        void addUser(final String id, final String credential, final String domain)
                throws ServiceConfigurationException {

                // The identity is created from the raw values and passes through the same
                // duplicate and UID checks as any other add.
                SimpleUserIdentity identity = new SimpleUserIdentity(id, credential, domain);

                addUser(identity);
        }

        /**
         * Adds a user identity to this configuration object.
         * If this new identity's principal collides with an existing identity's principal,
         * an exception is thrown.
         * If this new identity already exists, it will not be added to the list of identities
         * because it already exists in the list.
         *
         * @param identity the new user identity (never null).
         * @throws ServiceConfigurationException if failed to add user context.
         * @throws IllegalArgumentException if bad argument.
         */
        public
        void addUser(final SimpleUserIdentity identity) throws ServiceConfigurationException,
                IllegalArgumentException {

                // A null merge source selects the plain duplicate-principal message.
                addUser(identity, /* mergeConfig = */null);
        }

        /**
         * Adds the new user identity to this configuration's user identities.
         *
         * <p><table>
         * <tr><td><i>CASE</i></td><td><i>WHAT TO DO</i></td></tr>
         * <tr><td>current, new match</td><td>current</td></tr>
         * <tr><td>current, new UID match</td><td>replace current with new</td></tr>
         * <tr><td>same principal, but no UID match</td><td>throw exception</td></tr>
         * <tr><td>otherwise</td><td>add new</td></tr>
         * </table>
         *
         * @param identity the new identity to consider for adding to list of identities (never null).
         * @param mergeConfig the configuration being merged from, used for the error message (can be null).
         * @throws ServiceConfigurationException if a new user identity is incompatible with the
         *                                       current user identities.
         * @throws IllegalArgumentException if bad argument.
         */
        private
        void addUser(final SimpleUserIdentity identity, final UserServiceInitObject mergeConfig)
                throws ServiceConfigurationException, IllegalArgumentException {

                /* If the identity is null, throws IllegalArgumentException. */
                if (null == identity) {
                        // Checked before the list is touched, so a null identity leaves the list
                        // unchanged.
                        throw new IllegalArgumentException(RB.getStringResource(
                                        "UserServiceInitObject.mustSpecifyIdentity.ex.txt"));
                } //if

                /* indicating whether the add of 'identity' is successful. */
                boolean isSuccess = false;

                /* Gets the reference to the current user identity list. */
                List<SimpleUserIdentity> userList = getUserList();

                /* an indication if this identity is already defined (a true equals()). */
                boolean isAlreadyDefined = false;

                Iterator<SimpleUserIdentity> iter = null;
                SimpleUserIdentity userIdentity = null;

                /* Gets the principal of the argument identity. */
                Object identityPrincipal = identity.getPrincipal();

                // Attempts to find this identity in the existing user identity list.
                if (userList.size() > 0) {
                        //iterates through all the user id contexts to find the specified identity
                        iter = userList.iterator();
                        userIdentity = null;

                        while (iter.hasNext()) {
                                userIdentity = (SimpleUserIdentity) iter.next();

                                //if 'identity' is a true equals to a userIdentity in the list
                                if (identity.equals(userIdentity)) {
                                        // An equals() match means the identity is already present
                                        // in full. The loop stops here, so entries later in the
                                        // list are not examined for UID or principal clashes.
                                        isAlreadyDefined = true;
                                        break;
                                }//if
                                else {
                                        //the 'identity' resource IDs may be equal or not
                                        if (identity.getResourceID().equals(userIdentity.getResourceID())) {
                                                //remove the identity with the same UID, so the new one replaces it
                                                if (identity != userIdentity) {
                                                        // A non-equal entry with the same UID is dropped
                                                        // here so the new identity can take its place when
                                                        // it is appended below. The removal happens inside
                                                        // the loop. If a later entry then throws for a
                                                        // duplicate principal, the list has already lost
                                                        // this entry, and it is not restored.
                                                        iter.remove();
                                                }

                                        }//if same.resource.UID
                                        else {
                                                //resource ID is not the same, check for duplicate principals
                                                if (identityPrincipal.equals(userIdentity.getPrincipal())) {
                                                        // Note for this method: a different UID with an
                                                        // equal principal is rejected whatever the domains
                                                        // are. The same principal therefore cannot be added
                                                        // twice even under two domains. The message names
                                                        // the merge source only when mergeConfig is
                                                        // non-null.
                                                        throw new ServiceConfigurationException(mergeConfig == null
                                                                ? Message.format(RB.getResources(),
                                                                        "UserServiceInitObject.unableToAddIdentityPrincialAlreadyDefined.ex.fmt.txt",
                                                                                identityPrincipal) : Message.format(RB.getResources(),
                                                                "UserServiceInitObject.conflictIdentity.ex.fmt.txt", identityPrincipal,
                                                                        getConfigName(), mergeConfig.getConfigName(),
                                                                                userIdentity.toString(), identity.toString()));
                                                }//if
                                        }//if resourceIDs are not the same
                                }
                        }//while
                }//if

                /* If the identity to add is not a duplicate, adds it to the users. */
                if (!isAlreadyDefined) {
                        // The identity is appended at the end of the list. It is registered as a
                        // resource only after the list accepts it, so the list and the
                        // consumer-usage resources gain the entry together.
                        isSuccess = userList.add(identity);
                        if (isSuccess) {
                                addResource(identity);
                        }//if successful
                        else {
                                //the identity was not successfully added to the list of user contexts
                                throw new ServiceConfigurationException(Message.format(RB.getResources(),
                                                "UserServiceInitObject.unableToAddIdentity.ex.fmt.txt", identity
                                                .getPrincipal()));
                        }//if successful else...
                }//if !isAlreadyDefined
        }

        /**
         * Adds the profile domain property values to the Map, with a unique application name key.
         *
         * @param application the application name that uses this profile domain.
         * @param domain the URL of the profile domain.
         * @param className the class name of the domain.
         * @param type the profile type.
         * @param filter the optional default filter.
         * @throws IllegalArgumentException if the application name or profile is missing.
         */
        public
        void addProfile(final String application, final String domain, final String className,
                final String type, final String filter) throws IllegalArgumentException {

                /* Creates the profile domain. */
                ProfileDomain profile = new ProfileDomain(domain, type, filter, className);

                addProfile(application, profile);
        }

        /**
         * Adds the specified profile domain to the Map, with a unique application name key.
         * If the application already has a profile domain with the same resource ID, it is
         * replaced by the specified profile domain.
         *
         * @param application the application name that uses this profile domain.
         * @param profile the new application profile domain definition.
         * @return true if the profile is in the configuration for the application, else false.
         * @throws IllegalArgumentException if the application name or profile is missing.
         */
        public
        boolean addProfile(final String application, final ProfileDomain profile)
                throws IllegalArgumentException {

                // An application name that is blank after trimming is rejected, for example "  ".
                if (null == application || application.trim().length() == 0) {
                        throw new IllegalArgumentException(RB.getStringResource(
                                        "UserServiceInitObject.mustSpecifyProfileApplication.ex.txt"));
                } //if

                /* If the profile is null, throws IllegalArgumentException. */
                if (null == profile) {
                        throw new IllegalArgumentException(RB.getStringResource(
                                        "UserServiceInitObject.mustSpecifyProfile.ex.txt"));
                } //if

                /* Gets the reference to the current profile domain list. */
                Map<String, ProfileDomain> profiles = getProfiles();

                /* whether the profile is in the configuration for the application */
                boolean wasAdded = false;

                /* Adds this profile domain to current profile domains. */
                ProfileDomain profileDomain = (ProfileDomain) profiles.get(application);
                // No profile exists yet for this name, so the profile is stored and its adapter
                // registered. The adapter ties the application name to the profile's UID in the
                // consumer usage.
                if (null == profileDomain) {
                        /* Adds the profile domain to current profile domains. */
                        profiles.put(application, profile);

                        /* Must reference to resource UID of new profileDomain. */
                        addResource(new ProfileDomainResourceAdapter(application, profile));

                        // A new entry always reports true.
                        wasAdded = true;
                } //if now added.profileDomain...
                else {
                        //If resourceUIDs equal, then replace
                        if (profileDomain.getResourceID().equals(profile.getResourceID())) {
                                try {
                                        // Replacing a profile with itself would deregister and
                                        // re-register the same resource for nothing, so the same
                                        // instance is skipped. It still counts as added.
                                        if (profileDomain != profile) {
                                                //removing the old resource data in the consumed resource value of the consumer
                                                //Note: the old resource data may very well be identical to the new resource data
                                                //      if the operation is a replace

                                                //required by removeResource() method, but not used by the caller of this method
                                                Set<ConsumedResourceInterface> removedConsumedResources = new HashSet<ConsumedResourceInterface>(5);

                                                ProfileDomain oldProfileDomain = (ProfileDomain) profiles.get(application);

                                                if (oldProfileDomain instanceof ConsumedResourceInterface) {
                                                        // Removing through removeResource also drops the map
                                                        // entry that has this UID, via removeProfileForID.
                                                        // The remove and put below then leave exactly the
                                                        // new instance under this application name either
                                                        // way.
                                                        removeResource(oldProfileDomain.getResourceID(), removedConsumedResources);
                                                }//if

                                                /* Replace the existing profile domain with another. */
                                                profiles.remove(application);

                                                /* Adds the profile domain to current profile domains. */
                                                profiles.put(application, profile);

                                                /* Must reference to resource UID of new profileDomain. */
                                                addResource(new ProfileDomainResourceAdapter(application, profile));
                                        }//if

                                        // Reached both after a replacement and when the same
                                        // instance was already stored.
                                        wasAdded = true;
                                } catch (ServiceException se) {
                                        // A failed removal reports false. Any map or resource
                                        // changes made before the exception stay in place.
                                        wasAdded = false;
                                }//try
                        }//if
                        else {
                                // A different UID under the same application name is never
                                // replaced. The call only reports whether the existing profile
                                // already equals the given one.
                                wasAdded = profileDomain.equals(profile);
                        }//if

                } //else now replaced.profileDomain...

                return wasAdded;
        }

        /**
         * Removes the existing profile domain property values from the Map for the specified
         * application.
         *
         * @param applicationName the application name for the profile to remove.
         * @throws ServiceException if failed to remove the profile resource.
         */
        public
        void removeApplicationProfile(final String applicationName) throws ServiceException {

                /* Gets the profile domain currently associated with the application name. */
                ProfileDomain profileDomain = (ProfileDomain) _profileDefs.get(applicationName);

                // Removal goes by the profile's UID through removeResource. That removes the first
                // map entry holding that UID, together with its consumer-usage registration.
                if (null != profileDomain) {
                        /* required by removeResource() method, but not used by the caller of this method */
                        Set<ConsumedResourceInterface> removedConsumedResources = new HashSet<ConsumedResourceInterface>(
                                1);

                        /* Removes the resource to the profile for the specified application. */
                        removeResource(profileDomain.getResourceID(), removedConsumedResources);
                }//if
        } //removeApplicationProfile

        /**
         * Changes the application name associated with the specified profile domain to the new
         * specified application name.
         *
         * @param profileDomain the profile domain to move to its new application.
         * @param oldApplicationName the current application associated with the profile domain.
         * @param newApplicationName the new application associated with the profile domain.
         * @throws ServiceException if failed to change the application name.
         */
        public
        void changeApplicationForProfileDomain(final ProfileDomain profileDomain,
                final String oldApplicationName, final String newApplicationName) throws ServiceException {

                // The new name is added before the old one is removed. A failed add therefore
                // throws before anything has been taken away.
                if (null != profileDomain) {
                        /* Adds this profile domain to current profile domains. */
                        if (!addProfile(newApplicationName, profileDomain)) {
                                //the profile domain could not be added for the new application
                                throw new ServiceConfigurationException(Message.format(RB.getResources(),
                                                "UserServiceInitObject.addProfile.ex.fmt.txt", newApplicationName,
                                                profileDomain.toString()));
                        }//if

                        /* Remove the old application name only; the profile's registration is kept. */
                        _profileDefs.remove(oldApplicationName);

                        /* Gets the ProfileDomain resource for the specified UID. */
                        ProfileDomainResourceAdapter profileDomainAdapter = (ProfileDomainResourceAdapter) getConsumerUsage()
                                .getResourceUsingUID(profileDomain.getResourceID());

                        // The adapter stored in the consumer usage carries the application name.
                        // It is renamed so that later lookups by UID report the new application.
                        if (null != profileDomainAdapter) {
                                profileDomainAdapter.setApplicationName(newApplicationName);
                        }//if
                }
        }

        /**
         * Removes the profile domains for the specified application names from the Map of existing profiles.
         *
         * @param applicationNames the application names for the profiles to remove.
         * @throws ServiceException if failed to remove the profiles.
         */
        public
        void removeApplicationProfiles(final Collection<String> applicationNames) throws ServiceException {

                Exception ex = null;

                try {
                        if (null != applicationNames) {
                                for (String applicationName : applicationNames) {
                                        removeApplicationProfile(applicationName);
                                }//for
                        }//if
                }//try
                catch (UnsupportedOperationException uOE) {
                        ex = uOE;
                } catch (ClassCastException cCE) {
                        ex = cCE;
                } catch (NullPointerException nPE) {
                        ex = nPE;
                } finally {
                        // The unchecked exceptions listed above are rethrown from finally as a
                        // ServiceException. A ServiceException from removeApplicationProfile
                        // passes through unchanged, and profiles removed before the failure stay
                        // removed.
                        if (null != ex) {
                                throw new ServiceException(ex, ex.getLocalizedMessage());
                        }//if
                }//finally
        }

        /**
         * Removes the specified profile domains from this configuration.
         *
         * @param applicationNames the application names to remove the profile domains.
         * @throws Exception if there was an exception removing a profile.
         */
        public
        void removeProfiles(final Collection<String> applicationNames) throws Exception {
                /* Calls 'removeApplicationProfiles' that does the exact same thing as this
                   operation. */
                removeApplicationProfiles(applicationNames);
        }

        /**
         * Removes the specified user contexts from the User Service.
         *
         * @param users the simple identities that store user properties (can be null and can
         *              contain null SimpleUserIdentity's).
         * @return true unless a removal failed, else false.
         */
        public
        boolean removeUsers(final SimpleUserIdentity[] users) {
                /* default return value */
                boolean isOk = true;

                if (null != users) {
                        try {
                                /* Gets the number of users to remove. */
                                final int numUsers = users.length;

                                /* required by removeResource() method, but not used by the caller of this method */
                                Set<ConsumedResourceInterface> removedConsumedResouces = new HashSet<ConsumedResourceInterface>(
                                        numUsers);

                                /* Removes all the user identities. */
                                SimpleUserIdentity user = null;
                                //for each user
                                for (int i = 0; i < numUsers; i++) {
                                        /* Gets the next user Object. */
                                        user = users[i];

                                        // The && short-circuits. Once one removal returns null, no
                                        // later users in the array are removed, and the method
                                        // returns false.
                                        if (null != user) {
                                                /* Removes the resource for the specified user context. */
                                                isOk = isOk
                                                        && null != removeResource(user.getResourceID(), removedConsumedResouces);

                                        }//if
                                }//for
                        }
                              //returns false with a ServiceException
                        catch (ServiceException se) {
                                // Users removed before the exception stay removed.
                                isOk = false;
                        }//try
                }//if

                return isOk;
        } //removeUsers

        /**
         * Removes the specified consumer and its associations with resources it consumes.
         * Returns the deleted Consumer.
         *
         * @param consumer the resource consumer to remove (never null).
         * @param isRemoveResourceIfUnused determines whether to remove Configuration-owned unused resources (FALSE: don't remove resources).
         *                                 Unused resources are resources that were specific to the
         *                                 consumer being removed.
         * @return the removed consumer.
         * @throws ServiceException if failed to remove the consumer.
         */
        @Override
        public
        Consumer removeConsumer(final Consumer consumer, final boolean isRemoveResourceIfUnused)
                throws ServiceException {

                /* The internal remove the consumer. */
                Consumer removedConsumer = super.removeConsumer(consumer, isRemoveResourceIfUnused);

                /* If removing consumer, may need to remove consumer-specific resource data. */
                if (isRemoveResourceIfUnused) {
                        /* Gets the ConsumerUsage Object. */
                        ConsumerUsage consumerUsage = getConsumerUsage();

                        //==========
                        //only one domain, so if no consumers for it, then set domain to null
                        //==========
                        if (consumerUsage.getConsumersForResource("AuthDomain",
                                true).size() == 0) {
                                // Setting a resource to null stores "" in its existing adapter and
                                // does not remove the adapter. An unused resource therefore reads
                                // back as undefined.
                                setDomain(null);
                        }//if

                        //==========
                        //only one LDAPBaseCredential, so if no consumers for it, then set LDAPBaseCredential to null
                        //==========
                        if (consumerUsage.getConsumersForResource(
                                "LDAPBaseCredential", true).size() == 0) {
                                setCredentialBase(null);
                        }//if

                        //==========
                        //only one LDAPBaseGroup, so if no consumers for it, then set LDAPBaseGroup to null
                        //==========
                        if (consumerUsage.getConsumersForResource(
                                "LDAPBaseGroup", true).size() == 0) {
                                setGroupBase(null);
                        }//if

                        //==========
                        //only one LDAPBasePerson, so if no consumers for it, then set LDAPBasePerson to null
                        //==========
                        if (consumerUsage.getConsumersForResource(
                                "LDAPBasePerson", true).size() == 0) {
                                setPersonBase(null);
                        }//if
                }//if

                return removedConsumer;
        } //removeConsumer

        /**
         * Removes the specified resource, using its unique resource ID (UID).
         * Returns the removed consumedResource.
         * This override removes this configuration's internal reference to the
         * resource object that is to be removed.
         *
         * @param resourceID the resource unique ID.
         * @param removedConsumedResources the ConsumedResourceInterface objects that were, in fact,
         *                                 removed as a result of this method.
         * @return the resource with the specified resource ID or null if not found.
         * @throws ServiceException if the resource could not be removed.
         */
        @Override
        public
        ConsumedResourceInterface removeResource(final String resourceID,
                final Set<ConsumedResourceInterface> removedConsumedResources) throws ServiceException {

                /* Gets the consumer usage manager to remove the resource. */
                ConsumerUsage consumerUsage = getConsumerUsage();

                /* If a resource ID was specified, removes this configuration's own reference to it. */
                if (null != resourceID) {
                        /* Gets the ConsumedResourceInterface, if it exists, for the specified resource ID. */
                        ConsumedResourceInterface consumedResource = consumerUsage.getResourceUsingUID(resourceID);

                        /* remove the specified resource ID from the config object's resource object */
                        if (null != consumedResource) {
                                // The type code is read before super.removeResource runs, while
                                // the resource is still registered. This clears the local map or
                                // list copy, and the base class then removes the registration.
                                switch (consumedResource.getResourceTypeCode()) {
                                // Profile domains carry type code 4, and the four singleton
                                // adapters created by the setters use codes 0 to 3.
                                case 4:
                                        //profile domain
                                        removeProfileForID(resourceID, removedConsumedResources);
                                        break;

                                case 5:
                                        //user identity
                                        removeUserForID(resourceID, removedConsumedResources);
                                        break;

                                // The four singleton resources (codes 0 to 3) have no local
                                // collection entry, so only the base-class removal applies to
                                // them.
                                default:
                                        break;
                                }//switch
                        }//if
                }//if

                // The base class finishes the removal and returns the removed resource, or null if
                // it was not found.
                return super.removeResource(resourceID, removedConsumedResources);
        }

        /**
         * Gets the confirmation message to use to confirm removal of 'unused' resources by headless clients.
         *
         * @return confirmation message to use to confirm removal of 'unused' resources by headless clients.
         */
        @Override
        public
        String getConfirmDeleteUnusedResourcesMsg() {
                return RB.getStringResource("UserServiceInitObject.confirmRemovalUnusedResources.txt");
        }

        /**
         * Gets the confirmation message to use to confirm removal of the 'unused' resource by 
         * headless clients.
         *
         * @param consumedResource the unused consumed adapter resource.
         * @return confirmation message to use to confirm removal of the 'unused' resource by 
         *         headless clients.
         */
        @Override
        public
        String getConfirmDeleteUnusedResourceMsg(final ConsumedResourceInterface consumedResource) {
                String msg = null;
                int code = consumedResource.getResourceTypeCode();
                switch (code) {
                // Codes 0 to 2 are the credential, group and person LDAP base adapters created by
                // the setters, and they share one message.
                case 0:
                        msg = RB.getStringResource("SessionServiceInitObject.confirmRemovalUnusedContext.txt");
                        break;

                case 1:
                        msg = RB.getStringResource("SessionServiceInitObject.confirmRemovalUnusedContext.txt");
                        break;

                case 2:
                        msg = RB.getStringResource("SessionServiceInitObject.confirmRemovalUnusedContext.txt");
                        break;

                // Code 3 is the AuthDomain adapter created by setDomain.
                case 3:
                        msg = RB.getStringResource("SessionServiceInitObject.confirmRemovalUnusedTimeout.txt");
                        break;

                // Profile domains (4), user identities (5) and any other code use the base-class
                // message.
                default:
                        msg = super.getConfirmDeleteUnusedResourceMsg(consumedResource);
                        break;
                } //switch

                return msg;
        }

        /**
         * Removes the profile domain with the specified resource ID from the Map.
         * It does not remove any resource data from any existing Consumer objects.
         * Returns the profile domain object that had the specified UID.
         *
         * @param resourceID the resource ID of a profile domain resource.
         * @param removedConsumedResources the ConsumedResourceInterface objects that were, in fact, removed as a result of this method.
         *                                 The removed profile domain is added to this Set.
         * @return the profile domain removed from the Map with 'resourceID', if any.
         */
        private
        ProfileDomain removeProfileForID(final String resourceID,
                final Set<ConsumedResourceInterface> removedConsumedResources) {
                /* The value to return. */
                ProfileDomain removedObject = null;

                /* If not null, remove it. */
                if (null != resourceID) {
                        /* The next profile for the specified resource. */
                        ProfileDomain nextProfileDomain = null;
                        // The first profile with a matching UID is removed through the iterator,
                        // which is the only way to remove an entry while iterating without
                        // ConcurrentModificationException. Other entries that share the UID stay
                        // in the map.
                        for (Iterator<ProfileDomain> iter = _profileDefs.values().iterator(); iter.hasNext(); /* */) {
                                /* Gets the next profile. */
                                nextProfileDomain = iter.next();

                                /* Removes it, if they have the same unique ID. */
                                if (resourceID.equals(nextProfileDomain.getResourceID())) {
                                        /* Sets the removed object. */
                                        removedObject = nextProfileDomain;

                                        /* Removes this profile from iterator. */
                                        iter.remove();

                                        /* Adds this resource data (removed as result of this op). */
                                        removedConsumedResources.add(nextProfileDomain);

                                        break;
                                }//if
                        }//for

                }//if

                return removedObject;
        } //removeProfileForID

        /**
         * Removes the user identity with the specified resource ID from the List.
         * Returns the user identity object with the specified unique ID.
         * Returns null if 'resourceID' is null or 'resourceID' was not found.
         *
         * @param resourceID the resource ID of a user identity resource.
         * @param removedConsumedResources the ConsumedResourceInterface objects that were, in fact,
         *                                 removed as a result of this method.
         *                                 The removed user identity is added to this Set.
         * @return the user identity removed from the List with UID 'resourceID', if any.
         */
        private
        SimpleUserIdentity removeUserForID(final String resourceID,
                final Set<ConsumedResourceInterface> removedConsumedResources) {
                /* The value to return. */
                SimpleUserIdentity removedObject = null;

                /* If not null, remove it. */
                if (null != resourceID) {
                        /* The next user for the specified resource. */
                        SimpleUserIdentity nextUser = null;
                        // The first user with a matching UID is removed through the iterator,
                        // which avoids ConcurrentModificationException. Later duplicates stay in
                        // the list.
                        for (Iterator<SimpleUserIdentity> iter = _users.iterator(); iter.hasNext(); /* */) {
                                /* Gets the next user. */
                                nextUser = iter.next();

                                /* Removes it, if they have the same unique ID. */
                                if (resourceID.equals(nextUser.getResourceID())) {
                                        /* Sets the removed object (for later return). */
                                        removedObject = nextUser;

                                        /* Removes this user from iterator. */
                                        iter.remove();

                                        /* Adds this resource data (removed as result of this op). */
                                        removedConsumedResources.add(nextUser);

                                        break;
                                }//if
                        }//for

                }//if

                return removedObject;
        } //removeUserForID

        /**
         * Gets the modifiable List of user identities for this user service configuration.
         *
         * @return the List of user identities for this user service configuration.
         */
        public
        List<SimpleUserIdentity> getUserList() {
                /* If there are no user identity contexts, then creates the List. */
                if (null == _users) {
                        // The field starts non-null. This covers a null set by other code, with
                        // capacity 8.
                        _users = new ArrayList<SimpleUserIdentity>(USER_LIST_INIT);
                }//if

                return _users;
        }

        /**
         * Gets the modifiable Map of user profile domain definitions for this user
         * service configuration.
         * The Map key is the application name.
         *
         * @return the Map of profile domain properties for this user service
         *         configuration, with the Map key being the profile application name.
         */
        public
        Map<String, ProfileDomain> getProfiles() {
                /* If there are no profile domains, then creates the Map. */
                if (null == _profileDefs) {
                        // The field starts non-null. This covers a null set by other code, with
                        // capacity 12.
                        _profileDefs = new HashMap<String, ProfileDomain>(PROFILE_DEF_MAP_INIT);
                }//if

                return _profileDefs;
        }

        /**
         * Sets the LDAP base for persons.
         * Sets any null base to the empty string.
         *
         * @param base bases (can be null).
         */
        public
        void setPersonBase(final String base) {
                /* Resource type key. */
                String type = "LDAPBasePerson";

                /* Gets the existing, if any, LDAP base person resource. */
                ConsumedResourceAdapter cra = getConsumedResourceAdapter(
                        "LDAPBasePerson");

                /* Sets any null base to the empty string. */
                String value = (null == base ? "" : base);

                /* If the resource already exist, just change the value. */
                if (null == cra) {
                        /* Creates a consumed resource adapter for the LDAP base person resource. */
                        cra = new ConsumedResourceAdapter(
                                "LDAPBasePerson", value,
                                        "LDAPBasePerson",
                                2, RB.getStringResource("ConsumedResourceAdapter.ldapBasePerson.type.txt"),
                                        true);

                        /* Adds the consumed resource adapter. */
                        addResourceAdapter(cra);
                }//if
                else {
                        /* Updates the value of the resource adapter. */
                        cra.setResourceValue(value);
                }//if

                /* Set the LDAP base directory for all persons. */
                _personBase = value;
        } //setPersonBase

        /**
         * Gets the LDAP base for persons.
         * Returns any null base as the empty string.
         *
         * @return bases (never null).
         */
        public
        String getPersonBase() {
                /* Gets the existing, if any, LDAP base person resource. */
                ConsumedResourceAdapter cra = getConsumedResourceAdapter(
                        "LDAPBasePerson");

                /* Gets the value of the cra or uses empty string. */
                String value = (null == cra ? "" : cra.getResourceValue());

                /* Sets any null base to the empty string. */
                value = (null == value ? "" : value);

                /* Returns the base person value */
                return value;
        }

        /**
         * Sets the LDAP base for groups.
         * Sets any null base to the empty string.
         *
         * @param base bases (can be null).
         */
        public
        void setGroupBase(final String base) {
                /* Resource type key. */
                String type = "LDAPBaseGroup";

                /* Gets the existing, if any, LDAP base group resource. */
                ConsumedResourceAdapter cra = getConsumedResourceAdapter(
                        "LDAPBaseGroup");

                /* Sets any null base to the empty string. */
                String value = (null == base ? "" : base);

                /* If the resource already exist, just change the value. */
                if (null == cra) {
                        /* Creates a consumed resource adapter for the LDAP base group resource. */
                        cra = new ConsumedResourceAdapter("LDAPBaseGroup",
                                value, "LDAPBaseGroup",
                                1, RB.getStringResource("ConsumedResourceAdapter.ldapBaseGroup.type.txt"),
                                        true);

                        /* Adds the consumed resource adapter. */
                        addResourceAdapter(cra);
                }//if
                else {
                        /* Updates the value of the resource adapter. */
                        cra.setResourceValue(value);
                }//if

                /* Set the LDAP base directory for all groups. */
                _groupBase = value;
        } //setGroupBase

        /**
         * Gets the LDAP base for groups.
         * Returns any null base as the empty string.
         *
         * @return bases (never null).
         */
        public
        String getGroupBase() {
                /* Gets the existing, if any, LDAP base group resource. */
                ConsumedResourceAdapter cra = getConsumedResourceAdapter(
                        "LDAPBaseGroup");

                /* Gets the value of the cra or uses empty string. */
                String value = (null == cra ? "" : cra.getResourceValue());

                /* Sets any null base to the empty string. */
                value = (null == value ? "" : value);

                /* Returns the base Group value */
                return value;
        }

        /**
         * Sets the LDAP base for credential identities.
         * Sets any null base to the empty string.
         *
         * @param base bases (can be null).
         */
        public
        void setCredentialBase(final String base) {
                /* Resource type key. */
                String type = "LDAPBaseCredential";

                /* Gets the existing, if any, LDAP base credential resource. */
                ConsumedResourceAdapter cra = getConsumedResourceAdapter(
                        "LDAPBaseCredential");

                /* Sets any null base to the empty string. */
                String value = (null == base ? "" : base);

                /* If the resource already exist, just change the value. */
                if (null == cra) {
                        /* Creates a consumed resource adapter for the LDAP base credential resource. */
                        cra = new ConsumedResourceAdapter("LDAPBaseCredential",
                                value, "LDAPBaseCredential",
                                0, RB.getStringResource("ConsumedResourceAdapter.ldapBaseCredential.type.txt"),
                                        true);

                        /* Adds the consumed resource adapter. */
                        addResourceAdapter(cra);
                }//if
                else {
                        /* Updates the value of the resource adapter. */
                        cra.setResourceValue(value);
                }//if

                /* Set the LDAP base directory for all credential properties. */
                _credBase = value;
        } //setCredentialBase

        /**
         * Gets the LDAP base for credential identities.
         * Returns any null base as the empty string.
         *
         * @return bases (never null).
         */
        public
        String getCredentialBase() {
                /* Gets the existing, if any, LDAP base credential resource. */
                ConsumedResourceAdapter cra = getConsumedResourceAdapter(
                        "LDAPBaseCredential");

                /* Gets the value of the cra or uses empty string. */
                String value = (null == cra ? "" : cra.getResourceValue());

                /* Sets any null base to the empty string. */
                value = (null == value ? "" : value);

                /* Returns the base Credential value (never null). */
                return value;
        }

        /**
         * Sets the domain to use for user identities.
         * Specify "" or null to leave the domain unspecified.
         *
         * @param domain the domain name to use to validate the user.
         */
        public
        void setDomain(final String domain) {
                /* Resource type key. */
                String type = "AuthDomain";

                /* Gets the existing, if any, authentication domain resource. */
                ConsumedResourceAdapter cra = getConsumedResourceAdapter("AuthDomain");

                /* Sets any null base to the empty string. */
                String value = (null == domain ? "" : domain);

                /* If the resource already exist, just change the value. */
                if (null == cra) {
                        /* Creates a consumed resource adapter for the authentication domain resource. */
                        cra = new ConsumedResourceAdapter("AuthDomain", value,
                                "AuthDomain",
                                3, RB.getStringResource("ConsumedResourceAdapter.authDomain.type.txt"),
                                        true);

                        /* Adds the consumed resource adapter. */
                        addResourceAdapter(cra);
                }//if
                else {
                        /* Updates the value of the resource adapter. */
                        cra.setResourceValue(value);
                }//if

                // The getters read the adapter, not this field. Keeping both in step matters for
                // any code that uses the field directly.
                _domain = value;
        } //setDomain

        /**
         * Gets the domain to use for user identities.
         *
         * @return the domain name to use to validate the user (never null).
         */
        public
        String getDomain() {
                /* Gets the existing, if any, domain resource. */
                ConsumedResourceAdapter cra = getConsumedResourceAdapter("AuthDomain");

                /* Gets the value of the cra or uses empty string. */
                String value = (null == cra ? "" : cra.getResourceValue());

                /* Sets any null base to the empty string. */
                value = (null == value ? "" : value);

                /* Returns the domain value (never null). */
                return value;
        }

        /**
         * Gets a Set containing the first simple identity whose String principal matches the
         * specified user ID.
         * Returns an empty Set if no identity matches the specified ID.
         *
         * @param id the user identity ID.
         * @return a Set containing the first simple identity whose principal matches the
         *         specified user ID (never null).
         */
        public
        Set<SimpleUserIdentity> getUsers(final String id) {
                /* This Set to return. */
                Set<SimpleUserIdentity> users = new HashSet<SimpleUserIdentity>(1);

                // Only principals that are Strings can match. The result holds at most one
                // identity, the first match, with caseMatters false.
                if (null != id && null != _users) {
                        /* Loop over each simple identity in this configuration instance... */
                        Object o = null;
                        SimpleUserIdentity user = null;
                        for (Iterator iterator = _users.iterator(); iterator.hasNext(); /* bottom */) {
                                /* Gets the next user identity. */
                                user = (SimpleUserIdentity) iterator.next();
                                /* Gets this user identity contexts principal (a Object). */
                                o = user.getPrincipal();

                                // Non-String principals are skipped without error.
                                boolean isIdMatchingToString = (o instanceof String)
                                        && Strings.equal(id, (String) o, /* caseMatters = */false,
                                                /* exactMatch = */false);

                                if (isIdMatchingToString) {
                                        users.add(user);
                                        break;
                                }//if

                        }//for

                }//if

                /* Returns the Set that contains the matching user identity, if any (never null). */
                return users;
        }

        /**
         * Gets a Set containing the profile that is associated with the specified
         * application.
         * Returns an empty Set if no application matches application name or if
         * application == null.
         *
         * @param application the application to lookup in the existing applications.
         * @return a Set containing the profile that is associated with the specified
         * application (never null).
         */
        public
        Set<ProfileDomain> getProfiles(final String application) {
                /* This Set to return. */
                Set<ProfileDomain> profiles = new HashSet<ProfileDomain>(1);

                // The name is looked up as an exact map key, so the Set holds zero or one profile.
                if (null != application && null != _profileDefs) {
                        /* Gets the profile domain for the application. */
                        ProfileDomain o = (ProfileDomain) _profileDefs.get(application);

                        /* If the profile domain is associated with the application name, then 
                           adds it to the Set to return. */
                        if (null != o) {
                                profiles.add(o);
                        }//if

                }//if

                /* Returns the Set that contains the matching profile domain, if any (never null). */
                return profiles;
        }

        /**
         * Gets the profile domain that is associated with the specified application name.
         * Returns null if not found.
         *
         * @param application the unique application name associated with the profile domain.
         * @return the profile domain that is associated with the specified application name.
         */
        public
        ProfileDomain getProfileForApplication(final String application) {
                // This is an exact, case-sensitive key lookup. A name with no profile returns
                // null.
                return (ProfileDomain) _profileDefs.get(application);
        }

        /**
         * Gets the profile domain that is associated with the specified profile domain resource ID.
         * Returns null if not found.
         * The first profile domain found is returned, searching all the values in the Map, in an 
         * undetermined order (because Map.values() order is undetermined).
         *
         * @param uid the universal ID of the profile domain resource.
         * @return the profile domain that is associated with the specified profile domain resource ID
         *         or null if not found in the Map values().
         */
        public
        ProfileDomain getProfileUsingID(final String uid) {
                /* The value to return. */
                ProfileDomain profileDomain = null;

                /* If the uid is not null, lookup the profile domain that the UID identifies. */
                if (null != uid) {
                        /* The next profile. */
                        ProfileDomain aProfileDomain = null;
                        // HashMap value order is unspecified, so when several profiles share a
                        // UID, which one is returned can vary.
                        for (Iterator iterator = _profileDefs.values().iterator(); iterator.hasNext(); /**/) {
                                aProfileDomain = (ProfileDomain) iterator.next();
                                if (uid.equals(aProfileDomain.getResourceID())) {
                                        profileDomain = aProfileDomain;
                                        break;
                                }//if
                        }//for
                }//if

                return profileDomain;
        }

        /**
         * Gets the Set of application names associated with the specified 
         * ProfileDomain resource ID.
         * Returns an empty Set if no application uses the specified resource ID.
         *
         * @param profileDomainID the resource ID of a ProfileDomain.
         * @return the Set of application names associated with the specified 
         *         ProfileDomain resource ID.
         */
        public
        Set<String> getApplicationsForProfile(final String profileDomainID) {
                /* The string values to return. */
                Set<String> applicationNames = new HashSet<String>(5);

                /* If the uid is not null, lookup the profile domain that the UID identifies. */
                if (null != profileDomainID) {
                        /* The next profile. */
                        ProfileDomain aProfileDomain = null;
                        Map.Entry<String, ProfileDomain> mapEntry = null;

                        /* For each entry in the Map... */
                        for (Iterator<Map.Entry<String, ProfileDomain>> iterator = _profileDefs
                                .entrySet().iterator(); iterator.hasNext(); /**/) {

                                /* Gets the next entry in the Map. */
                                mapEntry = iterator.next();

                                // All entries are scanned, so every application name sharing this
                                // UID is collected.
                                aProfileDomain = (ProfileDomain) mapEntry.getValue();
                                if (profileDomainID.equals(aProfileDomain.getResourceID())) {
                                        /* Adds this application name to the Set of names to return. */
                                        applicationNames.add(mapEntry.getKey());
                                }//if
                        }//for
                }//if

                return applicationNames;
        }

        /**
         * Returns the name of the application that uses the profile domain, with 
         * ProfileDomain UID == profileDomainID, or null, if no application uses this profile domain.
         * If two applications use the same profile domain, then the first application found is
         * the one returned, searching all the entries in the Map, in an undetermined order.
         *
         * @param profileDomainID the resource unique ID of the profile domain to lookup an 
         *                        application for (can be null).
         * @return the name of the application that uses the profile domain, with ProfileDomain UID == 
         *         profileDomainID.
         */
        public
        String getApplicationForProfile(final String profileDomainID) {
                /* The value to return. */
                String applicationName = null;

                /* If the uid is not null, lookup the profile domain that the UID identifies. */
                if (null != profileDomainID) {
                        /* The next profile. */
                        ProfileDomain aProfileDomain = null;
                        Map.Entry<String, ProfileDomain> mapEntry = null;

                        /* For each entry in the Map... */
                        for (Iterator iterator = _profileDefs.entrySet().iterator(); iterator.hasNext(); /**/) {
                                /* Gets the next entry in the Map. */
                                mapEntry = (Map.Entry) iterator.next();

                                aProfileDomain = (ProfileDomain) mapEntry.getValue();
                                // The first entry in HashMap iteration order wins, so with a
                                // shared UID the chosen name can vary.
                                if (profileDomainID.equals(aProfileDomain.getResourceID())) {
                                        applicationName = mapEntry.getKey();
                                        break;
                                }//if
                        }//for
                }//if

                return applicationName;
        }

        /**
         * Adds this configuration's data to the specified document's UserService element.
         *
         * @param document the configuration document (can be null).
         * @return always null.
         */
        @Override
        public
        DocumentFragment appendDOM(final Document document) {
                // The document is changed in place, and the result is always null.
                return appendDOM(document, this);
        }

        /**
         * Adds the data of the specified service initialization Object to the specified
         * document's UserService element.
         *
         * @param document the configuration document (can be null).
         * @param serviceConfig the Java bean that represents an init. Object (never null).
         * @return always null.
         * @throws ServiceConfigurationException if serviceConfig is not a UserServiceInitObject.
         */
        @Override
        protected
        DocumentFragment appendDOM(final Document document, final AbstractServiceComponentConfig serviceConfig)
                throws ServiceConfigurationException, IllegalArgumentException {

                /* Initialize the local variables to return. */
                DocumentFragment documentFragment = null;

                try {
                        /* Gets the DOM document fragment from the configuration. */
                        documentFragment = appendDOM(document, (UserServiceInitObject) serviceConfig);
                } catch (ClassCastException cce) {
                        // A ClassCastException for a configuration of another type becomes a
                        // ServiceConfigurationException with the same message.
                        throw new ServiceConfigurationException(cce, cce.getLocalizedMessage());
                }//try

                return documentFragment;
        }

        /**
         * Adds the domain and LDAP bases as attributes, and the user identities and profile domains
         * as child elements, to the specified document's element, if it is a UserService element.
         *
         * @param document the configuration document (can be null).
         * @param userServiceInitObject the Java bean that represents an user configuration Object (never null).
         * @return always null.
         */
        private
        static
        DocumentFragment appendDOM(final Document document,
                final UserServiceInitObject userServiceInitObject) {

                /* The value to return. */
                DocumentFragment documentFragment = null;

                /* If there is a specified document, add DOM to that document's root element. */
                if (null != document) {
                        /* Gets the document element to which this user service configuration is added. */
                        Element element = document.getDocumentElement();

                        // Note for this method: nothing is written unless the root element is
                        // named UserService, compared with caseMatters false. validate, by
                        // contrast, uses an exact, case-sensitive String.equals check.
                        String name = null;
                        String value = null;

                        /* If the document is an 'UserService' element, then add attributes to it. */
                        if (null != element
                                && Strings.equal(element.getNodeName(),
                                        "UserService", /* caseMatters = */false,
                                                /* exactMatch = */false)) {

                                // Attribute values are trimmed. A value of only spaces is
                                // therefore written as "", which reads back as undefined.
                                value = userServiceInitObject.getDomain();
                                value = (null != value ? value.trim() : "");

                                /* domain */
                                name = "domain";
                                // setAttribute overwrites any existing value. Child elements,
                                // however, are only appended, so appending twice to one document
                                // repeats every UserContext and Profile element.
                                element.setAttribute(name, value);

                                value = userServiceInitObject.getCredentialBase();
                                value = (null != value ? value.trim() : "");

                                /* credentialbase */
                                name = "credentialbase";
                                element.setAttribute(name, value);

                                value = userServiceInitObject.getGroupBase();
                                value = (null != value ? value.trim() : "");

                                /* groupbase */
                                name = "groupbase";
                                element.setAttribute(name, value);

                                value = userServiceInitObject.getPersonBase();
                                value = (null != value ? value.trim() : "");

                                /* personbase */
                                name = "personbase";
                                element.setAttribute(name, value);

                                /* If there are user identity contexts, adds them to the document. */
                                appendUsersToDOM(document, userServiceInitObject);

                                /* If there are profile domains, adds them to the document. */
                                appendProfilesToDOM(document, userServiceInitObject);

                        }//if document element is 'UserService'
                }//if

                return documentFragment;
        } //appendDOM

        /**
         * Adds the profile domain property values from the Map of this Object to the
         * specified DOM document, at the document element (UserService).
         *
         * @param document the configuration document (can be null).
         * @param userServiceInitObject the Java bean that represents an user configuration Object (never null).
         */
        private
        static
        void appendProfilesToDOM(final Document document,
                final UserServiceInitObject userServiceInitObject) {

                // Without a document or root element, nothing is written.
                Element elementUserService = (null != document ? document.getDocumentElement() : null);

                /* If there is a specified document element, add DOM to that document's
                   root element. */
                if (null != elementUserService) {
                        /* Gets the existing Map of profile domains. */
                        Map<String, ProfileDomain> profiles = userServiceInitObject
                                .getProfiles();

                        /* The required keys to query the Map with. */
                        Set<String> applications = profiles.keySet();

                        /* Sorts the application names. */
                        List<String> sortedApplications = new ArrayList<String>(applications);
                        // Names are sorted in natural String order, which is case-sensitive (for
                        // example "Beta" before "alpha"). The output order therefore does not
                        // depend on HashMap order.
                        Collections.sort(sortedApplications);

                        /*
                         * Adds each existing property from the configuration to the DOM
                         * document.
                         */
                        final String appNameAttribName = "Application";
                        final String uidAttribName = "uid";
                        final String urlAttribName = "url";
                        final String classAttribName = "class";
                        final String typeAttribName = "type";
                        final String filterAttribName = "filter";

                        Element elementProfile = null;
                        ProfileDomain profileDomain = null;
                        String applicationName = null;

                        /* For each application name sorted in ascending order... */
                        for (String iName : sortedApplications) {
                                /* Gets the next application name. */
                                applicationName = (String) iName;

                                /* Gets the profile domain associated with the application. */
                                profileDomain = (ProfileDomain) profiles.get(applicationName);

                                // This guard skips names whose profile has been removed.
                                if (null != profileDomain) {
                                        /* Creates an "Profile" element. */
                                        elementProfile = document.createElement("Profile");

                                        /* Sets the app name attribute for this Element. */
                                        elementProfile.setAttribute(appNameAttribName, applicationName);

                                        /* Sets the profile UID for this Element. */
                                        elementProfile.setAttribute(uidAttribName, profileDomain.getResourceID());

                                        /* Sets the profile URL for this Element. */
                                        elementProfile.setAttribute(urlAttribName, profileDomain.getUrl());

                                        /* Sets the profile domain class name for this Element. */
                                        elementProfile.setAttribute(classAttribName, profileDomain.getClassName());

                                        /* Sets the type name for this Element. */
                                        elementProfile.setAttribute(typeAttribName, profileDomain.getType());

                                        /* Sets the filter name for this Element. */
                                        elementProfile.setAttribute(filterAttribName, profileDomain.getFilter());

                                        /* Sets the base DN for this Element, if there is one. */
                                        if (null != profileDomain.getBase()) {
                                                elementProfile.setAttribute("base", profileDomain.getBase());
                                        }

                                        /* Appends this "Profile" Element to the document's document element. */
                                        elementUserService.appendChild(elementProfile);

                                } //if
                        }//for
                }//if
        } //appendProfilesToDOM

        /**
         * Adds the user identity property values from the List of this Object to
         * the specified DOM document, at the document element (UserService).
         * Clear-text passwords are encoded before they are written.
         *
         * @param document the configuration document (can be null).
         * @param userServiceInitObject the Java bean that represents an user configuration Object (never null).
         */
        private
        static
        void appendUsersToDOM(final Document document,
                final UserServiceInitObject userServiceInitObject) {

                // Without a document or root element, nothing is written.
                Element elementUserService = (null != document ? document.getDocumentElement() : null);

                /* If there is a specified document element, add DOM to that document's
                   root element. */
                if (null != elementUserService) {
                        /* Gets the existing list of user identity contexts. */
                        Iterator<SimpleUserIdentity> iter = userServiceInitObject.getUsers();

                        SimpleUserIdentity userIdentity = null;

                        /*
                         * Adds each existing user identity property from the configuration to
                         * the DOM document.
                         */
                        final String userNameAttribName = "userid";
                        final String uidAttribName = "uid";
                        final String passwordAttribName = "password";
                        final String domainAttribName = "domain";

                        Element elementUserContext = null;

                        String resourceID = null;

                        /* Principal or credential from a simple user identity. */
                        Object value = null;

                        /* For each user id in the user id list... */
                        while (iter.hasNext()) {
                                /* Gets this user Object. */
                                userIdentity = (SimpleUserIdentity) iter.next();

                                /* Creates an "UserContext" element. */
                                elementUserContext = document.createElement("UserContext");

                                /* Gets the UID for this Element. */
                                resourceID = userIdentity.getResourceID();

                                /* If there is a UID, sets it as an attribute. */
                                if (null != resourceID) {
                                        // An identity without a UID is written without a uid
                                        // attribute.
                                        elementUserContext.setAttribute(uidAttribName, resourceID);
                                }//if

                                /* Principal user ID value. */
                                value = userIdentity.getPrincipal();

                                /* Sets the user ID for this Element; only if a String. */
                                if (value instanceof String) {
                                        // A principal that is not a String is not written, so such
                                        // an identity is saved without a userid.
                                        elementUserContext.setAttribute(userNameAttribName, (String) value);
                                }//if

                                /* Credential password value. */
                                value = userIdentity.getCredential();

                                /* Sets the password of this Element; only if a String. */
                                if (value instanceof String) {
                                        /* Encode the specified clear-text password into a SasPasswordString. */
                                        String inValue = (String) value;
                                        String outValue = inValue;

                                        // Values that are already encoded are written as they are,
                                        // so saving again does not encode them twice.
                                        if (null != inValue && !SasPasswordString.isEncoded(inValue)) {
                                                try {
                                                        /* Gets the encoded value of the clear text password. */
                                                        outValue = SasPasswordString.encode(inValue);
                                                } catch (SasPasswordEncodingException spee) {
                                                        // If encoding fails, the password is written
                                                        // unchanged.
                                                        outValue = inValue;
                                                }//try
                                        }//if

                                        /* Sets the password attribute. */
                                        elementUserContext.setAttribute(passwordAttribName, outValue);
                                }//if

                                /* Sets the domain name for this Element. */
                                elementUserContext.setAttribute(domainAttribName, userIdentity
                                        .getDomain());

                                /* Appends this "UserContext" Element to the document's document element. */
                                elementUserService.appendChild(elementUserContext);
                        } //while
                }//if
        } //appendUsersToDOM

        /**
         * Gets the configuration Object represented by the specified XML document.
         * If the XML document is null, returns the default configuration as a default
         * constructor would do.
         *
         * @param serviceConfigDocument service configuration document that is well formed and valid.
         * @return the configuration Object represented by the specified XML document.
         * @throws ServiceConfigurationException if a parsing or other configuration
         *                                       exception occurs that prevents the creation of the
         *                                       Object.
         * @throws IllegalArgumentException if an illegal argument prevents proper parsing.
         */
        @Override
        protected
        AbstractServiceComponentConfig getConfig(final Document serviceConfigDocument)
                throws ServiceConfigurationException, IllegalArgumentException {

                // A null document yields the default configuration, the same as the no-argument
                // constructor.
                AbstractServiceComponentConfig config = (null != serviceConfigDocument
                                ? UserServiceInitializer.parse(serviceConfigDocument)
                                : new UserServiceInitObject());

                return config;
        }

        /** Returns a clone this configuration Object, with cloned user identities and profile domains. */
        @Override
        public
        Object clone() throws CloneNotSupportedException {
                /* Clones this configuration Object. */
                UserServiceInitObject config = (UserServiceInitObject) super.clone();

                /* Clones the user identity data members. */
                List<SimpleUserIdentity> usersList = getUserList();
                // The new list is sized to hold exactly the cloned users.
                config._users = new ArrayList<SimpleUserIdentity>(usersList.size());
                for (SimpleUserIdentity user : usersList) {
                        config._users.add((SimpleUserIdentity) user.clone());
                }//for

                /* Clones the profile domain data members. */
                Map<String, ProfileDomain> profileMap = getProfiles();
                // The new map is given an initial capacity equal to the profile count.
                config._profileDefs = new HashMap<String, ProfileDomain>(profileMap.size());
                for (Map.Entry<String, ProfileDomain> mapEntry : profileMap.entrySet()) {
                        config._profileDefs.put(mapEntry.getKey(), (ProfileDomain) mapEntry.getValue()
                                .clone());
                }//for

                return config;
        }

        /**
         * Gets a clone of this configuration Object.
         * Returns null if the clone is not supported.
         *
         * @return a clone of this service component configuration.
         */
        public
        UserServiceInitObject cloneConfig() {
                UserServiceInitObject clone = null;

                try {
                        // Returns null instead of throwing when cloning is not supported.
                        clone = (UserServiceInitObject) clone();
                } catch (CloneNotSupportedException cne) {
                        clone = null;
                }//try

                return clone;
        }

        /**
         * Determines if another object is logically equal to this one.  Return
         * true if the objects are logically equal, otherwise false.
         *
         * @param o the object which you wish to test for equality with this one.
         * @return true if the objects are logically equal, otherwise false.
         */
        @Override
        public
        boolean equals(final Object o) {
                boolean isEqual = false;

                // The exact class must match.
                if (this == o) {
                        isEqual = true;
                } else if (null != o && o.getClass() == getClass()) {
                        /* Gets the other service initialization Object to compare to this one. */
                        UserServiceInitObject usio = (UserServiceInitObject) o;

                        /* Compares the simple String properties. */
                        isEqual = (Strings.equal(getCredentialBase(), usio.getCredentialBase(),
                                /* caseMatters = */false, /*
                                exactMatch = */false) && Strings.equal(getDomain(), usio.getDomain(),
                                /* caseMatters = */false, /*
                                exactMatch = */false) && Strings.equal(getGroupBase(), usio.getGroupBase(),
                                /* caseMatters = */false, /*
                                exactMatch = */false) && Strings.equal(getPersonBase(), usio
                                .getPersonBase(), /* caseMatters = */false, /*
                                exactMatch = */false));

                        /* If still true, compares the List user identity contexts. */
                        if (isEqual) {
                                // List.equals compares users in order, so the same users in a
                                // different order are not equal. The profile map below is compared
                                // without regard to order.
                                if (null != _users) {
                                        isEqual = _users.equals(usio._users);
                                } //if
                                else if (null != usio._users) {
                                        isEqual = false;
                                }//if
                        }//if

                        /* If still true, compares the Map of profile domains. */
                        if (isEqual) {
                                // Both profile maps are compared by key and value.
                                if (null != _profileDefs) {
                                        isEqual = _profileDefs.equals(usio._profileDefs);
                                } //if
                                else if (null != usio._profileDefs) {
                                        isEqual = false;
                                }//if
                        }//if
                }//if
                return isEqual;
        }

        /**
         * Returns a hash code for the object.  Useful for managing
         * Hashtable instances.
         *
         * @return a hash code for this configuration instance.
         */
        @Override
        public
        int hashCode() {
                // Note for this method: the result combines the four strings, then profiles, then
                // users, in a fixed order, multiplying the running value by the same prime each
                // time and counting null as 0. Changing that order changes every hash.
                int hashCode = 5;

                /* Gets the object values using property 'get' methods. */
                String domain = getDomain();
                String personBase = getPersonBase();
                String groupBase = getGroupBase();
                String credBase = getCredentialBase();

                /* temporary storage for prime number multiplication */
                int primeNumber = getPrimeNumber();

                //object values can be null
                hashCode = primeNumber * hashCode
                        + (null == credBase ? 0 : credBase.toLowerCase(Locale.ROOT).hashCode());

                hashCode = primeNumber * hashCode + (null == domain ? 0 : domain.toLowerCase(Locale.ROOT).hashCode());

                hashCode = primeNumber * hashCode
                        + (null == groupBase ? 0 : groupBase.toLowerCase(Locale.ROOT).hashCode());

                hashCode = primeNumber * hashCode
                        + (null == personBase ? 0 : personBase.toLowerCase(Locale.ROOT).hashCode());

                // HashMap hashCode is independent of iteration order, while List hashCode depends
                // on element order.
                hashCode = primeNumber * hashCode + (null == _profileDefs ? 0 : _profileDefs.hashCode());

                hashCode = primeNumber * hashCode + (null == _users ? 0 : _users.hashCode());

                return hashCode;
        } //hashCode
}//class
