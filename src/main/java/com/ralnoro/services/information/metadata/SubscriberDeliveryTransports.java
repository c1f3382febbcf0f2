package com.ralnoro.services.information.metadata;

import com.ralnoro.util.Strings;

import java.util.MissingResourceException;

/**
 * Provides functionality related to getting supported delivery transports
 * for both Content and Event subscription types.
 * <p>
 * Methods are provided that return a list of localized delivery transports given a subscription type,
 * that return the delivery transport code at a given index, and that convert a given code to its
 * localized delivery transport.
 * </p>
 * 
 */
public class SubscriberDeliveryTransports {
  /**
   * Represents a subscriber of a specific content
   */
  public static final int SUBSCRIPTION_TYPE_CONTENT = 0;

  /**
   * Represents a subcriber of specific content in an event scenerio.
   */
  public static final int SUBSCRIPTION_TYPE_EVENT = 1;

  /**
   * The stored code used for the email delivery transport option
   */
  public static final String DELIVERY_TRANSPORT_CODE_EMAIL = "email"; //$NON-NLS-1$

  /**
   * The stored code used for the http delivery transport option
   */
  public static final String DELIVERY_TRANSPORT_CODE_HTTP = "http"; //$NON-NLS-1$

  /**
   * The stored code used for the no delivery transport option (represents not subscribed/notification)
   */
  public static final String DELIVERY_TRANSPORT_CODE_NONE = "none"; //$NON-NLS-1$

  /**
   * The stored code used for the queue delivery transport option
   */
  public static final String DELIVERY_TRANSPORT_CODE_QUEUE = "queue"; //$NON-NLS-1$

  /**
   * The stored code used for the webdav delivery transport option
   */
  public static final String DELIVERY_TRANSPORT_CODE_WEBDAV = "webdav"; //$NON-NLS-1$

  /**
   * Contains the Localized (display-name/gui) version of the DELIVERY_TRANSPORT_CODE_EMAIL
   */
  private static String LOCALIZED_DELIVERY_TRANSPORT_EMAIL = null;

  /**
   * Contains the Localized (display-name/gui) version of the DELIVERY_TRANSPORT_CODE_HTTP
   */
  private static String LOCALIZED_DELIVERY_TRANSPORT_HTTP = null;

  /**
   * Contains the Localized (display-name/gui) version of the DELIVERY_TRANSPORT_CODE_NONE
   */
  private static String LOCALIZED_DELIVERY_TRANSPORT_NONE = null;

  /**
   * Contains the Localized (display-name/gui) version of the DELIVERY_TRANSPORT_CODE_QUEUE
   */
  private static String LOCALIZED_DELIVERY_TRANSPORT_QUEUE = null;

  /**
   * Contains the Localized (display-name/gui) version of the DELIVERY_TRANSPORT_CODE_WEBDAV
   */
  private static String LOCALIZED_DELIVERY_TRANSPORT_WEBDAV = null;

  static {
    // This block must stay above the two table initializers below. Static initializers run in
    // textual order, so if it moved down, the tables would capture nulls for every display name.
    try {
      LOCALIZED_DELIVERY_TRANSPORT_EMAIL = RB.getStringResource("SubscriberDeliveryTransports.email.txt"); //$NON-NLS-1$
      LOCALIZED_DELIVERY_TRANSPORT_HTTP = RB.getStringResource("SubscriberDeliveryTransports.http.txt"); //$NON-NLS-1$
      LOCALIZED_DELIVERY_TRANSPORT_NONE = RB.getStringResource("SubscriberDeliveryTransports.none.txt"); //$NON-NLS-1$
      LOCALIZED_DELIVERY_TRANSPORT_QUEUE = RB.getStringResource("SubscriberDeliveryTransports.queue.txt"); //$NON-NLS-1$
      LOCALIZED_DELIVERY_TRANSPORT_WEBDAV = RB.getStringResource("SubscriberDeliveryTransports.webdav.txt"); //$NON-NLS-1$
    } catch (MissingResourceException mre) {
      // One missing key replaces all five display names, including any already loaded. The names
      // are therefore either all localized or all raw codes such as "email".
      LOCALIZED_DELIVERY_TRANSPORT_EMAIL = DELIVERY_TRANSPORT_CODE_EMAIL;
      LOCALIZED_DELIVERY_TRANSPORT_HTTP = DELIVERY_TRANSPORT_CODE_HTTP;
      LOCALIZED_DELIVERY_TRANSPORT_NONE = DELIVERY_TRANSPORT_CODE_NONE;
      LOCALIZED_DELIVERY_TRANSPORT_QUEUE = DELIVERY_TRANSPORT_CODE_QUEUE;
      LOCALIZED_DELIVERY_TRANSPORT_WEBDAV = DELIVERY_TRANSPORT_CODE_WEBDAV;
    }
  }

