package com.ralnoro.services.discovery;

import com.ralnoro.codepolicy.SASScope;
import com.ralnoro.nls.collator.SASCollatorFactory;
import com.ralnoro.services.AbstractServiceAttribute;
import com.ralnoro.services.RemoteServiceInterface;
import com.ralnoro.services.ServiceAttributeInterface;
import com.ralnoro.services.ServiceConfigurationInterface;
import com.ralnoro.services.ServiceState;
import com.ralnoro.services.util.AbstractMBean;
import com.ralnoro.text.Message;

import java.rmi.RemoteException;
import java.security.AccessControlException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.management.MBeanException;
import javax.management.MBeanOperationInfo;
import javax.management.ReflectionException;
import javax.management.openmbean.CompositeDataSupport;
import javax.management.openmbean.CompositeType;
import javax.management.openmbean.OpenDataException;
import javax.management.openmbean.OpenType;
import javax.management.openmbean.SimpleType;
import javax.management.openmbean.TabularData;
import javax.management.openmbean.TabularDataSupport;
import javax.management.openmbean.TabularType;

import org.apache.logging.log4j.LogManager;

/**
 * MBean wrapper for a DiscoveryService.
 * If a target object is not set, the default discovery service instance is used.
 * 
 */
@SASScope
public final class DiscoveryServiceMBean extends AbstractMBean
{
    private static final String METHOD_NAME_LISTSERVICES = "listServices"; //$NON-LS-1$

    private static final String METHOD_NAME_GETSERVICEDETAILS = "getServiceDetails"; //$NON-LS-1$

    private static final String METHOD_NAME_DESTROY = "destroy"; //$NON-LS-1$

    private static final String ITEM_NAME = "name"; //$NON-LS-1$

    private static final String ITEM_SERVICE = "service"; //$NON-LS-1$

    private static final String ITEM_ENTITYKEY = "entityKey"; //$NON-LS-1$

    private static final String ITEM_INTERFACE = "interfaces"; //$NON-LS-1$

    private static final String ITEM_VALUE = "value"; //$NON-LS-1$

    private static final String TYPENAME_FIELD = "field"; //$NON-LS-1$

    private static final String TYPENAME_INTERFACES = "Interfaces"; //$NON-LS-1$

    /**
     * Item names must match the composite item order used when rows are built below.
     */
    private static final String[] ITEMNAMES_INTERFACES = new String[]
    {
        ITEM_INTERFACE
    };

    private static final String[] ITEMNAMES_FIELD = new String[]
    {
        ITEM_NAME,
        ITEM_VALUE
    };

    private static CompositeType COMPOSITETYPE_INTERFACE = null;

    private static TabularType TABULARTYPE_INTERFACES = null;

    private static CompositeType COMPOSITETYPE_FIELD = null;

    private static TabularType TABULARTYPE_FIELD = null;

    /**
     * The open types are built once per class load and shared by every MBean instance and call.
     */
    static
    {
        try
        {
            String descInterfaces = RB.getStringResource("DiscoveryServiceMBean.descInterfaces.txt"); //$NON-NLS-1$
            COMPOSITETYPE_INTERFACE = new CompositeType(
                TYPENAME_INTERFACES,
                descInterfaces,
                ITEMNAMES_INTERFACES,
                new String[]
                {
                    descInterfaces
                },
                new OpenType[]
                {
                    SimpleType.STRING
                });
            // Interface rows are indexed by interface name, so each name may appear only once per
            // table.
            TABULARTYPE_INTERFACES = new TabularType(
                TYPENAME_INTERFACES + "Tab", //$NON-NLS-1$
                descInterfaces,
                COMPOSITETYPE_INTERFACE,
                new String[]
                {
                    ITEM_INTERFACE
                });
            COMPOSITETYPE_FIELD = new CompositeType(
                TYPENAME_FIELD,
                RB.getStringResource("DiscoveryServiceMBean.descAttribute.txt"), //$NON-NLS-1$
                ITEMNAMES_FIELD,
                new String[]
                {
                    RB.getStringResource("DiscoveryServiceMBean.descField.txt"), //$NON-NLS-1$
                    RB.getStringResource("DiscoveryServiceMBean.descFieldValue.txt") //$NON-NLS-1$
                },
                new OpenType[]
                {
                    SimpleType.STRING,
                    SimpleType.STRING
                });
            // Field rows are indexed by name and value together, so only an identical name/value
            // pair would collide.
            TABULARTYPE_FIELD = new TabularType(
                TYPENAME_FIELD + "Tab", //$NON-NLS-1$
                RB.getStringResource("DiscoveryServiceMBean.descAttribute.txt"), //$NON-NLS-1$
                COMPOSITETYPE_FIELD,
                ITEMNAMES_FIELD);
        }
        catch (OpenDataException e)
        {
            // A failure here makes the class unusable rather than leaving the shared types null.
            throw new ExceptionInInitializerError(e);
        }
    }

