package com.ralnoro.services.mgmt;

import com.ralnoro.services.util.GetPropertyAction;
import com.ralnoro.text.Message;

import java.io.Serializable;
import java.security.AccessController;

/**
 * Defines the structure of a service event object.
 * 
 */
public class ServiceEvent implements Serializable {
   /** Use serialVersionUID for interoperability. */
   private static final long serialVersionUID = 487646172453068374L;

   /**
    * Service shutdown notification type
    */
   public static final String TYPE_SERVICE_DESTROYED = "sas.java.service.destroyed";

   /**
    * _notificationType is used to identify the type of event that has occurred
    * on an associated service.
    */
   private String _notificationType;

   /**
    * _serviceEntityId is used by an observer to identify the service that has
    * changed state.
    */
   private String _serviceEntityId;

   /**
    * _message is intended for use by an application to indicate an error. It
    * can also be used to detail other relevant information.
    */
   private String _message;

   /**
    * _userData is used by an application to associate a particular object to
    * this event.
    */
   private Serializable _userData;

   /********************************************************************
    * Instance methods
    ********************************************************************/

   /**
    * Constructs a new ServiceEvent instance with the specified notification
    * type, service entity ID, message, and user data. Neither the notification
    * type nor the service entity ID can be null.
    * 
    * @param notificationType
    *           the type of change in the state of the associated service
    * @param serviceEntityId
    *           the identifier of the service that has changed
    * @param message
    *           a message that describes the event that occurred
    * @param userData
    *           an object that the application can use to provide additional
    *           user information
    * @throws IllegalArgumentException
    *            if either the notification type or the service entity ID is
    *            null
    */
   public ServiceEvent(final String notificationType,
      final String serviceEntityId, final String message,
      final Serializable userData) throws IllegalArgumentException {
      // The notification type and service ID are set first, so a null in either throws before
      // anything else is stored. The message and user data may be null.
      setNotificationType(notificationType);
      setServiceEntityId(serviceEntityId);
      setMessage(message);
      setUserData(userData);
   }

   /**
    * Returns the notification type associated with this event.
    */
   public final String getNotificationType() {
      return _notificationType;
   }

   /**
    * Identifies the type of event that has occurred on the service.
    * 
    * @param notificationType
    *           the type of change in the state of the associated service
    */
   private final void setNotificationType(final String notificationType)
      throws IllegalArgumentException {
      if (notificationType == null) {
         // Rejecting null here means a constructed event never returns null from
         // getNotificationType.
         throw new IllegalArgumentException(RB
            .getStringResource("ServiceEvent.nonNullNotificationTypeRequired.ex.txt")); //$NON-NLS-1$
      }
      _notificationType = notificationType;
   }

   /**
    * Returns the service entity identifier of the service.
    * 
    */
   public final String getServiceEntityId() {
      return _serviceEntityId;
   }

   /**
    * Sets the service entity identifier associated with this event.
    */
   private final void setServiceEntityId(final String serviceEntityId)
      throws IllegalArgumentException {
      if (serviceEntityId == null) {
         // Rejecting null here means a constructed event never returns null from
         // getServiceEntityId.
         throw new IllegalArgumentException(RB
            .getStringResource("ServiceEvent.nonNullServiceIdRequired.ex.txt")); //$NON-NLS-1$
      }
      _serviceEntityId = serviceEntityId;
   }

   /**
    * Returns the message associated with this event.
    */
   public final String getMessage() {
      return _message;
   }

   /**
    * Identifies information about the event that has occurred on the service
    * 
    * @param message
    *           a message that describes the event that occurred
    */
   private final void setMessage(final String message) {
      // No check is made, so a null message is stored and returned as is.
      _message = message;
   }

   /**
    * Returns the user data associated with this event.
    */
   public final Serializable getUserData() {
      // The stored reference itself is returned, so changes made through it are seen by every
      // holder of this event.
      return _userData;
   }

   /**
    * Identifies the user data associated with this event.
    * 
    * @param userData
    *           an object that the application can use to provide additional
    *           user information
    */
   private final void setUserData(final Serializable userData) {
      _userData = userData;
   }

   /**
    * Returns a string representation of this ServiceEvent instance.
    * 
    * @return a string representation of this instance
    */
   @Override
   public final String toString() {
      // The property is read inside AccessController.doPrivileged, so the lookup runs with this
      // class's permissions rather than those of whoever calls toString.
      String lineSeparator = (String)AccessController
         .doPrivileged(new GetPropertyAction("line.separator")); //$NON-NLS-1$

      // The text is built from six resource pieces in a fixed order: prefix, type, ID, message,
      // user data and suffix. The line separator is the last argument of each formatted piece. A
      // null message or user data value is passed straight to the formatter.
      return Message.format(RB.getResources(),
         "ServiceEvent.toStringPrefix.fmt.txt", lineSeparator) //$NON-NLS-1$
         + Message.format(RB.getResources(),
            "ServiceEvent.toStringType.fmt.txt", _notificationType, //$NON-NLS-1$
            lineSeparator)
         + Message.format(RB.getResources(), "ServiceEvent.toStringId.fmt.txt", //$NON-NLS-1$
            _serviceEntityId, lineSeparator)
         + Message.format(RB.getResources(),
            "ServiceEvent.toStringMessage.fmt.txt", _message, lineSeparator) //$NON-NLS-1$
         + Message.format(RB.getResources(),
            "ServiceEvent.toStringUserData.fmt.txt", _userData, lineSeparator) //$NON-NLS-1$
         + RB.getStringResource("ServiceEvent.toStringSuffix.txt"); //$NON-NLS-1$
   }
}