  /**
   * Contains the delivery transports that are applicable to Content subscriptions (SUBSCRIPTION_TYPE_CONTENT).
   * The first element of this 2D array is the code and the second element is the localized (resource) version.
   */
  private static final String[][] DELIVERY_TRANSPORTS_CONTENT = {
    { DELIVERY_TRANSPORT_CODE_NONE, LOCALIZED_DELIVERY_TRANSPORT_NONE  },
    { DELIVERY_TRANSPORT_CODE_EMAIL, LOCALIZED_DELIVERY_TRANSPORT_EMAIL },
    { DELIVERY_TRANSPORT_CODE_WEBDAV, LOCALIZED_DELIVERY_TRANSPORT_WEBDAV },
    { DELIVERY_TRANSPORT_CODE_QUEUE, LOCALIZED_DELIVERY_TRANSPORT_QUEUE },
  };

  /**
   * Contains the delivery transports that are applicable to Event subscriptions (SUBSCRIPTION_TYPE_EVENT).
   * The first element of this 2D array is the code and the second element is the localized (resource) version.
   */
  private static final String[][] DELIVERY_TRANSPORTS_EVENT = {
    { DELIVERY_TRANSPORT_CODE_NONE, LOCALIZED_DELIVERY_TRANSPORT_NONE  },
    { DELIVERY_TRANSPORT_CODE_HTTP, LOCALIZED_DELIVERY_TRANSPORT_HTTP },
    { DELIVERY_TRANSPORT_CODE_QUEUE, LOCALIZED_DELIVERY_TRANSPORT_QUEUE },
  };

  // Internal class constants
  private static final int INDEX_CODE = 0;
  private static final int INDEX_LOCALIZED = 1;

  /**
   * Gets the localized delivery transports for the specified subscription type.
   * 
   * @param 	subscriptionType	the subscriptionType
   * @return	the localized delivery transports for the specified subscriptionType, or null if the subscription type is unknown
   */
  public final static String[] getLocalizedDeliveryTransports(final int subscriptionType) {
    // An unknown subscription type yields null, not an empty array.
    String[] deliveryTransports = null;

    if (subscriptionType == SUBSCRIPTION_TYPE_CONTENT) {
      // A new array is built on each call, so callers may change it without touching the table.
      // Its order matches the table: position i here is the code that
      // getDeliveryTransportCode(type, i) returns. For example, content position 2 is shown for
      // "webdav".
      deliveryTransports = getDeliveryTransports(DELIVERY_TRANSPORTS_CONTENT);
    } else if (subscriptionType == SUBSCRIPTION_TYPE_EVENT) {
      deliveryTransports = getDeliveryTransports(DELIVERY_TRANSPORTS_EVENT);
    }

    return deliveryTransports;
  }

