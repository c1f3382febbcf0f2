package com.ralnoro.services.discovery;

import com.ralnoro.codepolicy.BinaryCompatibilityOnly;
import com.ralnoro.codepolicy.SASScope;
import com.ralnoro.services.InitializationException;
import com.ralnoro.services.RemoteServiceInterface;
import com.ralnoro.services.ServiceAttributeInterface;
import com.ralnoro.services.ServiceConfigurationInterface;
import com.ralnoro.services.util.GetPropertyAction;
import com.ralnoro.text.Message;

import java.io.Serializable;
import java.rmi.RemoteException;
import java.security.AccessController;

/**
 * ServiceTemplate.java defines a service template object which specifies the interfaces, super classes,
 * and optional attributes of a service instance.
 *
 * @see com.ralnoro.services.ServiceAttributeInterface
 * @see com.ralnoro.services.discovery.Services
 * @see com.ralnoro.services.discovery.ServiceTypes
 */
@SASScope("ALL")
@BinaryCompatibilityOnly
public class ServiceTemplate implements Serializable {
  /**
   * Changing this value makes previously serialized templates fail to deserialize.
   */
  private static final long serialVersionUID = 15811559635111311L;

  private ServiceTypes _serviceTypes;
  private ServiceAttributeInterface[] _serviceAttributes;

  /**
   * Created lazily by getRequestPassport, so it stays null until the first passport call. The
   * constructors never create it.
   */
  private PassportInterface _requestPassport;

  /**
   * Constructs this service template without setting any interfaces, classes, or attributes.
   */
  public ServiceTemplate() throws InitializationException {
    ServiceTypes serviceTypes = new ServiceTypes();
    // Passing false keeps the constructor from creating a passport only to clear it.
    defineServiceTemplate(serviceTypes, null, false);
  }

  /**
   * Constructs this service template with the specified interfaces and classes, and no attributes.  Any
   * class that is an interface will be treated as such - all others will be evaluated as strict classes.
   *
   * @param serviceTypeClasses - the interfaces or classes
   * @see ServiceTypes
   */
  public ServiceTemplate(final Class[] serviceTypeClasses) throws InitializationException {
    this(serviceTypeClasses, null);
  }

  /**
   * Constructs this service template with the specified interfaces, classes, and service attributes.  Any
   * class that is an interface will be treated as such - all others will be evaluated as strict classes.
   *
   * @param serviceTypeClasses   - the interfaces or classes (or null)
   * @param serviceAttributes - the array of optional service attribute criteria interfaces (or null)
   * @see ServiceAttributeInterface
   * @see ServiceTypes
   */
  public ServiceTemplate(final Class[] serviceTypeClasses, final ServiceAttributeInterface[] serviceAttributes) throws InitializationException {
    defineServiceTemplate(serviceTypeClasses, serviceAttributes, false);
  }

  /**
   * Defines this service template with the specified interfaces, classes, and service attributes.  Any
   * class that is an interface will be treated as such - all others will be evaluated as strict classes.
   *
   * @param serviceTypeClasses   - the interfaces or classes (or null)
   * @param serviceAttributes - the array of optional service attribute criteria interfaces (or null)
   * @see ServiceAttributeInterface
   * @see ServiceTypes
   */
  public final void defineServiceTemplate(final Class[] serviceTypeClasses, final ServiceAttributeInterface[] serviceAttributes) throws InitializationException {
    defineServiceTemplate(serviceTypeClasses, serviceAttributes, true);
  }

  /**
   * The constructors pass false. Only the public redefinition passes true, so reusing a template
   * drops the ids recorded by earlier isOkToProcess calls.
   */
  private final void defineServiceTemplate(final Class[] serviceTypeClasses, final ServiceAttributeInterface[] serviceAttributes, final boolean isClearingPassport) throws InitializationException {
    ServiceTypes serviceTypes = new ServiceTypes(serviceTypeClasses);
    defineServiceTemplate(serviceTypes, serviceAttributes, isClearingPassport);
  }

  private final void defineServiceTemplate(final ServiceTypes serviceTypes, final ServiceAttributeInterface[] serviceAttributes, final boolean isClearingPassport) {
    _serviceTypes = serviceTypes;
    // The array is stored as passed, without a copy; getServiceAttributes hands out copies
    // instead. Null is allowed and reads back as an empty array.
    _serviceAttributes = serviceAttributes;

    if (isClearingPassport) { clearPassport(); }
  }

  /**
   * Gets the service interfaces and service classes template object associated with this service template object.
   *
   * @return ServiceTypes
   */
  public final ServiceTypes getServiceTypes() { return _serviceTypes; }

  /**
   * Gets the service attributes defined for this service template object.
   *
   * @return ServiceAttributeInterface[]
   */
  public final ServiceAttributeInterface[] getServiceAttributes() {
    // Never returns null: a null or empty attribute array yields a new zero-length array. The copy
    // is shallow, so callers share the attribute objects but cannot replace entries in this
    // template's array.
    int numItems = ((_serviceAttributes != null) ? _serviceAttributes.length : 0);
    ServiceAttributeInterface[] serviceAttributes = new ServiceAttributeInterface[numItems];
    if (numItems > 0) {
      System.arraycopy(_serviceAttributes, 0, serviceAttributes, 0, numItems);
    }
    return serviceAttributes;
  }