    private DiscoveryServiceInterface _targetObject;

    public DiscoveryServiceMBean()
    {
        super(RB.getStringResource("DiscoveryServiceMBean.mBeanDescription.txt")); //$NON-NLS-1$
        // Each operation takes no parameters. invoke below dispatches listServices and
        // getServiceDetails itself.
        addMBeanOperation(
            METHOD_NAME_LISTSERVICES,
            RB.getStringResource("DiscoveryServiceMBean.invokeListServicesDesc.txt"), //$NON-NLS-1$
            null, //no parameters
            String[].class.getName(), //type returned
            MBeanOperationInfo.INFO);
        addMBeanOperation(
            METHOD_NAME_GETSERVICEDETAILS,
            RB.getStringResource("DiscoveryServiceMBean.invokeListServicesWithDetailsDesc.txt"), //$NON-NLS-1$
            null, //no parameters
            TabularData.class.getName(), //type returned
            MBeanOperationInfo.INFO);
        // destroy is not matched in invoke, so it reaches super.invoke.
        addMBeanOperation(
            METHOD_NAME_DESTROY,
            RB.getStringResource("DiscoveryServiceMBean.destroyDesc.txt"), //$NON-NLS-1$
            null, //no parameters
            "void", //type returned //$NON-NLS-1$
            MBeanOperationInfo.ACTION);
    }

    /**
     * The target object is the remote object for which management information is returned including management operations.
     * An instance of the DiscoveryServiceMBean represents a single target object.
     * 
     * @param discoveryService The target remote object
     */
    public void setTargetObject(
        final DiscoveryServiceInterface discoveryService)
    {
        _targetObject = discoveryService;
    }

    /**
     * Return the target object.
     * If the target object is not set, the default instance of {@link DiscoveryService} is used.
     * 
     * @return {@link Object} The target object.
     * @see com.ralnoro.services.util.AbstractMBean#getTargetObject()
     */
    @Override
    protected Object getTargetObject()
    {
        // Falls back to the default discovery service and keeps it for later calls.
        if (_targetObject == null)
        {
            _targetObject = DiscoveryService.defaultInstance();
        }
        return _targetObject;
    }

    /**
     * Lists the display names of the local services of the discovery service, sorted with a collator.
     * 
     * @return the sorted display names of the local services
     */
    public String[] listServices()
        throws MBeanException
    {
        String[] services = null;

        Exception ex = null;
        try
        {
            // gets the discovery service proxy to our target object
            DiscoveryServiceInterface targetObject = (DiscoveryServiceInterface) getTargetObject();

            // get the local services
            Iterator<RemoteServiceInterface> iter = targetObject.getLocalServices();
            List<String> list = new ArrayList<>(10);

            RemoteServiceInterface service = null;
            ServiceDiscoveryConfigurationInterface svcDiscoveryConfig = null;

            // for each local service, get a display name and add it to the returned value
            while (iter.hasNext())
            {
                service = iter.next();
                // A service whose discovery configuration is not a
                // ServiceDiscoveryConfigurationInterface throws ClassCastException. That aborts
                // the whole listing rather than skipping the one service.
                svcDiscoveryConfig = (ServiceDiscoveryConfigurationInterface) service.getServiceConfiguration(ServiceConfigurationInterface.CONFIGURATION_SERVICE_DISCOVERY);
                list.add(getServiceName(service, svcDiscoveryConfig.getServiceAttributes()));
            }
            // The collator gives locale-aware order instead of plain String comparison.
            Collections.sort(list, SASCollatorFactory.createCollator());

            services = new String[list.size()];
            services = list.toArray(services);
        }
        catch (RemoteException e)
        {
            ex = e;
        }
        catch (ClassCastException e)
        {
            ex = e;
        }
        finally
        {
            if (ex != null)
            {
                String msg = RB.getStringResource("DiscoveryServiceMBean.invokeListServices.ex.txt"); //$NON-NLS-1$
                LogManager.getLogger(DiscoveryServiceMBean.class).error(msg, ex);

                throw new MBeanException(ex, msg);
            }
        }
        // Guarantees callers an array, never null.
        if (services == null)
        {
            services = new String[0];
        }
        return services;
    }

