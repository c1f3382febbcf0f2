/*
 * Forwards every ProfileInterface call to a remote object over Java RMI. The static initializer
 * looks up one reflective Method per interface method when the class loads. Each instance method
 * then packs its arguments into an Object array, boxing primitives, and passes that array, the
 * matching Method and a fixed hash to the inherited RemoteRef's invoke. Results come back as
 * Object and are cast or unboxed to the declared return type. Every method handles failures the
 * same way: unchecked exceptions, RemoteException and, where declared, ServiceException pass
 * through unchanged, and any other checked exception is wrapped in UnexpectedException.
 */
package com.ralnoro.services.user;

import com.ralnoro.services.ServiceException;
import com.ralnoro.services.information.RepositoryInterface;
import com.ralnoro.services.information.metadata.MetadataInterface;

import java.lang.reflect.Method;
import java.rmi.Remote;
import java.rmi.RemoteException;
import java.rmi.UnexpectedException;
import java.rmi.server.RemoteRef;
import java.rmi.server.RemoteStub;
import java.util.Collection;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * RMI client stub that forwards every ProfileInterface call to the remote object;
 * the long constants passed to invoke are the RMI method hashes.
 */
public final class Profile_Stub extends RemoteStub
  implements ProfileInterface, Remote
{
  /**
   * RemoteStub is Serializable, so stubs travel as serialized objects; changing this value makes
   * streams written with the old value fail to deserialize against this class.
   */
  private static final long serialVersionUID = 2L;
  /**
   * Each of these fields holds one Method handle per remote operation. All are assigned once in
   * the static block below and never reassigned. Each handle must be passed to invoke together
   * with its own hash, as the methods below do.
   */
  private static Method $method_addAttribute_0;
  private static Method $method_addProfile_1;
  private static Method $method_create_2;
  private static Method $method_createSubprofile_3;
  private static Method $method_deleteProfile_4;
  private static Method $method_destroy_5;
  private static Method $method_getAllAttributes_6;
  private static Method $method_getApplication_7;
  private static Method $method_getAttribute_8;
  private static Method $method_getAttributes_9;
  private static Method $method_getLocale_10;
  private static Method $method_getParentProfile_11;
  private static Method $method_getPathFromRoot_12;
  private static Method $method_getProfile_13;
  /**
   * Handle for the second getProfile overload, the one with an extra boolean. A separate field and
   * hash are what let invoke tell the two same-named overloads apart.
   */
  private static Method $method_getProfile_14;
  private static Method $method_getRootProfile_15;
  private static Method $method_getUserContext_16;
  private static Method $method_isLoaded_17;
  private static Method $method_keySet_18;
  private static Method $method_load_19;
  private static Method $method_persist_20;
  private static Method $method_refresh_21;
  private static Method $method_removeAttribute_22;
  private static Method $method_removeProfile_23;
  private static Method $method_setAttribute_24;
  private static Method $method_setLoadParameters_25;
  private static Method $method_setLocale_26;
  private static Method $method_setParentProfile_27;
  private static Method $method_setRefreshCycle_28;
  private static Method $method_values_29;

  /**
   * Runs once, during class initialization, so every handle is set before any instance method can
   * read it.
   */
  static
  {
    try
    {
      // getMethod matches on the name and the exact parameter types, so each class list here must
      // agree with the ProfileInterface signature or the lookup fails.
      $method_addAttribute_0 = ProfileInterface.class.getMethod("addAttribute", new Class[] { String.class, String.class, String.class });

      // Boolean.TYPE is the class of primitive boolean; Boolean.class would not match the
      // interface's boolean parameter.
      $method_addProfile_1 = ProfileInterface.class.getMethod("addProfile", new Class[] { String.class, ProfileInterface.class, Boolean.TYPE });

      // create, load and setLoadParameters take the same four parameter types, so only the name
      // separates these three lookups.
      $method_create_2 = ProfileInterface.class.getMethod("create", new Class[] { MetadataInterface.class, UserContextInterface.class, RepositoryInterface.class, ProfileDomain.class });

      $method_createSubprofile_3 = ProfileInterface.class.getMethod("createSubprofile", new Class[] { ProfileInterface.class });

      $method_deleteProfile_4 = ProfileInterface.class.getMethod("deleteProfile", new Class[] { String.class });

      // An empty Class array selects the no-argument method.
      $method_destroy_5 = ProfileInterface.class.getMethod("destroy", new Class[0]);

      $method_getAllAttributes_6 = ProfileInterface.class.getMethod("getAllAttributes", new Class[] { String.class });

      $method_getApplication_7 = ProfileInterface.class.getMethod("getApplication", new Class[0]);

      $method_getAttribute_8 = ProfileInterface.class.getMethod("getAttribute", new Class[] { String.class, String.class });

      $method_getAttributes_9 = ProfileInterface.class.getMethod("getAttributes", new Class[] { String.class, String.class });

      $method_getLocale_10 = ProfileInterface.class.getMethod("getLocale", new Class[] { String.class });

      $method_getParentProfile_11 = ProfileInterface.class.getMethod("getParentProfile", new Class[0]);

      $method_getPathFromRoot_12 = ProfileInterface.class.getMethod("getPathFromRoot", new Class[0]);

      $method_getProfile_13 = ProfileInterface.class.getMethod("getProfile", new Class[] { String.class });

      // Same name as the lookup above; only the trailing primitive boolean in the parameter list
      // makes this a different method.
      $method_getProfile_14 = ProfileInterface.class.getMethod("getProfile", new Class[] { String.class, Boolean.TYPE });

      $method_getRootProfile_15 = ProfileInterface.class.getMethod("getRootProfile", new Class[0]);

      $method_getUserContext_16 = ProfileInterface.class.getMethod("getUserContext", new Class[0]);

      $method_isLoaded_17 = ProfileInterface.class.getMethod("isLoaded", new Class[0]);

      $method_keySet_18 = ProfileInterface.class.getMethod("keySet", new Class[0]);

      $method_load_19 = ProfileInterface.class.getMethod("load", new Class[] { MetadataInterface.class, UserContextInterface.class, RepositoryInterface.class, ProfileDomain.class });

      $method_persist_20 = ProfileInterface.class.getMethod("persist", new Class[] { String.class, Boolean.TYPE });

      $method_refresh_21 = ProfileInterface.class.getMethod("refresh", new Class[0]);

      $method_removeAttribute_22 = ProfileInterface.class.getMethod("removeAttribute", new Class[] { String.class, String.class });

      $method_removeProfile_23 = ProfileInterface.class.getMethod("removeProfile", new Class[] { String.class });

      $method_setAttribute_24 = ProfileInterface.class.getMethod("setAttribute", new Class[] { String.class, String.class, String.class });

      $method_setLoadParameters_25 = ProfileInterface.class.getMethod("setLoadParameters", new Class[] { MetadataInterface.class, UserContextInterface.class, RepositoryInterface.class, ProfileDomain.class });

      $method_setLocale_26 = ProfileInterface.class.getMethod("setLocale", new Class[] { String.class, Locale.class });

      $method_setParentProfile_27 = ProfileInterface.class.getMethod("setParentProfile", new Class[] { ProfileInterface.class });

      // Long.TYPE matches the primitive long parameter, not a Long object.
      $method_setRefreshCycle_28 = ProfileInterface.class.getMethod("setRefreshCycle", new Class[] { Long.TYPE });

      $method_values_29 = ProfileInterface.class.getMethod("values", new Class[0]);
    }
    catch (NoSuchMethodException e) {
      // NoSuchMethodError is an Error, so it leaves the static initializer unwrapped and class
      // initialization fails. Later attempts to use the class then fail too, so a signature
      // mismatch shows up before any remote call is made.
      throw new NoSuchMethodError("stub class initialization failed");
    }
  }

  /**
   * The given reference is stored by the superclass in the inherited ref field. Every method below
   * reaches the remote object only through it, and the stub holds no other per-instance state.
   */
  public Profile_Stub(RemoteRef ref)
  {
    super(ref);
  }

  public void addAttribute(String string1, String string2, String string3)
    throws ServiceException, RemoteException
  {
    try
    {
      // Arguments go in declared order, so addAttribute("a", "b", "c") sends {"a", "b", "c"}. The
      // return value of invoke is ignored because the method is void.
      this.ref.invoke(this, $method_addAttribute_0, new Object[] { string1, string2, string3 }, -4685489963834968689L);
    }
    catch (RuntimeException e)
    {
      // Unchecked exceptions pass through unchanged. That includes a ClassCastException from a
      // result cast inside the try in the value-returning methods. This catch must come before the
      // one for Exception, or they would be wrapped.
      throw e;
    }
    catch (RemoteException e)
    {
      // Connection and marshalling failures already arrive as RemoteException and reach the caller
      // as they are.
      throw e;
    }
    catch (ServiceException e)
    {
      // ServiceException is declared by this method, so the remote side's error reaches the caller
      // as its own type.
      throw e;
    }
    catch (Exception e)
    {
      // Whatever is left is a checked exception the method does not declare, such as an
      // IOException that is not a RemoteException. It is wrapped with the original as cause, and
      // because UnexpectedException is a RemoteException the caller still sees only declared
      // types.
      throw new UnexpectedException("undeclared checked exception", e);
    }
  }

  public void addProfile(String string, ProfileInterface profile, boolean flag)
    throws ServiceException, RemoteException
  {
    try
    {
      // invoke takes only objects, so the primitive flag becomes one of the two shared Boolean
      // constants. For addProfile("p", child, true) the array is {"p", child, Boolean.TRUE}.
      this.ref.invoke(this, $method_addProfile_1, new Object[] { string, profile, flag ? Boolean.TRUE : Boolean.FALSE }, -1129457037540476693L);
    }
    catch (RuntimeException e)
    {
      throw e;
    }
    catch (RemoteException e)
    {
      throw e;
    }
    catch (ServiceException e)
    {
      throw e;
    }
    catch (Exception e)
    {
      throw new UnexpectedException("undeclared checked exception", e);
    }
  }

  public void create(MetadataInterface metadata, UserContextInterface userContext, RepositoryInterface repository, ProfileDomain domain)
    throws ServiceException, RemoteException
  {
    try
    {
      // The four objects are sent in parameter order. The handle and hash, not the argument types,
      // decide that the remote create runs rather than load or setLoadParameters.
      this.ref.invoke(this, $method_create_2, new Object[] { metadata, userContext, repository, domain }, 349180743597481856L);
    }
    catch (RuntimeException e)
    {
      throw e;
    }
    catch (RemoteException e)
    {
      throw e;
    }
    catch (ServiceException e)
    {
      throw e;
    }
    catch (Exception e)
    {
      throw new UnexpectedException("undeclared checked exception", e);
    }
  }

  public void createSubprofile(ProfileInterface profile)
    throws ServiceException, RemoteException
  {
    try
    {
      // A single argument still goes inside a one-element array.
      this.ref.invoke(this, $method_createSubprofile_3, new Object[] { profile }, 8387320203856222744L);
    }
    catch (RuntimeException e)
    {
      throw e;
    }
    catch (RemoteException e)
    {
      throw e;
    }
    catch (ServiceException e)
    {
      throw e;
    }
    catch (Exception e)
    {
      throw new UnexpectedException("undeclared checked exception", e);
    }
  }

  public void deleteProfile(String string)
    throws ServiceException, RemoteException
  {
    try
    {
      // The name string is the only argument; the call returns nothing, so success shows only as
      // the absence of an exception.
      this.ref.invoke(this, $method_deleteProfile_4, new Object[] { string }, -5119021568989425210L);
    }
    catch (RuntimeException e)
    {
      throw e;
    }
    catch (RemoteException e)
    {
      throw e;
    }
    catch (ServiceException e)
    {
      throw e;
    }
    catch (Exception e)
    {
      throw new UnexpectedException("undeclared checked exception", e);
    }
  }

  public void destroy()
    throws RemoteException
  {
    try
    {
      // No-argument calls pass null instead of an empty array.
      this.ref.invoke(this, $method_destroy_5, null, 6818594404755407126L);
    }
    catch (RuntimeException e)
    {
      throw e;
    }
    catch (RemoteException e)
    {
      throw e;
    }
    catch (Exception e)
    {
      // destroy declares only RemoteException, so it has no ServiceException branch and every
      // other checked exception lands here.
      throw new UnexpectedException("undeclared checked exception", e);
    }
  }

  public Map getAllAttributes(String string)
    throws ServiceException, RemoteException
  {
    try
    {
      // The result arrives as a plain Object.
      Object result = this.ref.invoke(this, $method_getAllAttributes_6, new Object[] { string }, 4605408004629773193L);

      // The raw Map cast checks only that the result is a Map, not the types of its keys or
      // values.
      return (Map)result;
    }
    catch (RuntimeException e)
    {
      throw e;
    }
    catch (RemoteException e)
    {
      throw e;
    }
    catch (ServiceException e)
    {
      throw e;
    }
    catch (Exception e)
    {
      throw new UnexpectedException("undeclared checked exception", e);
    }
  }

  public String getApplication()
    throws RemoteException
  {
    try
    {
      // getApplication declares no ServiceException, so its handler list is the shorter
      // three-branch form.
      Object result = this.ref.invoke(this, $method_getApplication_7, null, -7428050652508507550L);

      return (String)result;
    }
    catch (RuntimeException e)
    {
      throw e;
    }
    catch (RemoteException e)
    {
      throw e;
    }
    catch (Exception e)
    {
      throw new UnexpectedException("undeclared checked exception", e);
    }
  }

  public String getAttribute(String string1, String string2)
    throws ServiceException, RemoteException
  {
    try
    {
      // Two strings are sent in order, as {string1, string2}; the remote String result is cast
      // below.
      Object result = this.ref.invoke(this, $method_getAttribute_8, new Object[] { string1, string2 }, -4342785428511159688L);

      return (String)result;
    }
    catch (RuntimeException e)
    {
      throw e;
    }
    catch (RemoteException e)
    {
      throw e;
    }
    catch (ServiceException e)
    {
      throw e;
    }
    catch (Exception e)
    {
      throw new UnexpectedException("undeclared checked exception", e);
    }
  }

  public List getAttributes(String string1, String string2)
    throws ServiceException, RemoteException
  {
    try
    {
      // Takes the same argument shape as getAttribute but is cast to List rather than String, so
      // the two must not share a handle.
      Object result = this.ref.invoke(this, $method_getAttributes_9, new Object[] { string1, string2 }, 4068694828792726431L);

      return (List)result;
    }
    catch (RuntimeException e)
    {
      throw e;
    }
    catch (RemoteException e)
    {
      throw e;
    }
    catch (ServiceException e)
    {
      throw e;
    }
    catch (Exception e)
    {
      throw new UnexpectedException("undeclared checked exception", e);
    }
  }

  public Locale getLocale(String string)
    throws ServiceException, RemoteException
  {
    try
    {
      // The single string argument selects which locale the remote side returns; the result is
      // cast to Locale.
      Object result = this.ref.invoke(this, $method_getLocale_10, new Object[] { string }, -2457400176128949116L);

      return (Locale)result;
    }
    catch (RuntimeException e)
    {
      throw e;
    }
    catch (RemoteException e)
    {
      throw e;
    }
    catch (ServiceException e)
    {
      throw e;
    }
    catch (Exception e)
    {
      throw new UnexpectedException("undeclared checked exception", e);
    }
  }

  public ProfileInterface getParentProfile()
    throws ServiceException, RemoteException
  {
    try
    {
      // No-argument call; the returned ProfileInterface is whatever object the remote call
      // deserializes, cast to the interface.
      Object result = this.ref.invoke(this, $method_getParentProfile_11, null, -6833048552929011571L);

      return (ProfileInterface)result;
    }
    catch (RuntimeException e)
    {
      throw e;
    }
    catch (RemoteException e)
    {
      throw e;
    }
    catch (ServiceException e)
    {
      throw e;
    }
    catch (Exception e)
    {
      throw new UnexpectedException("undeclared checked exception", e);
    }
  }

  public String getPathFromRoot()
    throws ServiceException, RemoteException
  {
    try
    {
      // The remote path string is returned after a cast, with no further processing on this side.
      Object result = this.ref.invoke(this, $method_getPathFromRoot_12, null, 8989446447454522479L);

      return (String)result;
    }
    catch (RuntimeException e)
    {
      throw e;
    }
    catch (RemoteException e)
    {
      throw e;
    }
    catch (ServiceException e)
    {
      throw e;
    }
    catch (Exception e)
    {
      throw new UnexpectedException("undeclared checked exception", e);
    }
  }

  public ProfileInterface getProfile(String string)
    throws ServiceException, RemoteException
  {
    try
    {
      // Uses the one-argument handle and hash, so it always reaches the overload without the
      // boolean.
      Object result = this.ref.invoke(this, $method_getProfile_13, new Object[] { string }, 8034179398921380442L);

      return (ProfileInterface)result;
    }
    catch (RuntimeException e)
    {
      throw e;
    }
    catch (RemoteException e)
    {
      throw e;
    }
    catch (ServiceException e)
    {
      throw e;
    }
    catch (Exception e)
    {
      throw new UnexpectedException("undeclared checked exception", e);
    }
  }

  public ProfileInterface getProfile(String string, boolean flag)
    throws ServiceException, RemoteException
  {
    try
    {
      // Passes the boolean boxed as the second element, so getProfile("x", false) sends {"x",
      // Boolean.FALSE} under the two-argument hash.
      Object result = this.ref.invoke(this, $method_getProfile_14, new Object[] { string, flag ? Boolean.TRUE : Boolean.FALSE }, 9070139025037967789L);

      return (ProfileInterface)result;
    }
    catch (RuntimeException e)
    {
      throw e;
    }
    catch (RemoteException e)
    {
      throw e;
    }
    catch (ServiceException e)
    {
      throw e;
    }
    catch (Exception e)
    {
      throw new UnexpectedException("undeclared checked exception", e);
    }
  }

  public ProfileInterface getRootProfile()
    throws ServiceException, RemoteException
  {
    try
    {
      // Same shape as getParentProfile; only the handle and hash differ.
      Object result = this.ref.invoke(this, $method_getRootProfile_15, null, -6817098799387211127L);

      return (ProfileInterface)result;
    }
    catch (RuntimeException e)
    {
      throw e;
    }
    catch (RemoteException e)
    {
      throw e;
    }
    catch (ServiceException e)
    {
      throw e;
    }
    catch (Exception e)
    {
      throw new UnexpectedException("undeclared checked exception", e);
    }
  }

  public UserContextInterface getUserContext()
    throws RemoteException
  {
    try
    {
      // Declares only RemoteException, so a failure of any other checked type is wrapped in the
      // last branch.
      Object result = this.ref.invoke(this, $method_getUserContext_16, null, 6800127292426338942L);

      return (UserContextInterface)result;
    }
    catch (RuntimeException e)
    {
      throw e;
    }
    catch (RemoteException e)
    {
      throw e;
    }
    catch (Exception e)
    {
      throw new UnexpectedException("undeclared checked exception", e);
    }
  }

  public boolean isLoaded()
    throws RemoteException
  {
    try
    {
      // The primitive boolean result comes back boxed as a Boolean.
      Object result = this.ref.invoke(this, $method_isLoaded_17, null, 5010975896746159459L);

      // Unboxing happens inside the try, so a ClassCastException from an unexpected result type is
      // rethrown by the RuntimeException branch.
      return ((Boolean)result).booleanValue();
    }
    catch (RuntimeException e)
    {
      throw e;
    }
    catch (RemoteException e)
    {
      throw e;
    }
    catch (Exception e)
    {
      throw new UnexpectedException("undeclared checked exception", e);
    }
  }

  public Set keySet()
    throws RemoteException
  {
    try
    {
      // The cast checks only that the result is a Set; its elements are unchecked.
      Object result = this.ref.invoke(this, $method_keySet_18, null, -3654007840389775963L);

      return (Set)result;
    }
    catch (RuntimeException e)
    {
      throw e;
    }
    catch (RemoteException e)
    {
      throw e;
    }
    catch (Exception e)
    {
      throw new UnexpectedException("undeclared checked exception", e);
    }
  }

  public void load(MetadataInterface metadata, UserContextInterface userContext, RepositoryInterface repository, ProfileDomain domain)
    throws ServiceException, RemoteException
  {
    try
    {
      // Sends the same four arguments as create, in the same order, under its own handle and hash.
      this.ref.invoke(this, $method_load_19, new Object[] { metadata, userContext, repository, domain }, 1636279560393073212L);
    }
    catch (RuntimeException e)
    {
      throw e;
    }
    catch (RemoteException e)
    {
      throw e;
    }
    catch (ServiceException e)
    {
      throw e;
    }
    catch (Exception e)
    {
      throw new UnexpectedException("undeclared checked exception", e);
    }
  }

  public void persist(String string, boolean flag)
    throws ServiceException, RemoteException
  {
    try
    {
      // The flag is boxed as in addProfile, so persist("p", true) sends {"p", Boolean.TRUE}.
      this.ref.invoke(this, $method_persist_20, new Object[] { string, flag ? Boolean.TRUE : Boolean.FALSE }, 7259474149463046356L);
    }
    catch (RuntimeException e)
    {
      throw e;
    }
    catch (RemoteException e)
    {
      throw e;
    }
    catch (ServiceException e)
    {
      throw e;
    }
    catch (Exception e)
    {
      throw new UnexpectedException("undeclared checked exception", e);
    }
  }

  public void refresh()
    throws ServiceException, RemoteException
  {
    try
    {
      // No-argument call that declares ServiceException, so it keeps all four handler branches,
      // unlike the other no-argument methods except getParentProfile, getPathFromRoot and
      // getRootProfile.
      this.ref.invoke(this, $method_refresh_21, null, -1839555486148286050L);
    }
    catch (RuntimeException e)
    {
      throw e;
    }
    catch (RemoteException e)
    {
      throw e;
    }
    catch (ServiceException e)
    {
      throw e;
    }
    catch (Exception e)
    {
      throw new UnexpectedException("undeclared checked exception", e);
    }
  }

  public void removeAttribute(String string1, String string2)
    throws ServiceException, RemoteException
  {
    try
    {
      // Two strings, sent in order, with nothing returned; an unknown key can only show up as an
      // exception, not as a return value.
      this.ref.invoke(this, $method_removeAttribute_22, new Object[] { string1, string2 }, 5574270211657338354L);
    }
    catch (RuntimeException e)
    {
      throw e;
    }
    catch (RemoteException e)
    {
      throw e;
    }
    catch (ServiceException e)
    {
      throw e;
    }
    catch (Exception e)
    {
      throw new UnexpectedException("undeclared checked exception", e);
    }
  }

  public boolean removeProfile(String string)
    throws ServiceException, RemoteException
  {
    try
    {
      // Unlike the other remove and delete calls, this one returns a value.
      Object result = this.ref.invoke(this, $method_removeProfile_23, new Object[] { string }, 3912305898369432613L);

      // The remote boolean is unboxed from the returned Boolean, as in isLoaded.
      return ((Boolean)result).booleanValue();
    }
    catch (RuntimeException e)
    {
      throw e;
    }
    catch (RemoteException e)
    {
      throw e;
    }
    catch (ServiceException e)
    {
      throw e;
    }
    catch (Exception e)
    {
      throw new UnexpectedException("undeclared checked exception", e);
    }
  }

  public void setAttribute(String string1, String string2, String string3)
    throws ServiceException, RemoteException
  {
    try
    {
      // Same argument shape as addAttribute, three strings in order; only the handle and hash make
      // this a set rather than an add.
      this.ref.invoke(this, $method_setAttribute_24, new Object[] { string1, string2, string3 }, -2658290091742671273L);
    }
    catch (RuntimeException e)
    {
      throw e;
    }
    catch (RemoteException e)
    {
      throw e;
    }
    catch (ServiceException e)
    {
      throw e;
    }
    catch (Exception e)
    {
      throw new UnexpectedException("undeclared checked exception", e);
    }
  }

  public void setLoadParameters(MetadataInterface metadata, UserContextInterface userContext, RepositoryInterface repository, ProfileDomain domain)
    throws ServiceException, RemoteException
  {
    try
    {
      // Sends the same four arguments as create and load, in the same order; the handle and hash
      // alone select this operation.
      this.ref.invoke(this, $method_setLoadParameters_25, new Object[] { metadata, userContext, repository, domain }, -8345180361455045455L);
    }
    catch (RuntimeException e)
    {
      throw e;
    }
    catch (RemoteException e)
    {
      throw e;
    }
    catch (ServiceException e)
    {
      throw e;
    }
    catch (Exception e)
    {
      throw new UnexpectedException("undeclared checked exception", e);
    }
  }

  public void setLocale(String string, Locale locale)
    throws ServiceException, RemoteException
  {
    try
    {
      // The Locale travels as the second element after the key string.
      this.ref.invoke(this, $method_setLocale_26, new Object[] { string, locale }, -2783798554572929666L);
    }
    catch (RuntimeException e)
    {
      throw e;
    }
    catch (RemoteException e)
    {
      throw e;
    }
    catch (ServiceException e)
    {
      throw e;
    }
    catch (Exception e)
    {
      throw new UnexpectedException("undeclared checked exception", e);
    }
  }

  public void setParentProfile(ProfileInterface profile)
    throws ServiceException, RemoteException
  {
    try
    {
      // The parent profile is sent as the sole element of the argument array.
      this.ref.invoke(this, $method_setParentProfile_27, new Object[] { profile }, 5160762891036713653L);
    }
    catch (RuntimeException e)
    {
      throw e;
    }
    catch (RemoteException e)
    {
      throw e;
    }
    catch (ServiceException e)
    {
      throw e;
    }
    catch (Exception e)
    {
      throw new UnexpectedException("undeclared checked exception", e);
    }
  }

  public void setRefreshCycle(long cycle)
    throws RemoteException
  {
    try
    {
      // invoke takes only objects, so the primitive long is boxed; setRefreshCycle(5000L) sends a
      // one-element array holding a Long of 5000.
      this.ref.invoke(this, $method_setRefreshCycle_28, new Object[] { new Long(cycle) }, -3407190172381254548L);
    }
    catch (RuntimeException e)
    {
      throw e;
    }
    catch (RemoteException e)
    {
      throw e;
    }
    catch (Exception e)
    {
      // setRefreshCycle declares only RemoteException, so every other checked exception is wrapped
      // here.
      throw new UnexpectedException("undeclared checked exception", e);
    }
  }

  public Collection values()
    throws RemoteException
  {
    try
    {
      // Last of the no-argument calls.
      Object result = this.ref.invoke(this, $method_values_29, null, -2518452077531405751L);

      // The raw Collection cast checks only the container type, not its elements.
      return (Collection)result;
    }
    catch (RuntimeException e)
    {
      throw e;
    }
    catch (RemoteException e)
    {
      throw e;
    }
    catch (Exception e)
    {
      throw new UnexpectedException("undeclared checked exception", e);
    }
  }
}