  /**
   * Determines if the specified service interface satisfies the interfaces, classes, and optional attributes
   * specified by this service template.
   *
   * @param service the specified service interface
   * @return boolean result
   * @see RemoteServiceInterface
   * @see ServiceTypes
   */
  public final boolean isSatisfiedBy(final RemoteServiceInterface service) {
    boolean isSatisfied = true;
    try {
      // A null service or null types never satisfy the template. The type check runs first, so no
      // remote configuration call is made for a service of the wrong type.
      if (_serviceTypes != null && service != null) {
        if (_serviceTypes.areSatisfiedBy(service)) {
          ServiceAttributeInterface[] requiredServiceAttributes = getServiceAttributes();
          if (requiredServiceAttributes != null && requiredServiceAttributes.length > 0) {
            // This remote call happens only when attributes were given, so a template without
            // attributes is decided by its types alone.
            ServiceConfigurationInterface config = service.getServiceConfiguration(ServiceConfigurationInterface.CONFIGURATION_SERVICE_DISCOVERY);
            if (config instanceof ServiceDiscoveryConfigurationInterface) {
              ServiceDiscoveryConfigurationInterface sdci = (ServiceDiscoveryConfigurationInterface) config;
              isSatisfied = ServiceAttributeMatcher.matches(requiredServiceAttributes, sdci.getServiceAttributes());
            }
            else {
              isSatisfied = false;
            }
          }
        }
        else {
          isSatisfied = false;
        }
      }
      else {
        isSatisfied = false;
      }
    }
    catch (RemoteException e) {
      // A failed remote call counts as not satisfied instead of propagating to the caller.
      isSatisfied = false;
    }

    return isSatisfied;
  }

  /**
   * Checks the request passport for the presence of the specified discovery service id,
   * optionally stamping the passport with it.
   *
   * @param discoveryServiceId the discovery service id to look for
   * @param stampPassport      whether the passport should be stamped with the id
   * @return whether the request passport contains the id
   */
  public final boolean isOkToProcess(final String discoveryServiceId, final boolean stampPassport) {
    boolean containsId = false;

    // getRequestPassport always returns a passport, so the first call here creates one and the
    // result is whatever containsId reports.
    PassportInterface requestPassport = getRequestPassport();
    if (requestPassport != null) {
      containsId = requestPassport.containsId(discoveryServiceId, stampPassport);
    }

    return containsId;
  }

  /**
   * Remove all items from the request passport.
   */
  public final void clearPassport() {
    // On a template with no passport yet, this creates an empty one.
    PassportInterface passport = getRequestPassport();
    if (passport != null) {
      passport.clear();
    }
  }

  /**
   * Gets the request passport, creating it on first use.
   *
   * @return PassportInterface
   */
  private final PassportInterface getRequestPassport() {
    if (_requestPassport == null) {
      _requestPassport = new Passport();
    }
    return _requestPassport;
  }

  /**
   * Convert the template to a formatted string.
   *
   * @return string form
   */
  @Override
  public final String toString() {
    // The lookup runs through AccessController.doPrivileged, so it uses this code's own
    // permissions rather than those of its callers.
    String lineSeparator = AccessController.doPrivileged(new GetPropertyAction("line.separator"));
    StringBuilder sb = new StringBuilder(Message.format(RB.getResources(), "ServiceTemplate.serviceTemplate.fmt.txt", lineSeparator, lineSeparator));

    ServiceTypes serviceTypes = getServiceTypes();
    if (serviceTypes != null) { sb.append(serviceTypes.toString()); }

    sb.append(Message.format(RB.getResources(), "ServiceTemplate.attributes.fmt.txt", lineSeparator, lineSeparator));
    ServiceAttributeInterface[] serviceAttributes = getServiceAttributes();
    if (serviceAttributes != null && serviceAttributes.length > 0) {
      int numAttributes = serviceAttributes.length;
      ServiceAttributeInterface serviceAttribute = null;
      for (int i = 0; i < numAttributes; i++) {
        serviceAttribute = serviceAttributes[i];
        if (serviceAttribute != null) {
          // Numbers are 1-based array positions, and null entries are skipped without renumbering:
          // [a, null, b] prints items 1 and 3.
          sb.append(Message.format(RB.getResources(), "ServiceTemplate.serviceAttribute.fmt.txt", Integer.valueOf(i + 1), serviceAttribute, lineSeparator));
        }
      }
    }
    else {
      sb.append(Message.format(RB.getResources(), "ServiceTemplate.noOptionalAttributesSpecified.fmt.txt", lineSeparator));
    }
    sb.append(Message.format(RB.getResources(), "ServiceTemplate.closingBraceNewLineClosingBrace.fmt.txt", lineSeparator));
    return sb.toString();
  }
}
