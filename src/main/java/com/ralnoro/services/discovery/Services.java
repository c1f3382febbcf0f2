package com.ralnoro.services.discovery;

import com.ralnoro.codepolicy.BinaryCompatibilityOnly;
import com.ralnoro.codepolicy.SASScope;
import com.ralnoro.services.RemoteServiceInterface;
import com.ralnoro.util.Strings;

import java.io.Serializable;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 *
 * Class that represents a collection of RemoteServiceInterface objects
 * <p/>
 * @see RemoteServiceInterface
 */
@SASScope("ALL")
@BinaryCompatibilityOnly
public class Services implements Serializable {
  /**
   * Changing this value makes previously serialized instances fail to deserialize.
   */
  private static final long serialVersionUID = 9080982359342216906L;

  // a synchronized HashSet will be used to maintain the set of RemoteServiceInterface objects
  // references in this instance of Services
  private final Set<RemoteServiceInterface> _services = Collections.synchronizedSet(new HashSet<RemoteServiceInterface>(5));

  /**
   * Create an empty collection
   */
  public Services() {
    super();
  }

  /**
   * Create a collection from the specified services collection
   *
   * @param services the existing services collection
   * @throws IllegalArgumentException if <code>services</code> is null
   */
  public Services(final Services services) throws IllegalArgumentException {
    super();

    // A null source is rejected rather than treated as empty. The copy goes straight into the set,
    // bypassing the entity-key check that add(RemoteServiceInterface) applies.
    if (services == null) {
      throw new IllegalArgumentException();
    }

    // Add a copy of the collection so the incoming services cannot change while being processed.
    _services.addAll(services.getCollection());
  }

  /**
   * Add a new service to this collection of services if the service is an instance of
   * RemoteServiceInterface and the referenced service is not already in this collection.
   *
   * @param object the new RemoteServiceInterface instance to add to this collection
   * @return true if the <code>object</code> is an instance of RemoteServiceInterface and it
   *         was added; false if not
   */
  public final boolean add(final Object object) {
    boolean wasAdded = false;

    // Only set equality rejects duplicates here, and the entity-key check is skipped. An argument
    // whose static type is RemoteServiceInterface binds to the other add overload, so the declared
    // type decides which rule applies.
    if (object instanceof RemoteServiceInterface) {
      RemoteServiceInterface service = (RemoteServiceInterface)object;
      wasAdded = _services.add(service);
    }

    return wasAdded;
  }

  /**
   * Add a new service to this collection of services if no service with the same
   * entity key is already in this collection.
   *
   * @param service the new service to add to this collection
   * @return true if <code>service</code> was added; false if not
   */
  public final boolean add(final RemoteServiceInterface service) {
    boolean wasAdded = false;

    // The service is rejected if it is null, has a null entity key, shares an entity key with a
    // member, or causes a RemoteException.
    synchronized (_services) {
      if (isOKToAdd(service)) {
        wasAdded = _services.add(service);
      }
    }

    return wasAdded;
  }

  /**
   * Remove a service from the this collection of services.
   *
   * @param service the service to remove from this collection
   * @return <code>true</code> if this set contained the specified
   *         element
   */
  public final boolean remove(final RemoteServiceInterface service) {
    // Removal uses the set's equality, not the entity key.
    return _services.remove(service);
  }

  /**
   * Add all of the RemoteServiceInterface instances contained in <code>services</code> to this collection.
   *
   * @param services the new services to be added
   * @return <code>true</code> if this set changed as a result of the call
   */
  public final boolean addAll(final Services services) {
    boolean wasCollectionAltered = false;

    if (services != null) {
      // Entries go through add(RemoteServiceInterface), so the entity-key rule applies. A null
      // argument returns false.
      wasCollectionAltered = addServices(services.getCollection());
    }

    return wasCollectionAltered;
  }