  /**
   * Returns the delivery transport code for the specified subscription type and index.
   * 
   * @param	subscriptionType	the subscriptionType
   * @param	index						the index of the delivery transport code
   * @exception	IllegalArgumentException	if illegal subscription type or index is passed in
   * @return	the delivery transport code for the specified subscription type and index
   */
  public final static String getDeliveryTransportCode(final int subscriptionType, final int index) {
    String deliveryTransportCode = null;
    String[][] deliveryTransports = null;

    if (subscriptionType == SUBSCRIPTION_TYPE_CONTENT) {
      deliveryTransports = DELIVERY_TRANSPORTS_CONTENT;
    } else if (subscriptionType == SUBSCRIPTION_TYPE_EVENT) {
      deliveryTransports = DELIVERY_TRANSPORTS_EVENT;
    }

    // The bounds check keeps a bad index from surfacing as ArrayIndexOutOfBoundsException. For
    // content the valid range is 0 to 3; for event it is 0 to 2.
    if ((deliveryTransports != null) && (deliveryTransports.length > index) && (index >= 0)) {
      deliveryTransportCode = deliveryTransports[index][INDEX_CODE];
    }

    // An unknown type and an out-of-range index both end here as an IllegalArgumentException with
    // no message.
    if (deliveryTransportCode == null) {
      throw new IllegalArgumentException();
    }

    return deliveryTransportCode;
  }

  /**
   * Returns the default delivery transport code for the given subscription type.
   * @param	subscriptionType	the subscription type
   * @return	String the default delivery transport code for the specified type
   */
  public final static String getDefaultDeliveryTransportCode(final int subscriptionType) {
    String defaultDeliveryTransportCode = null;

    // Both types default to "none", which is entry 0 in both tables. Any other type returns null.
    if (subscriptionType == SUBSCRIPTION_TYPE_CONTENT) {
      defaultDeliveryTransportCode = DELIVERY_TRANSPORT_CODE_NONE;
    } else if (subscriptionType == SUBSCRIPTION_TYPE_EVENT) {
      defaultDeliveryTransportCode = DELIVERY_TRANSPORT_CODE_NONE;
    }

    return defaultDeliveryTransportCode;
  }

  /**
   * Returns the resource name for the specified delivery transport given the specified subscription type.
   * 
   * @param	subscriptionType	the subscriptionType
   * @param	deliveryTransportCode	the deliveryTransportCode
   * @exception	IllegalArgumentException	if the delivery transport code is null
   * @return	the resource name for the specified delivery transport given the specified subscription type
   */
  public final static String getDeliveryTransportResource(final int subscriptionType,
      final String deliveryTransportCode) {
    String deliveryTransportResource = null;

    // A null code skips the lookup and is rejected after it.
    if (deliveryTransportCode != null) {
      String[][] deliveryTransports = null;

      if (subscriptionType == SUBSCRIPTION_TYPE_CONTENT) {
        deliveryTransports = DELIVERY_TRANSPORTS_CONTENT;
      } else if (subscriptionType == SUBSCRIPTION_TYPE_EVENT) {
        deliveryTransports = DELIVERY_TRANSPORTS_EVENT;
      }

      // A code not offered for the given type, such as "http" for content, or an unknown type,
      // leaves the result null rather than throwing.
      if (deliveryTransports != null) {
        final int numTransports = deliveryTransports.length;
        String deliveryTransportCodeCandidate = null;

        for (int i = 0; i < numTransports; ++i) {
          deliveryTransportCodeCandidate = deliveryTransports[i][INDEX_CODE];
          if (Strings.equal(deliveryTransportCode, deliveryTransportCodeCandidate, false, false)) {
            // The first match wins, so each code must appear at most once per table.
            deliveryTransportResource = deliveryTransports[i][INDEX_LOCALIZED];
            break;
          }
        }
      }
    }
    
    // Only a null code throws here; every other failure returns null.
    if (deliveryTransportCode == null) {
      throw new IllegalArgumentException();
    }

    return deliveryTransportResource;
  }

  /**
   * Gets the localized delivery transports given the specified array of code/localized information.
   * 
   * @param	codeResource	the codeResource
   * @return	the localized delivery transports given the specified array of code/localized information
   */
  private final static String[] getDeliveryTransports(final String[][] codeResource) {
    // A null table gives an empty array instead of failing.
    final int numTransports = (codeResource != null) ? codeResource.length : 0;
    String[] deliveryTransports = new String[numTransports];

    for (int i = 0; i < numTransports; ++i) {
      deliveryTransports[i] = codeResource[i][INDEX_LOCALIZED];
    }

    return deliveryTransports;
  }
}
