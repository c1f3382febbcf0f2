package com.ralnoro.services.discovery;

import com.ralnoro.codepolicy.BinaryCompatibilityOnly;
import com.ralnoro.codepolicy.SASScope;
import com.ralnoro.services.RemoteServiceInterface;
import com.ralnoro.services.util.GetPropertyAction;
import com.ralnoro.text.Message;

import java.io.Serializable;
import java.security.AccessController;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

/** ServiceTypes.java
 *
 * Each instance of this class represents a list of service interfaces and/or classes.
 *<p>
 * The classes and interfaces herein are not necessarily seen as discrete (mutually exclusive) sets.
 *<p>
 * See for example, the implied superset relationship between AWT Container and its sub-class Panel (i.e.,
 * a Panel is a Container, but, a Container is not necessarily a Panel). A service can support both types
 * (classes and interfaces), and, multiple classes and interfaces for a given implementation.  In fact, in the
 * above example, a service could expose both the sub-class implementation, Panel, as well as its superclass,
 * Container.<br>
 *<p>
 * @see RemoteServiceInterface
 */
@SASScope("ALL")
@BinaryCompatibilityOnly
public class ServiceTypes implements Serializable {
  /**
   * Changing this value makes previously serialized instances fail to deserialize.
   */
  private static final long serialVersionUID = -1875751467882826814L;

  /**
   * Set only by setClasses, so it stays null after the default or single-class constructor and
   * after setClass or add. getClasses then returns an empty array.
   */
  private Class[] _classesOrInterfaces; // unchanged class and interfaces set
  /**
   * Both sets are created only in the default constructor and never reassigned. Every other
   * constructor chains to it first, so the setters can rely on them being non-null.
   */
  private final Set<Class> _classes; // pure class set - no interfaces
  private final Set<Class> _interfaces; // interface set

  /**
   * Default Constructor.
   * <p/>
   * By default, this service types collection is empty (but not null) for both, classes and interfaces.
   */
  public ServiceTypes() {
    // By default the service types collections are NOT null, but, merely empty (they must be non-null!).
    _classes = new HashSet<>(5);
    _interfaces = new HashSet<>(5);
  }


  /**
   * Single parameter constructor
   *
   * @param classesOrInterfaces the array of all classes and interfaces supported by the service instance provided
   */
  public ServiceTypes(final Class[] classesOrInterfaces) {
    this();
    setClasses(classesOrInterfaces);
  }

  /**
   * Single parameter constructor
   *
   * @param classOrInterface the class or interface supported by the service instance provided
   */
  public ServiceTypes(final Class classOrInterface) {
    this();
    setClass(classOrInterface);
  }

  /**
   * Returns a live iterator over the internal set, so its remove changes this object. The order is
   * undefined because the set is a HashSet.
   */
  public Iterator<Class> iteratorClasses() { return _classes.iterator(); }

  public Iterator<Class> iteratorInterfaces() { return _interfaces.iterator(); }

  /**
   * Decide and split the incoming request to flesh out all interfaces and super classes.
   *
   * @param classOrInterface the class or interface supported by the service instance provided
   */
  public final void setClass(final Class classOrInterface) {
    // Unlike setClasses, this adds to what is already held and leaves the array returned by
    // getClasses untouched.
    ClassUtil.determineIfsAndSuperClasses(_interfaces, _classes, classOrInterface);
  }

  /**
   * Set both, classes and interfaces; group them into two distinct lists.
   *
   * @param classesOrInterfaces the array of all classes and interfaces supported by the service instance provided
   */
  public final void setClasses(final Class[] classesOrInterfaces) {
    // Clearing first makes this a replacement rather than a merge.
    clear();

    int numItems = (classesOrInterfaces != null) ? classesOrInterfaces.length : 0;
    // The array is copied so later changes to the caller's array do not alter getClasses. A null
    // argument leaves an empty array.
    _classesOrInterfaces = new Class[numItems];
    if (numItems > 0) {
      System.arraycopy(classesOrInterfaces, 0, _classesOrInterfaces, 0, numItems);

      Class aClass = null;
      for (int i = 0; i < numItems; i++) {
        aClass = classesOrInterfaces[i];
        // Each entry is sorted exactly as given, with no expansion into superclasses or inherited
        // interfaces. A null entry throws NullPointerException after the array copy has already
        // been stored.
        if (aClass.isInterface()) {
          _interfaces.add(aClass);
        }
        else {
          _classes.add(aClass);
        }
      }
    }
  }

  /**
   * Get all classes and interfaces in one array.
   *
   * @return Class[]
   */
  public final Class[] getClasses() {
    Class[] classesOrInterfaces = new Class[0];

    if (_classesOrInterfaces != null) {
      int numItems = _classesOrInterfaces.length;
      classesOrInterfaces = new Class[numItems];
      System.arraycopy(_classesOrInterfaces, 0, classesOrInterfaces, 0, numItems);
    }

    return classesOrInterfaces;
  }

  /**
   * Empty all collections.
   */
  public final void clear() {
    // Removing a set's own contents from itself empties it. Only the two sets are touched.
    _interfaces.removeAll(_interfaces);
    _classes.removeAll(_classes);
  }