    /**
     * Computes a display name for the {@link RemoteServiceInterface}
     * 
     * @param service target service
     * @param serviceAttributes attributes to search for a service component attribute
     * @return display name of the given service
     */
    private static String getServiceName(
        final RemoteServiceInterface service,
        final ServiceAttributeInterface[] serviceAttributes)
    {
        // The first non-null ServiceComponentAttribute supplies the name. A null array or a null
        // entry is passed over.
        String serviceName = null;
        int numItems = serviceAttributes != null ? serviceAttributes.length : 0;

        ServiceComponentAttribute serviceComponentAttribute = null;
        for (int i = 0; i < numItems; i++)
        {
            try
            {
                // A null entry casts without error and is then skipped by the null check.
                serviceComponentAttribute = (ServiceComponentAttribute) serviceAttributes[i];
                if (serviceComponentAttribute != null)
                {
                    serviceName = serviceComponentAttribute.name;
                    break;
                }
            }
            catch (ClassCastException e)
            {
                // ignore and continue
            }
        }
        // This covers no attribute found or a component attribute with a null name. Either way the
        // service's class name is used.
        if (serviceName == null)
        {
            serviceName = service.getClass().getName();
        }
        return serviceName;
    }

    /**
     * Returns the details of the initialized local services of the discovery service: name, entity key,
     * service interfaces and service attributes of each.
     * 
     * @return tabular data describing the initialized local services
     */
    public TabularData getServiceDetails()
        throws MBeanException
    {
        // initialize the value to be returned
        TabularData tdsServices = null;

        // declare overarching variable used for error handling.
        Exception ex = null;

        try
        {
            /*
             * Due to limits on (effectively) one level of nesting with OPENTYPES, the ATTRIBUTES section does not provide
             * a complete view of the ServiceAttribute. Accordingly, the detail for each (and since the class name is not necessarily
             * unique/fully qualified), each ATTRIBUTE will be represented by an array of name/value pairs representing the properties
             * of that ServiceAttribute.
             */

            // define the type information for the list of attributes
            String nameAttribute = "attribute"; //$NON-NLS-N$
            String typeNameAttributes = "attributes"; //$NON-NLS-N$
            // Kept in ascending order, because CompositeType.keySet returns names sorted. The row
            // values are built in that same order below.
            String[] compositeTypeAttributesNames = new String[]
            {
                nameAttribute, //
                "configuration" //$NON-NLS-N$
            };

            // define the open types for the individual ServiceAttribute
            CompositeType compositeTypeAttributes = new CompositeType(
                typeNameAttributes,
                RB.getStringResource("DiscoveryServiceMBean.descAttribute.txt"), //$NON-NLS-N$ 
                compositeTypeAttributesNames,
                new String[]
                {
                    RB.getStringResource("DiscoveryServiceMBean.descAttributeClassname.txt"), //$NON-NLS-N$
                    RB.getStringResource("DiscoveryServiceMBean.descAttributeFields.txt") //$NON-NLS-N$
                },
                new OpenType[]
                {
                    SimpleType.STRING,
                    TABULARTYPE_FIELD
                });

            // define the tabular type for the services.attributes.configuration
            TabularType tabularTypeAttributes = new TabularType(
                typeNameAttributes + "Tab", //$NON-NLS-N$
                RB.getStringResource("DiscoveryServiceMBean.descAttributes.txt"), //$NON-NLS-N$ 
                compositeTypeAttributes,
                new String[]
                {
                    nameAttribute
                });

            // instantiate other used variables
            ServiceDiscoveryConfigurationInterface svcDiscoveryConfig = null;
            RemoteServiceInterface service = null;

            // gets the discovery service proxy to our target object
            DiscoveryServiceInterface targetObject = (DiscoveryServiceInterface) getTargetObject();

            // get local services and render in a tabular format suitable for OpenMBeans.
            Iterator<RemoteServiceInterface> iter = targetObject.getLocalServices();

            // This order must match the values array in each detail row.
            String[] itemNamesSvcDetail = new String[]
            {
                ITEM_SERVICE,
                ITEM_ENTITYKEY,
                "serviceInterfaces", //$NON-NLS-N$
                "serviceAttributes" //$NON-NLS-N$
            };

            // The type name comes from a resource, so changing that resource renames the open
            // type.
            CompositeType dataTypeSvcDetail = new CompositeType(
                RB.getStringResource("DiscoveryServiceMBean.descServiceDetail.txt"), //$NON-NLS-N$
                RB.getStringResource("DiscoveryServiceMBean.compositeDescService.txt"), //$NON-NLS-N$
                itemNamesSvcDetail,
                new String[]
                {
                    RB.getStringResource("DiscoveryServiceMBean.descService.txt"), //$NON-NLS-N$ 
                    RB.getStringResource("DiscoveryServiceMBean.descEntityKey.txt"), //$NON-NLS-N$
                    RB.getStringResource("DiscoveryServiceMBean.descInterfaces.txt"), //$NON-NLS-N$
                    RB.getStringResource("DiscoveryServiceMBean.descAttributes.txt") //$NON-NLS-N$
                },
                new OpenType[]
                {
                    SimpleType.STRING,
                    SimpleType.STRING,
                    TABULARTYPE_INTERFACES,
                    tabularTypeAttributes
                });

            // local services as Tabular data
            String[] itemNamesServices = new String[]
            {
                ITEM_SERVICE,
                ITEM_ENTITYKEY,
                "serviceTemplate" //$NON-NLS-N$
            };

            CompositeType dataTypeServices = new CompositeType(
                "Services", //$NON-NLS-N$
                RB.getStringResource("DiscoveryServiceMBean.typeDescServices.txt"), //$NON-NLS-N$
                itemNamesServices,
                new String[]
                {
                    RB.getStringResource("DiscoveryServiceMBean.descService.txt"), //$NON-NLS-N$ 
                    RB.getStringResource("DiscoveryServiceMBean.descEntityKey.txt"), //$NON-NLS-N$
                    RB.getStringResource("DiscoveryServiceMBean.descServiceDetail.txt") //$NON-NLS-N$ 
                },
                new OpenType[]
                {
                    SimpleType.STRING,
                    SimpleType.STRING,
                    dataTypeSvcDetail
                });

            // Rows are keyed by service name plus entity key. TabularDataSupport.put rejects a
            // second row with the same pair.
            tdsServices = new TabularDataSupport(
                new TabularType(
                    "AllServices", //$NON-NLS-N$
                    RB.getStringResource("DiscoveryServiceMBean.descService.txt"), //$NON-NLS-N$
                    dataTypeServices,
                    new String[]
                    {
                        ITEM_SERVICE,
                        ITEM_ENTITYKEY
                    }));

            String serviceName = null;
            TabularData tdsSvcInterfaces = null;
            TabularData tdsSvcAttributes = null;
            CompositeDataSupport cdDetails = null;
            String svcEntityKey = null;

            // reposition the iterator to start over again.
            iter = targetObject.getLocalServices();
            // for each service, accumulate service information and 
            // add an item to the AllServices tabular data
            while (iter.hasNext())
            {
                service = iter.next();
                // Only initialized services are reported. Others contribute no row.
                if (ServiceState.isStateInitialized(service.getServiceState()))
                {
                    // A ClassCastException here is turned into the MBeanException below and fails
                    // the whole call.
                    svcDiscoveryConfig = (ServiceDiscoveryConfigurationInterface) service.getServiceConfiguration(ServiceConfigurationInterface.CONFIGURATION_SERVICE_DISCOVERY);
                    // displayable name for the service
                    serviceName = getServiceName(service, svcDiscoveryConfig.getServiceAttributes());
                    // list of service interfaces for the service
                    tdsSvcInterfaces = getServiceInterfacesAsTabularData(svcDiscoveryConfig);
                    // entity key for the service
                    svcEntityKey = service.getEntityKey();
                    // list of service attributes for the service
                    tdsSvcAttributes = getServiceAttributesAsTabularData(svcDiscoveryConfig, tabularTypeAttributes);
                    // put it all together for service details
                    cdDetails = new CompositeDataSupport(
                        dataTypeSvcDetail,
                        itemNamesSvcDetail,
                        new Object[]
                        {
                            serviceName,
                            svcEntityKey,
                            tdsSvcInterfaces,
                            tdsSvcAttributes
                        });
                    // finally, add the row for the service
                    tdsServices.put(new CompositeDataSupport(
                        dataTypeServices,
                        itemNamesServices,
                        new Object[]
                        {
                            serviceName,
                            svcEntityKey,
                            cdDetails
                        }));
                }
                // services that are not in the state INITIALIZED are skipped
            }
        }
        catch (RemoteException e)
        {
            ex = e;
        }
        catch (OpenDataException e)
        {
            ex = e;
        }
        catch (ClassCastException e)
        {
            ex = e;
        }
        finally
        {
            if (ex != null)
            {
                String msg = RB.getStringResource("DiscoveryServiceMBean.invokeGetServiceDetails.ex.txt"); //$NON-NLS-N$
                LogManager.getLogger(DiscoveryServiceMBean.class).error(msg, ex);

                throw new MBeanException(ex, msg);
            }
        }
        return tdsServices;
    }

