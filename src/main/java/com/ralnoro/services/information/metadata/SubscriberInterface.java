package com.ralnoro.services.information.metadata;

import com.ralnoro.codepolicy.BinaryCompatibilityOnly;
import com.ralnoro.codepolicy.SASScope;
import com.ralnoro.services.ServiceException;

import java.rmi.RemoteException;
import java.util.List;

/**
 * Implemented by SAS BI Server clients and used to <b>send</b>event-driven information
 * or a notification to an interested party (a Subscriber).  
 * <p>
 * This interface represents a registration for event-driven communication for a given 
 * subscription (eg Column, Filter, Folder, InformationMap, Report, ReportView or Stored Process).
 * </p>
 * <p>
 * For example, if event-driven programming is desired to send e-mails to 
 * everyone who is out of warehouse space for a specific warehouse number, the application
 * could register every person who wants warehouse updates via e-mail as a subscriber. If
 * the warehouse load exceeds a certain point, there could be code that would loop through
 * all of the subscribers and e-mail each one.  
 * </p>
 * 
 */
@SASScope("ALL")
@BinaryCompatibilityOnly
public interface SubscriberInterface extends MetadataInterface {
  /**
   * Represents a subscriber of a specific content (can be part of resource-driven scenario or event-driven scenario).
   */
  public static final int SUBSCRIBER_CONTENT = 0x01;

  /**
   * Represents a subcriber of specific content in an event scenerio.
   */
  public static final int SUBSCRIBER_EVENT = 0x02;

  /**
   * Returns the Person (PersonInterface) for this subscriber.
   * @return the person for this subscriber object
   */
  public PersonInterface getPerson() throws ServiceException, RemoteException;

  /**
   * Sets the person for this subscriber object.
   * 
   * @param	person					the person for this subscriber
   * @throws	ServiceException		if there was a problem setting the person
   * @throws	AuthorizationException	if unauthorized to set the person
   */
  public void setPerson(PersonInterface person) throws ServiceException, RemoteException;

  /**
   * Returns the delivery transport for this subscriber.
   * 
   * @return the delivery transport for this subscriber (as defined by the public static SubscriberDeliveryTransports.DELIVERY_TRANSPORT_CODE_* code First, start by invoking getType() to get the subscriber type. Then go to SubscriberDeliveryTransports.getLocalizedDeliveryTransports(int) or SubscriberDeliveryTransports.getDeliveryTransportCode(int, int) to pick the transport. )
   * 
   */
  public String getDeliveryTransport() throws ServiceException, RemoteException;

  /**
   * Sets the delivery transport for this subscriber.
   * 
   * First, start by invoking getType() to get the subscriber type.
   * </p>
   * 
   * Then go to SubscriberDeliveryTransports.getLocalizedDeliveryTransports(int) or SubscriberDeliveryTransports.getDeliveryTransportCode(int, int) to pick the transport.
   * </p>
   * @param	deliveryTransportCode	the delivery transport for this subscriber (as defined by the public static SubscriberDeliveryTransports.DELIVERY_TRANSPORT_CODE_* code)
   * @throws	ServiceException		if there was a problem setting the delivery transport
   * @throws	AuthorizationException	if unauthorized to set the delivery transport
   */
  public void setDeliveryTransport(String deliveryTransportCode) throws ServiceException, RemoteException;

  /**
   * Returns the message queue (MessageQueueInterface) for this subscriber.
   * 
   * @return the message queue for this subscriber
   * @throws	ServiceException		if there was a problem getting the message queue
   * @throws	AuthorizationException	if unauthorized to get the message queue
   */
  public MessageQueueInterface getMessageQueue() throws ServiceException, RemoteException;

  /**
   * Get queue, optionally, create queue in the context of transactions.
   */
  public MessageQueueInterface getMessageQueue(boolean create) throws ServiceException, RemoteException;


  /**
   * Sets the message queue (MessageQueueInterface) for this subscriber.
   * 
   * @param	messageQueue			the message queue for this subscriber
   * @throws	ServiceException		if there was a problem setting the message queue
   * @throws	AuthorizationException	if unauthorized to set the message queue
   */
  public void setMessageQueue(final MessageQueueInterface messageQueue) throws ServiceException, RemoteException;

  /**
   * Returns the queue name for this subscriber.
   * 
   * @return the queue name for this subscriber
   * @throws	ServiceException		if there was a problem getting the queue name
   * @throws	AuthorizationException	if unauthorized to get the queue name
   */
  public String getQueueName() throws ServiceException, RemoteException;

  /**
   * Sets the queue name for this subscriber.
   * 
   * @param	queueName				the queue name for this subscriber
   * @throws	ServiceException		if there was a problem setting the queue name
   * @throws	AuthorizationException	if unauthorized to set the queue name
   */
  public void setQueueName(String queueName) throws ServiceException, RemoteException;

  /**
   * Returns the Content Destination for the subscriber (in resource-driven scenario)
   * @return the ContentDestination
   * @throws ServiceException if an error occurs
   */
  public ContentDestination getContentDestination() throws ServiceException, RemoteException;

  /**
   * Sets the content destination for the subscriber (in resource-driven scenario)
   * @param contentDestination the content Destination where to place the content and notification.
   * @param newName a non blank name to assign to the new content (may contain extension)
   */
  public void setContentDestination(DirectoryInterface contentDestination, String newName) throws ServiceException, RemoteException;

  /**
   * Returns a list of subbscriberRefInterface objects that is this subscriber is subscribed to.  
   * 
   * @return list of channels that this subscriber is subscribed to
   * @throws ServiceException if an error occurs
   */
  public List getSubscribedChannels() throws ServiceException, RemoteException;

  /**
   * Validates this subscriber and reports whether or not it would be correctly accepted if added to the specified folder.
   * 
   * @param theFolder the folder to validate against
   * @return null if its validate or ServiceException if something is invalid that would prohibit it from being accepted.
   */
  public ServiceException validate(FolderInterface theFolder) throws RemoteException;
}