  /**
   * Add all of the RemoteServiceInterface instances contained in <code>services</code> to this collection of services.
   *
   * @param services are all RemoteServiceInterface instances.
   * @return true if this collection of services has changed because of this operation; false otherwise.
   */
  private final boolean addServices(final Collection<RemoteServiceInterface> services) throws IllegalArgumentException {
    boolean wasCollectionAltered = false;

    if (services != null) {
      // Loop over the incoming collection of services copying the non-null elements to a list for processing,
      // so the service collection being added cannot change while being processed.
      Iterator<RemoteServiceInterface> iter = services.iterator();
      int collectionSize = services.size();
      List<RemoteServiceInterface> list = new ArrayList<>(collectionSize);
      RemoteServiceInterface service = null;
      boolean wasServiceAdded = false;

      // Copy the collection of services to add to a list for processing.
      while (iter.hasNext()) {
        // Null entries are dropped here, before any remote call is made.
        service = iter.next();
        if (null != service) {
          list.add(service);
        }
      }

      // Loop over the list of services to add and add each one to the services collection if it is OK to do so.
      iter = list.iterator();
      while (iter.hasNext()) {
        service = iter.next();
        // Within the incoming collection, the first service with a given entity key wins, in that
        // collection's iteration order.
        wasServiceAdded = add(service);
        // add runs on its own line before the OR so every service is tried. Folding it into the ||
        // would stop adding after the first success.
        wasCollectionAltered = wasCollectionAltered || wasServiceAdded;
      }
    }

    return wasCollectionAltered;
  }

  /**
   * Remove all of the RemoteServiceInterface instances contained in <code>services</code> from this collection of services.
   *
   * @param services are all RemoteServiceInterface instances.
   * @return true if this set of services changed as a result of this call; false otherwise.
   */
  public final boolean removeAll(final Services services) {
    // A null argument throws NullPointerException, unlike addAll.
    return _services.removeAll(services.getCollection());
  }

  /**
   * Return a copy of this collection of services.
   *
   * @return a new set holding this collection's service references
   */
  public final Collection<RemoteServiceInterface> getCollection() {
    // Returns a new set, so changes to it do not affect this collection.
    synchronized (_services) {
      return new HashSet<>(_services);
    }
  }

  /**
   * Add the services of the passed in collection to this collection of services.
   *
   * @param collection a collection of services to be added to this collection
   */
  public final void setCollection(final Collection<RemoteServiceInterface> collection) {
    // Merges rather than replaces: existing services stay, and a null collection is ignored.
    addServices(collection);
  }

  /**
   * Return an iterator over the services collection. Note that the order of the services returned is
   * undefined because the underlying collection is implemented as a HashSet.
   *
   * @return an <code>Iterator</code> for this collection of remote services
   */
  public final Iterator<RemoteServiceInterface> iterator() {
    // Clone the services so the user has a true iterator and clients can add the
    // services without getting ConcurrentModificationExceptions.
    Set<RemoteServiceInterface> set = null;
    // Copying while holding the set's own lock keeps concurrent adds from disturbing the copy. The
    // returned iterator is a snapshot, and its remove does not touch this collection.
    synchronized (_services) {
      set = new HashSet<>(_services);
    }

    return set.iterator();
  }

  /**
   * Return the number of services in this collection.
   *
   * @return the number of services
   */
  public final int size() {
    return _services.size();
  }

  /**
   * This method returns a flag that indicates whether it is OK to add <code>service</code>
   * to this collection of services. This method tests to see if a service with this entity key
   * is already in the collection of services.
   *
   * @param service the service to test
   * @return <code>true</code> if the service can be added to this collection
   */
  private final boolean isOKToAdd(final RemoteServiceInterface service) {
    boolean isOKToAdd = false;

    try {
      if (service != null) {
        // getEntityKey is a remote call. Each check calls it on the new service and then on every
        // member until a match, so one add costs up to one remote call per member.
        String entityKeyAdd = service.getEntityKey();
        if (entityKeyAdd != null) {
          // Loop over the set of services to see if a service with the same entity key is already in
          // in this collection of services. If it is not, then it is OK to add the new service.
          Iterator<RemoteServiceInterface> iter = _services.iterator();
          RemoteServiceInterface nextService = null;
          String entityKey = null;
          isOKToAdd = true;
          while (iter.hasNext()) {
            nextService = iter.next();

            if (null != nextService) {
              entityKey = nextService.getEntityKey();
              if (Strings.equal(entityKeyAdd, entityKey, false, false)) {
                // This entity key is already in the set so it is not OK to add it. Signal
                // that by breaking out of the loop with isOKToAdd set to false.
                isOKToAdd = false;
                break;
              }
            }
          }
        }
      }
    }
    catch (RemoteException e) {
      // A RemoteException from the new service or from any member rejects the add.
      isOKToAdd = false;
    }

    return isOKToAdd;
  }
}