    /**
     * Returns the service interfaces listed in the given discovery configuration as tabular data.
     * 
     * @param svcDiscoveryConfig configuration from which the service interfaces are read
     * @return TabularData holding the names of the service interfaces of the service
     * @throws OpenDataException if there is a problem formatting the service interfaces
     */
    private TabularData getServiceInterfacesAsTabularData(
        final ServiceDiscoveryConfigurationInterface svcDiscoveryConfig)
        throws OpenDataException
    {
        // Rows are keyed by interface name. A repeated service type would be rejected as a
        // duplicate key.
        TabularData tabularData = new TabularDataSupport(TABULARTYPE_INTERFACES);

        // add a row for each of the interfaces
        Class[] serviceTypes = svcDiscoveryConfig.getServiceTypes();
        int numItems = serviceTypes.length;
        for (int i = 0; i < numItems; i++)
        {
            tabularData.put(new CompositeDataSupport(
                COMPOSITETYPE_INTERFACE,
                ITEMNAMES_INTERFACES,
                new Object[]
                {
                    serviceTypes[i].getName()
                }));
        }
        return tabularData;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Object invoke(
        final String actionName,
        final Object[] params,
        final String[] signature)
        throws MBeanException,
        ReflectionException
    {
        Object rv = null;

        try
        {
            // A null actionName throws NullPointerException here, before any dispatch.
            int actionNameHash = actionName.hashCode();

            // Check for LISTSERVICES
            if (METHOD_NAME_LISTSERVICES.hashCode() == actionNameHash && (null == params || params.length == 0) && (null == signature || signature.length == 0))
            {
                rv = listServices();
            }
            // Check for GETSERVICEDETAILS
            else if (METHOD_NAME_GETSERVICEDETAILS.hashCode() == actionNameHash && (null == params || params.length == 0) && (null == signature || signature.length == 0))
            {
                rv = getServiceDetails();
            }
            else
            {
                // go to the super class to handle
                rv = super.invoke(actionName, params, signature);
            }
        }
        catch (java.security.AccessControlException e)
        {
            // Only the localized message is carried over. The AccessControlException itself is not
            // kept as the cause.
            throw new MBeanException(new Exception(e.getLocalizedMessage()));
        }
        return rv;
    }

    private static TabularData getServiceAttributesAsTabularData(
        final ServiceDiscoveryConfigurationInterface svcDiscoveryConfig,
        final TabularType tabularTypeAttributes)
        throws OpenDataException
    {
        // Builds one row per attribute, keyed by attribute class name. The name is indexed where
        // the class repeats, so keys stay unique.
        TabularData tdsAttributes = new TabularDataSupport(tabularTypeAttributes);

        CompositeType compositeType = tabularTypeAttributes.getRowType();

        // keySet returns item names in ascending order, so this array is {"attribute",
        // "configuration"}. That matches the value order used at each put.
        Set<String> namesSet = compositeType.keySet();
        String[] compositeTypeNames = namesSet.toArray(new String[namesSet.size()]);

        ServiceAttributeInterface[] serviceAttributes = svcDiscoveryConfig.getServiceAttributes();

        int numItems = serviceAttributes.length;
        ServiceAttributeInterface serviceAttribute = null;
        AbstractServiceAttribute abstractServiceAttribute = null;
        Map<String, String> fieldMap = null;
        TabularData tdsAttribute = null;
        String attributeName = null;

        // The first pass marks which class names occur more than once. Each name starts counting
        // at 1.
        Map<String, Integer> attributeNameIndexMap = new HashMap<>(numItems);
        Map<String, Boolean> attributeNameIsDuplicateMap = new HashMap<>(numItems);

        String className = null;
        for (int i = 0; i < numItems; i++)
        {
            className = serviceAttributes[i].getClass().getName();
            if (!attributeNameIsDuplicateMap.containsKey(className))
            {
                attributeNameIsDuplicateMap.put(className, Boolean.FALSE);
                attributeNameIndexMap.put(className, 1);
            }
            else
            {
                attributeNameIsDuplicateMap.put(className, Boolean.TRUE);
            }
        }
        Integer nameIndex = null;
        // The second pass builds the rows. For two attributes of class X, the names are formatted
        // with indexes 1 and 2. A class seen once keeps its plain name.
        for (int i = 0; i < numItems; i++)
        {
            serviceAttribute = serviceAttributes[i];
            try
            {
                // Attributes that are not AbstractServiceAttribute are skipped before the index
                // advances, so they use no index number.
                abstractServiceAttribute = (AbstractServiceAttribute) serviceAttribute;

                attributeName = serviceAttribute.getClass().getName();
                if (Boolean.TRUE.equals(attributeNameIsDuplicateMap.get(attributeName)))
                {
                    nameIndex = attributeNameIndexMap.get(attributeName);
                    // The index advances before the field check. An attribute with no fields
                    // therefore uses a number but adds no row, which leaves a gap in the
                    // numbering.
                    attributeNameIndexMap.put(attributeName, nameIndex + 1);
                    attributeName = Message.format(
                        RB.getResources(),
                        "DiscoveryServiceMBean.indexedAttributeName.fmt.txt", //$NON-NLS-N$ 
                        attributeName,
                        nameIndex.toString());
                }

                fieldMap = abstractServiceAttribute.getFieldNameToValueMap();
                Iterator<Map.Entry<String, String>> iter = fieldMap.entrySet().iterator();
                Map.Entry<String, String> mapEntry = null;
                // An attribute with an empty field map adds no row at all.
                if (iter.hasNext())
                {
                    tdsAttribute = new TabularDataSupport(TABULARTYPE_FIELD);
                    while (iter.hasNext())
                    {
                        mapEntry = iter.next();
                        tdsAttribute.put(new CompositeDataSupport(COMPOSITETYPE_FIELD, ITEMNAMES_FIELD, new Object[]
                        {
                            mapEntry.getKey(),
                            mapEntry.getValue()
                        }));
                    }
                    // A row is added per attribute only after all of its fields are collected.
                    tdsAttributes.put(new CompositeDataSupport(compositeType, compositeTypeNames, new Object[]
                    {
                        attributeName,
                        tdsAttribute
                    }));
                }
            }
            catch (ClassCastException e)
            {
                // ignore
            }
        }

        return tdsAttributes;
    }
}