  /**
   * Answers whether the receiver of this message, ServiceTypes object, contains the list ("super set")
   * of classes and interfaces constituting the supplied or target ServiceTypes object determined by
   * this request message's argument value.
   *<p>
   * The idea here is to examine the supplied or target ServiceTypes parameter and determine if the
   * receiver's collection (of classes and/or interfaces) "contains" the collection specified by the
   * argument.
   *<p/>
   * @param requiredClassesOrInterfaces our required list, aka target list or supplied or service types, etc.
   * @return boolean result
   */
  public boolean contains(final ServiceTypes requiredClassesOrInterfaces) {
    // Interfaces are checked first, and classes only if every interface matched. An argument with
    // no entries is always contained, while a null argument throws NullPointerException.
    boolean foundMatch = containsRequiredInterfaces(requiredClassesOrInterfaces);
    if (foundMatch) {
      foundMatch = containsRequiredClasses(requiredClassesOrInterfaces);
    } // else:  no need to search the classes
    return foundMatch;
  }

  private boolean containsRequiredInterfaces(final ServiceTypes reqSvcCapabilities) {
    boolean foundMatch = true;
    Class reqClass, thisClass;
    Iterator<Class> iteratorRequired, iteratorSupported;

    iteratorRequired = reqSvcCapabilities.iteratorInterfaces();
    if (iteratorRequired.hasNext()) {
      foundMatch = false;
      reqClass = null; thisClass = null;
      while (iteratorRequired.hasNext()) {
        foundMatch = false;
        reqClass = iteratorRequired.next();
        iteratorSupported = iteratorInterfaces();
        while (iteratorSupported.hasNext()) {
          thisClass = iteratorSupported.next();
          // Matching is by identity with no subtype test. Requiring Container is not met by
          // holding only Panel, and the same class loaded by another class loader does not match.
          if (thisClass == reqClass) {
            foundMatch = true;
            break;
          }
        }
        // One missing required entry decides the result, so the scan stops.
        if (!foundMatch) { return foundMatch; }
      }
    }
    return foundMatch;
  }

  private boolean containsRequiredClasses(final ServiceTypes reqSvcCapabilities) {
    boolean foundMatch = true;
    Class reqClass, thisClass;

    Iterator<Class> iteratorRequired = reqSvcCapabilities.iteratorClasses();
    if (iteratorRequired.hasNext()) {
      foundMatch = false;
      while (iteratorRequired.hasNext()) {
        foundMatch = false;
        reqClass = iteratorRequired.next();

        Iterator<Class> iteratorSupported = iteratorClasses();
        while (iteratorSupported.hasNext()) {
          thisClass = iteratorSupported.next();
          if (thisClass == reqClass) {
            foundMatch = true;
            break;
          }
        }
        if (!foundMatch) { return foundMatch; }
      }
    }
    return foundMatch;
  }

  /**
   * Examine the current ServiceType object against the passed in parameter
   * to determine its suitability.  This is an all or nothing operation.
   *
   * @param serviceIf the serviceIf object to test
   * @return boolean
   */
  public final boolean areSatisfiedBy(final RemoteServiceInterface serviceIf) {
    // Empty sets accept any service, including null.
    boolean satisfies = true;

    Iterator<Class> iterator = iteratorClasses();
    Class aClass = null;
    while (iterator.hasNext()) {
      aClass = iterator.next();
      // Unlike contains, isInstance honors subtypes: a required Container is met by a Panel
      // instance. A null service fails any non-empty check because isInstance(null) is false.
      if (!aClass.isInstance(serviceIf)) {
        satisfies = false;
        break;
      }
    }

    if (satisfies) {
      iterator = iteratorInterfaces();
      while (iterator.hasNext()) {
        aClass = iterator.next();
        if (!aClass.isInstance(serviceIf)) {
          satisfies = false;
          break;
        }
      }
    }

    return satisfies;
  }

  /**
   * Adds a class or interface to this object
   *
   * @param svcCapability the Class of this service capability
   */
  public void add(final Class svcCapability) {
    // A null argument throws NullPointerException. Like setClass, this does not change what
    // getClasses returns.
    if (svcCapability.isInterface()) { _interfaces.add(svcCapability); }
    else { _classes.add(svcCapability); } // plain vanilla class (i.e., not an interface)
  }

  /////////////////////////////////////////////////////////////////////////////
  //  Object level APIs for this class
  /////////////////////////////////////////////////////////////////////////////

  /**
   * Produce a string of this object's content
   *
   * @return String
   */
  @Override
  public final String toString() {
    String lineSeparator = AccessController.doPrivileged(new GetPropertyAction("line.separator"));
    StringBuilder sb = new StringBuilder(Message.format(RB.getResources(), "ServiceTypes.toStringHeader.fmt.txt", lineSeparator));

    Iterator<Class> iterator = iteratorClasses();
    // One counter spans classes and then interfaces, so two classes and one interface print as
    // items 1 to 3.
    int i = 1;
    while (iterator.hasNext()) {
      sb.append(Message.format(RB.getResources(), "IterationItem.fmt.txt", Integer.valueOf(i++), iterator.next(), lineSeparator));
    }

    iterator = iteratorInterfaces();
    while (iterator.hasNext()) {
      sb.append(Message.format(RB.getResources(), "IterationItem.fmt.txt", Integer.valueOf(i++), iterator.next(), lineSeparator));
    }

    // If i is still 1, neither set had entries.
    if (i == 1) {
      sb.append(Message.format(RB.getResources(), "ServiceTypes.noDesiredCapabilitiesWereSpecified.fmt.txt", lineSeparator));
    }
    sb.append('}');

    return sb.toString();
  }
}
