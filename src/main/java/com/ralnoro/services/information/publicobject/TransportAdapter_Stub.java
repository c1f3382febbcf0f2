/*
 * Client-side RMI proxy that forwards each call on the transport and processor interfaces through
 * a RemoteRef to an exported server object. A static initializer resolves the Method objects once
 * by name and parameter types, and every forwarding method passes its Method, an argument array
 * (null when the method takes none) and a fixed method hash to ref.invoke. Declared
 * ServiceException and RemoteException, and any unchecked exception, reach the caller unchanged,
 * while any other checked exception is wrapped in UnexpectedException. Apart from the RemoteRef
 * handed to the constructor, the stub keeps no per-instance state.
 */
package com.ralnoro.services.information.publicobject;

import com.ralnoro.services.ServiceException;

import java.lang.reflect.Method;
import java.rmi.Remote;
import java.rmi.RemoteException;
import java.rmi.UnexpectedException;
import java.rmi.server.RemoteRef;
import java.rmi.server.RemoteStub;

public final class TransportAdapter_Stub
  extends RemoteStub
  implements TransportProcessorInterface, ProcessorInterface, Remote
{
  /**
   * Fixed serialization id; RemoteStub is Serializable, so the stub's serialized form depends on
   * this value.
   */
  private static final long serialVersionUID = 2L;
  /**
   * Method handles shared by all instances, set once in the static block and named in each invoke
   * call below.
   */
  private static Method $method_copy_0;
  private static Method $method_delete_1;
  private static Method $method_destroy_2;
  private static Method $method_exportObject_3;
  private static Method $method_getPublicObject_4;
  private static Method $method_importObject_5;
  private static Method $method_move_6;
  private static Method $method_paste_7;
  private static Method $method_rename_8;
  
  /**
   * Lookups run at class load, so a signature missing from either interface stops the class from
   * loading rather than failing on the first call.
   */
  static
  {
    try
    {
      $method_copy_0 = TransportProcessorInterface.class.getMethod("copy", new Class[0]);
      
      $method_delete_1 = TransportProcessorInterface.class.getMethod("delete", new Class[0]);
      
      $method_destroy_2 = ProcessorInterface.class.getMethod("destroy", new Class[0]);
      
      $method_exportObject_3 = TransportProcessorInterface.class.getMethod("exportObject", new Class[0]);
      
      $method_getPublicObject_4 = ProcessorInterface.class.getMethod("getPublicObject", new Class[0]);
      
      $method_importObject_5 = TransportProcessorInterface.class.getMethod("importObject", new Class[0]);
      
      // move and rename are the only lookups with parameters, and their Class arrays must match
      // the declared parameter types exactly or getMethod throws.
      $method_move_6 = TransportProcessorInterface.class.getMethod("move", new Class[] { PublicObjectContainerInterface.class });
      
      $method_paste_7 = TransportProcessorInterface.class.getMethod("paste", new Class[0]);
      
      $method_rename_8 = TransportProcessorInterface.class.getMethod("rename", new Class[] { String.class });
    }
    catch (NoSuchMethodException e)
    {
      // A static initializer cannot throw a checked exception, so the lookup failure becomes an
      // Error.
      throw new NoSuchMethodError("stub class initialization failed");
    }
  }
  
  /**
   * RemoteStub stores remoteRef in the inherited ref field that every forwarding method uses.
   */
  public TransportAdapter_Stub(RemoteRef remoteRef)
  {
    super(remoteRef);
  }
  
  public void copy()
    throws ServiceException, RemoteException
  {
    try
    {
      // params is null because copy takes no arguments, the long is the method hash
      // RemoteRef.invoke takes alongside the Method, and the result is ignored since copy is void.
      this.ref.invoke(this, $method_copy_0, null, 5350445763928075235L);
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
      // For example, a checked exception from the server that copy does not declare reaches the
      // caller as the cause of this UnexpectedException.
      throw new UnexpectedException("undeclared checked exception", e);
    }
  }
  
  public void delete()
    throws ServiceException, RemoteException
  {
    try
    {
      this.ref.invoke(this, $method_delete_1, null, 5524676105212060426L);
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
    throws ServiceException, RemoteException
  {
    try
    {
      this.ref.invoke(this, $method_destroy_2, null, 6818594404755407126L);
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
  
  public void exportObject()
    throws ServiceException, RemoteException
  {
    try
    {
      this.ref.invoke(this, $method_exportObject_3, null, -4812727129574909005L);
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
  
  public PublicObjectInterface getPublicObject()
    throws ServiceException, RemoteException
  {
    try
    {
      // The reply arrives as Object; a reply of another type makes the cast throw
      // ClassCastException, which the RuntimeException clause rethrows as is.
      Object result = this.ref.invoke(this, $method_getPublicObject_4, null, 4540128986714218250L);
      
      return (PublicObjectInterface)result;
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
  
  public void importObject()
    throws ServiceException, RemoteException
  {
    try
    {
      this.ref.invoke(this, $method_importObject_5, null, 981610529918996471L);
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
  
  public void move(PublicObjectContainerInterface container)
    throws ServiceException, RemoteException
  {
    try
    {
      // Arguments go in a one-element array in declared parameter order to match the Class array
      // used in the lookup for move.
      this.ref.invoke(this, $method_move_6, new Object[] { container }, -2506235889874579202L);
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
  
  public void paste()
    throws ServiceException, RemoteException
  {
    try
    {
      this.ref.invoke(this, $method_paste_7, null, 7522790573625407392L);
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
  
  public void rename(String newName)
    throws ServiceException, RemoteException
  {
    try
    {
      // newName is forwarded as the single parameter with no check here, so a null name is sent as
      // is.
      this.ref.invoke(this, $method_rename_8, new Object[] { newName }, -6478365473670292094L);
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
}
