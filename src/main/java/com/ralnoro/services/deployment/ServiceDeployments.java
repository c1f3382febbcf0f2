/*
 * Static helpers that find, list and delete service deployments held as metadata objects. The
 * search methods build an XMLSelect search string with the private filter builders, which quote
 * every caller-supplied value through appendSearchLiteral because the filter sits in a
 * double-quoted attribute. They pass that string, OMI_FLAGS and a template to
 * getMetadataObjectsSubset on the store's factory. getNames instead sends a raw GetMetadataObjects
 * request through doRequest and reads the reply as a DOM document. Each delete method hands its
 * request to a deleter object, and verifyNoDependentServices checks that groups can go without
 * stranding services that use them.
 */
package com.ralnoro.services.deployment;

import com.ralnoro.codepolicy.BinaryCompatibilityOnly;
import com.ralnoro.codepolicy.SASScope;
import com.ralnoro.iom.SASIOMDefs.GenericError;
import com.ralnoro.meta.SASOMI.IOMI;
import com.ralnoro.metadata.remote.CMetadata;
import com.ralnoro.metadata.remote.DeployedComponent;
import com.ralnoro.metadata.remote.MdException;
import com.ralnoro.metadata.remote.MdStore;
import com.ralnoro.metadata.remote.Root;
import com.ralnoro.metadata.remote.ServiceComponent;
import com.ralnoro.metadata.remote.SoftwareComponent;
import com.ralnoro.metadata.remote.Tree;
import com.ralnoro.services.ServiceException;
import com.ralnoro.services.util.XMLUtil;
import com.ralnoro.text.Message;
import com.ralnoro.util.Strings;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.apache.logging.log4j.LogManager;
import org.omg.CORBA.StringHolder;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

@SASScope( "ALL" )
@BinaryCompatibilityOnly
public class ServiceDeployments
{
   //
   // PRIVATE VARIABLE DECLARATIONS
   //
   private final static int STRING_LENGTH_SEARCH_FILTER = 150;
   /**
    * Starting capacity for the service collections; they grow past it as needed.
    * STRING_LENGTH_SEARCH_FILTER above plays the same role for the filter builders.
    */
   private final static int TYPICAL_NUM_SERVICES = 20;
   /**
    * Flags value passed unchanged with every metadata query in this class, including the raw
    * request built by getNames.
    */
   private final static int OMI_FLAGS = 396;
   /**
    * Opening of a class-identifier test in a search filter; each user appends the identifier value
    * and the closing apostrophe itself.
    */
   private final static String CLASS_IDENTIFIER = "@ClassIdentifier='";
   /**
    * Longest name, counted after trimming, that validateServiceDeploymentName accepts.
    */
   private final static int MAX_LENGTH_NAME = 60;

   //
   // CONSTRUCTORS
   //
   
   //
   // Disabled.
   //   
   private ServiceDeployments()
   {
   }

   //
   // GENERAL METHODS
   //
   public final static void deleteDeployment( final SoftwareComponent softwareComponent )
   throws ServiceException, IllegalArgumentException
   {
      // The deleter object is built for this one call and does all the work; exceptions from it
      // reach the caller unchanged.
      new ServiceDeploymentDeleter( softwareComponent ).delete();
   }


   /**
    * The flag is handed to the group deleter, which decides whether services that depend on the
    * group's members block the delete.
    */
   public final static void deleteGroup( final Tree tree, final boolean isValidatingServiceDependencies )
   throws ServiceException, DependentServicesException, IllegalArgumentException
   {
      new DeploymentGroupDeleter( tree, isValidatingServiceDependencies ).delete();
   }

   
   /**
    * Same pattern as deleteGroup, with one service as the unit being removed.
    */
   public final static void deleteService( final ServiceComponent serviceComponent, 
            final boolean isValidatingDependentServices )
   throws DependentServicesException, ServiceException, IllegalArgumentException
   {
      new ServiceDeleter( serviceComponent, isValidatingDependentServices ).delete();
   }


   /**
    * Builds a single-use RegistryDeleter for the deployed component and runs it.
    */
   public final static void deleteRegistry( final DeployedComponent deployedComponent )
   throws ServiceException, IllegalArgumentException
   {
      new RegistryDeleter( deployedComponent ).delete();
   }


   /**
    * Passes only when every service using a member of the given groups is itself a member. An
    * empty list passes. Metadata or remote errors are turned into a DependentServicesException
    * with no services named.
    */
   public final static void verifyNoDependentServices( final List<Tree> trees )
   throws DependentServicesException
   {
      Exception exception = null;
      try
      {
         // Members of all groups are pooled first, so a dependency between two groups being
         // deleted together is not reported.
         List<CMetadata> membersList = new ArrayList<CMetadata>( TYPICAL_NUM_SERVICES );
         final int numItems = trees.size();
         Tree tree = null;
 
         // create a list of all the services in the groups.
         for ( int i=0; i<numItems; i++ )
         {
            tree = trees.get( i );
            // The true argument is passed through to getMembers for every group, exactly as
            // getServices does.
            membersList.addAll( tree.getMembers( true ) ); 
         }
 
         // check each service to see if a service which depends on it is in the 
         // list.  If such a service is not in the list, throw an exception that will allow
         // the deleter to optionally back out the delete operation.
         Object o = null;
         ServiceComponent serviceComponent = null;
         ServiceComponent serviceComponentDep = null;
         // Non-service members stay in the pool and can satisfy contains, but they are not checked
         // for dependents themselves.
         for ( Iterator<CMetadata> i=membersList.iterator(); i.hasNext(); )
         {
            o = i.next();
            if ( o instanceof ServiceComponent )
            {
               serviceComponent = (ServiceComponent)o;
                        
               // for each item in the list of usedByComponents (services that use 
               // this service.)...
               for ( Iterator j=serviceComponent.getUsedByComponents().iterator(); j.hasNext(); )
               {
                  o = j.next();
                  if ( o instanceof ServiceComponent ) 
                  {
                     serviceComponentDep = (ServiceComponent)o;
                     // The check uses the list's equals-based contains. The first outside
                     // dependent found stops the scan and names both services; the exception is
                     // not one of the caught types, so it leaves the method directly.
                     if ( !membersList.contains( serviceComponentDep) )
                     {
                        // a service which uses a service being deleted is not being deleted.
                        throw new DependentServicesException( serviceComponent, serviceComponentDep );
                     }
                  }
               }
            }
         }
      }
      catch ( MdException ex )
      {
         exception = ex;
      }
      catch ( RemoteException ex )
      {
         exception = ex;
      }
      finally
      {
         // Only the caught metadata and remote errors arrive here; a normal return or the
         // dependency exception skips this block.
         if ( exception != null )
         {
            throw new DependentServicesException(
                     exception,
                     exception.getLocalizedMessage(),
                     null,
                     null );
         }
      }
   }


   /**
    * Returns null for any root that is not a DeployedComponent, or when none of its trees holds a
    * deployment component. The groups are searched in order, and the first match wins.
    */
   public final static SoftwareComponent getSoftwareComponent( final Root root )
            throws IllegalArgumentException
   {
      SoftwareComponent softwareComponent = null;
      if ( root == null )
      {
         throw new IllegalArgumentException( RB.getStringResource( "IllegalArgument.specifyMetadata.ex.txt" ) );
      }
      
      Exception exception = null;
      try
      {
         if ( root instanceof DeployedComponent )
         {
            DeployedComponent deployedComponent = (DeployedComponent)root;
            Tree nextGroup = null;
            List<Tree> groupList = deployedComponent.getTrees();
            Iterator<Tree> iter = groupList.iterator(); 
            while ( iter.hasNext() )
            {
               nextGroup = iter.next();
               // Each group is scanned by getSoftwareComponentForGroup, so the same two class
               // identifiers decide a match here.
               softwareComponent = getSoftwareComponentForGroup( nextGroup );
               
               //
               // If an SWC has been found, the search is finished.
               //
               if ( softwareComponent != null )
               {
                  break;
               }
             }
         }
       }
       catch( MdException ex )
       {
          exception = ex;
       }
       catch ( RemoteException ex )
       {
          exception = ex;
       }
       catch ( ClassCastException ex )
       {
          // Cast failures are grouped with metadata and remote errors, so every failure inside the
          // search reaches the caller as an IllegalArgumentException.
          exception = ex;
       }
       finally
       {
          if ( exception != null )
          {
             throw new IllegalArgumentException( exception );
          }
       }
      return softwareComponent;
   }

   
   /**
    * A null group yields null instead of an error. Otherwise this returns the first software
    * component whose class identifier equals one of the two constants that getSearchFilter also
    * searches for.
    */
   public final static SoftwareComponent getSoftwareComponentForGroup( final Tree serviceDeploymentGroup )
            throws IllegalArgumentException
   {
      SoftwareComponent softwareComponent = null;
      if ( serviceDeploymentGroup != null )
      {
         Exception exception = null;
         try
         {
            SoftwareComponent nextSoftwareComponent = null;
            String classIdentifier = null;
            for ( Iterator<SoftwareComponent> iterSWC = serviceDeploymentGroup.getSoftwareComponents().iterator(); 
              iterSWC.hasNext();
              )
            {
               nextSoftwareComponent = iterSWC.next();
               // The identifier is read from the remote object per component, so a remote failure
               // partway through discards any earlier result and throws.
               classIdentifier = nextSoftwareComponent.getClassIdentifier();
               
               // If the item is a service deployment return the SoftwareComponent
               if ( "abc7fd619d0dc4a3:2c1e6b:f6cd2758ff:-7ffb".equals( classIdentifier ) || 
                    "ABC1234567890".equals( classIdentifier ))
               {
                  softwareComponent = nextSoftwareComponent;
                  break;
               }
            }
         }
         catch ( MdException ex )
         {
            exception = ex;
         }
         catch ( RemoteException ex )
         {
            exception = ex;
         }
         finally
         {
            if ( exception != null )
            {
               throw new IllegalArgumentException( exception );
            }
         }
      }
      return softwareComponent;
   }

   /**
    * A null component gives an empty set. The set removes a service that appears in several trees.
    * On a metadata or remote error the failure is only logged, and the services collected before
    * it are still returned.
    */
   public final static Set<ServiceComponent> getServices( final SoftwareComponent softwareComponent )
   {
      Set<ServiceComponent> services = new HashSet<ServiceComponent>( TYPICAL_NUM_SERVICES );
      Exception exception = null;
      try
      {
         if ( softwareComponent != null )
         {
            List<Tree> serviceDeployments = softwareComponent.getSoftwareTrees(true);
            Iterator<Tree> iter = serviceDeployments.iterator();
            Tree tree = null;
            CMetadata o = null;      
            while ( iter.hasNext() )
            {
               tree = iter.next();
               Iterator<CMetadata> iterMembers = tree.getMembers(true).iterator();
               while ( iterMembers.hasNext() )
               {
                  o = iterMembers.next();
                  if ( o instanceof ServiceComponent )
                  {
                     services.add( (ServiceComponent)o );
                  }
               }
            }
         }
      }
      catch ( RemoteException ex )
      {
         exception = ex;
      }
      catch ( MdException ex )
      {
         exception = ex;
      }
      finally
      {
         if ( exception != null )
         {
            // The logger is obtained for CorePlatformServices, so these errors are filed under
            // that class rather than this one.
            LogManager.getLogger( CorePlatformServices.class ).error(
                     RB.getStringResource( "ServiceDeployments.getDeployments.ex.txt" ), exception );
         }
      }
      return services;
   }


   /**
    * Same collection as getServices, but any metadata or remote failure throws a ServiceException
    * instead of returning a partial set.
    */
   public final static Set<ServiceComponent> getServices2( final SoftwareComponent softwareComponent )
   throws ServiceException
   {
      Set<ServiceComponent> services = new HashSet<ServiceComponent>( TYPICAL_NUM_SERVICES );
      Exception exception = null;
      try
      {
         if ( softwareComponent != null )
         {
            List<Tree> serviceDeployments = softwareComponent.getSoftwareTrees(true);
            Iterator<Tree> iter = serviceDeployments.iterator();
            Tree tree = null;
            CMetadata o = null;      
            while ( iter.hasNext() )
            {
               tree = iter.next();
               Iterator<CMetadata> iterMembers = tree.getMembers(true).iterator();
               while ( iterMembers.hasNext() )
               {
                  o = iterMembers.next();
                  if ( o instanceof ServiceComponent )
                  {
                     services.add( (ServiceComponent)o );
                  }
               }
            }
         }
      }
      catch ( MdException ex )
      {
         exception = ex;
      }
      catch ( RemoteException ex )
      {
         exception = ex;
      }
      finally
      {
         if ( exception != null )
         {
            throw new ServiceException(
                     exception,
                     RB.getStringResource( "ServiceDeployments.getDeployments.ex.txt" ) );
         }
      }
      return services;
   }

   
   /**
    * Searches for a single name and returns the first hit, or null when there is none. The name
    * goes through validateServiceDeploymentName, so a null, blank or over-long name throws
    * IllegalArgumentException instead of returning null.
    */
   public final static SoftwareComponent getServiceDeployment( final MdStore mdStore,
            final String repositoryID, final String serviceDeploymentName )
    throws ServiceException
   {
      SoftwareComponent softwareComponent = null;
      Set<String> serviceDeploymentNames = new HashSet<String>( 1 );
      serviceDeploymentNames.add( serviceDeploymentName );
      List<SoftwareComponent> list = getServiceDeployments( mdStore, repositoryID, serviceDeploymentNames );
      final int numItems = list.size();
      if ( numItems > 0 )
      {
         softwareComponent = list.get( 0 );
         // Duplicates are tolerated: for example, three deployments named Sales log one warning
         // and the first of them, in the order the store returned them, is used.
         if ( numItems > 1 )
         {
            LogManager.getLogger( ServiceDeployments.class ).warn(
                     com.ralnoro.text.Message.format(
                              RB.getResources(),
                              "ServiceDeployments.getServiceDeployment.ex.fmt.txt",
                              serviceDeploymentName,
                              repositoryID ) );
         }
      }
      return softwareComponent;
   }

   /**
    * Unlike getServiceDeployment, this method treats a duplicate ID as no match: it returns the
    * component only when exactly one result comes back, and null for zero or several.
    */
   public final static SoftwareComponent getServiceDeploymentForID( final MdStore mdStore,
            final String repositoryID, final String serviceDeploymentID )
    throws ServiceException
   {
      Set<String> serviceDeploymentIDs = new HashSet<String>( 1 );
      serviceDeploymentIDs.add( serviceDeploymentID );
      List<SoftwareComponent> list = getServiceDeploymentsUsingID( mdStore, repositoryID, serviceDeploymentIDs );
      return( list.size()==1 ?  list.get( 0 ) : null );
   }

   /**
    * Searches for all of the Software components which have one of the given names.
    *
    * @param mdStore The MdStore to search for the SoftwareComponent's.
    * @param repositoryID Repository ID where the search is to take place.
    * @param serviceDeploymentsToFind Contains the names of the Software Components to search for.
    * @return List of SoftwareComponent objects of the Software components which meet the search criteria.
    */
   public final static List<SoftwareComponent> getServiceDeployments( final MdStore mdStore,
            final String repositoryID, final Set<String> serviceDeploymentsToFind )
    throws ServiceException
   {
      List<SoftwareComponent> softwareComponentList = null;
      Exception ex = null;
      try
      {
         // For a set holding only Sales, the search becomes * followed by [(class test) and
         // (@Name='Sales')]. The template asks only for Id and Name on each match.
         String options =
            "<XMLSelect search=\"" + "*" + getSearchFilter( serviceDeploymentsToFind ) + "\"/>"
            + "<Templates><SoftwareComponent Id=\"\" Name=\"\" /></Templates>";
         softwareComponentList = mdStore.getFactory().getOMIUtil().getMetadataObjectsSubset(
                  mdStore,
                  repositoryID,
                  "SoftwareComponent",
                  OMI_FLAGS,
                  options );
      }
      catch ( MdException e )
      {
         ex = e;
      }
      catch ( RemoteException e )
      {
         ex = e;
      }
      finally
      {
         if ( null != ex )
         {
            String msg = RB.getStringResource( "ServiceDeployments.getDeployments.ex.txt" );
            LogManager.getLogger( ServiceDeployments.class ).error( msg, ex );
            throw new ServiceException( ex, msg );
         }
      }
      // A null result from the store is replaced by an empty modifiable list, so callers can
      // always call size and add.
      if ( null == softwareComponentList )
      {
         softwareComponentList = new ArrayList<SoftwareComponent>( 0 );
      }
      return softwareComponentList;
   }
   
   public final static List<SoftwareComponent> getServiceDeploymentsUsingID( final MdStore mdStore,
            final String repositoryID, final Set<String> serviceDeploymentIDsToFind )
    throws ServiceException
   {
      List<SoftwareComponent> softwareComponentList = null;
      Exception ex = null;
      try
      {
         String options =
            "<XMLSelect search=\"" + "*" + getSearchFilterForIDs( serviceDeploymentIDsToFind ) + "\"/>"
            + "<Templates><SoftwareComponent Id=\"\" Name=\"\" /></Templates>";
         softwareComponentList = mdStore.getFactory().getOMIUtil().getMetadataObjectsSubset(
                  mdStore,
                  repositoryID,
                  "SoftwareComponent",
                  OMI_FLAGS,
                  options );
      }
      catch ( MdException e )
      {
         ex = e;
      }
      catch ( RemoteException e )
      {
         ex = e;
      }
      finally
      {
         if ( null != ex )
         {
            String msg = RB.getStringResource( "ServiceDeployments.getDeployments.ex.txt" );
            LogManager.getLogger( ServiceDeployments.class ).error( msg, ex );
            throw new ServiceException( ex, msg );
         }
      }
      if ( null == softwareComponentList )
      {
         // Here the empty fallback is the shared immutable list, so adding to it throws
         // UnsupportedOperationException.
         softwareComponentList = Collections.emptyList();
      }
      return softwareComponentList;
   }

   /**
    * Finds a service by its own name, the name of a group containing it, and the name of a
    * deployment component owning that group. The first match is returned, or null if none. Errors
    * are logged with all three names and rethrown as ServiceException.
    */
   public final static ServiceComponent getServiceComponent( final MdStore mdStore,
            final String repositoryID,
            final String softwareComponentName,
            final String groupName,
            final String serviceComponentName ) throws ServiceException
   {
      ServiceComponent serviceComponent = null;
      Exception ex = null;
      try
      {
         final Set<String> serviceDeploymentsToFind = new HashSet<String>( 1 );
         serviceDeploymentsToFind.add( softwareComponentName );
         // The template also fetches each match's stored configuration text, so the returned
         // component carries it without another round trip.
         final String options =
            "<XMLSelect search=\"" + "*"
                  + getSearchFilterForService( softwareComponentName, groupName, serviceComponentName ) + "\"/>"
                  + "<Templates><ServiceComponent Id=\"\" Name=\"\">"
                  + "<StoredConfigurations><TextStore StoredText=\"\"/></StoredConfigurations>"
                  + "</ServiceComponent></Templates>";
         List<ServiceComponent> list = mdStore.getFactory().getOMIUtil().getMetadataObjectsSubset(
                  mdStore,
                  repositoryID,
                  "ServiceComponent",
                  OMI_FLAGS,
                  options );
         if ( list.size() > 0 )
         {
            serviceComponent = list.get( 0 );
         }
      }
      catch ( MdException e )
      {
         ex = e;
      }
      catch ( RemoteException e )
      {
         ex = e;
      }
      finally
      {
         if ( null != ex )
         {
            String msg =
               com.ralnoro.text.Message.format(
                        RB.getResources(),
                        "ServiceDeployments.getService.ex.fmt.txt",
                        serviceComponentName,
                        groupName,
                        softwareComponentName );
            LogManager.getLogger( ServiceDeployments.class ).error( msg, ex );
            throw new ServiceException( ex, msg );
         }
      }
      return serviceComponent;
   }

   private final static String getSearchFilterForService( final String softwareComponentName, final String groupName,
            final String serviceComponentName )
   {
      StringBuilder sb = new StringBuilder( STRING_LENGTH_SEARCH_FILTER );
      sb.append( "[" ).append( CLASS_IDENTIFIER ).append( "ABC1212121212" ).append( "'" )
               .append( " and @Name=" );
      appendSearchLiteral( sb, serviceComponentName ).append( "]" );
      sb.append( "[Trees/*[@Name=" );
      appendSearchLiteral( sb, groupName ).append( "]" );
      sb.append( "/SoftwareComponents/*[@Name=" );
      appendSearchLiteral( sb, softwareComponentName ).append( "]]" );
      return sb.toString();
   }

   //
   // Appends the value as a quoted literal of a search filter which is placed in an XML attribute.
   //
   private static StringBuilder appendSearchLiteral( final StringBuilder sb, final String value )
   {
      // A null value becomes the text null, so it searches for an object named null instead of
      // failing.
      final String text = String.valueOf( value );
      final boolean hasApostrophe = text.indexOf( '\'' ) >= 0;
      // One literal cannot hold both quote kinds, because the enclosing quote would have to appear
      // inside it; such values are rejected with the text as the message.
      if ( hasApostrophe && text.indexOf( '"' ) >= 0 )
      {
         throw new IllegalArgumentException( text );
      }
      // The double quote is written as &quot; because the whole filter sits in a double-quoted XML
      // attribute. For example, O'Hara becomes &quot;O'Hara&quot; and a"b becomes 'a&quot;b'.
      final String quote = hasApostrophe ? "&quot;" : "'";
      sb.append( quote );
      for ( int i = 0; i < text.length(); i++ )
      {
         final char c = text.charAt( i );
         // These four characters are escaped because the filter is embedded in XML, so for example
         // a<b&c is written as 'a&lt;b&amp;c'. An apostrophe inside a double-quoted literal is
         // left as it is.
         switch ( c )
         {
            case '&':
               sb.append( "&amp;" );
               break;
            case '<':
               sb.append( "&lt;" );
               break;
            case '>':
               sb.append( "&gt;" );
               break;
            case '"':
               sb.append( "&quot;" );
               break;
            default:
               sb.append( c );
               break;
         }
      }
      sb.append( quote );
      return sb;
   }

   /**
    * Always starts with the class-identifier test that getSoftwareComponentForGroup also uses. A
    * null or empty set leaves only that test, which matches every deployment; otherwise the names
    * are joined with or inside an extra and clause.
    */
   private final static String getSearchFilter( final Set<String> serviceDeploymentsToFind )
   {
      String search = "";
      String nextDeploymentName = null;
      try
      {
         StringBuilder sb = new StringBuilder( STRING_LENGTH_SEARCH_FILTER );
         sb.append(  "[(" ).append( CLASS_IDENTIFIER ).append( "ABC1234567890"  )
                             .append( "' or " ).append( CLASS_IDENTIFIER ).append( "abc7fd619d0dc4a3:2c1e6b:f6cd2758ff:-7ffb" ).append( "')");
         String serviceDeploymentName = null;
         if ( serviceDeploymentsToFind != null && serviceDeploymentsToFind.size() > 0 )
         {
            Iterator<String> iter = serviceDeploymentsToFind.iterator();
            sb.append( " and (" );
            while ( iter.hasNext() )
            {
               nextDeploymentName = iter.next();
               // Names are trimmed here, so ' Sales ' searches for Sales. A null, empty or
               // over-long name throws IllegalArgumentException and aborts the whole search.
               serviceDeploymentName = validateServiceDeploymentName( nextDeploymentName );
               if ( serviceDeploymentName != null )
               {
                  sb.append( "@Name=" );
                  appendSearchLiteral( sb, serviceDeploymentName );
                  if ( iter.hasNext() )
                  {
                     sb.append( " or " );
                  }
               }
            }
            sb.append(  ")]" );
         }
         else
         {
            sb.append( ']' );
         }
         search = sb.toString();
      }
      catch ( ClassCastException e )
      {
         // A set element that is not a String fails its cast on assignment; this reports it as a
         // bad deployment name instead of a cast error.
         throw new IllegalArgumentException( com.ralnoro.text.Message.format( RB.getResources(),
                  "ServiceDeployments.expectedDeploymentName.ex.fmt.txt", nextDeploymentName ) );
      }
      return search;
   }
   
   private final static String getSearchFilterForIDs( final Set<String> serviceDeploymentIDsToFind )
   {
      String search = "";
      StringBuilder sb = new StringBuilder( STRING_LENGTH_SEARCH_FILTER );
      sb.append(  "[(" ).append( CLASS_IDENTIFIER ).append( "ABC1234567890"  )
                          .append( "' or " ).append( CLASS_IDENTIFIER ).append( "abc7fd619d0dc4a3:2c1e6b:f6cd2758ff:-7ffb" ).append( "')");
      if ( serviceDeploymentIDsToFind != null && serviceDeploymentIDsToFind.size() > 0 )
      {
         sb.append( " and (" );
         Iterator<String> iter = serviceDeploymentIDsToFind.iterator();
         while ( iter.hasNext() )
         {
            String serviceDeploymentID = iter.next();
            if ( serviceDeploymentID != null )
            {
               sb.append( "@Id=" );
               appendSearchLiteral( sb, serviceDeploymentID );
               if ( iter.hasNext() )
               {
                  sb.append( " or " );
               }
            }
         }
         sb.append(  ")]" );
      }
      else
      {
         sb.append( ']' );
      }
      search = sb.toString();
      return search;
   }
   
   /**
    * Returns the trimmed-non-empty Name attributes of all deployment components in the repository,
    * sorted in natural String order. Both arguments are required.
    */
   public final static String[] getNames( final IOMI iomi, final String repositoryID )
           throws ServiceException
   {
      if ( iomi == null )
      {
         throw new IllegalArgumentException( RB.getStringResource( "IllegalArgument.IOMI.ex.txt" ) );
      }
      
      if ( repositoryID == null )
      {
         throw new IllegalArgumentException( RB.getStringResource( "IllegalArgument.repositoryID.ex.txt" ) );
      }
      
      // The four arguments fill placeholders {0} to {3}: the repository ID, the flags, the
      // name-free filter and the template without groups. That filter makes the request list every
      // deployment.
      String inXML = com.ralnoro.text.Message.format(
            "<GetMetadataObjects><ReposId>{0}</ReposId><Type>SoftwareComponent</Type><Objects/><Ns>SAS</Ns><Flags>{1,number,integer}</Flags>"
            + "<Options><XMLSelect search=\"*{2}\"/>" + "<Templates>{3}</Templates></Options></GetMetadataObjects>",
            repositoryID,
            Integer.valueOf( OMI_FLAGS ),
            getSearchFilter( null ),
            getSearchTemplate( false )
            );
      
      
      Document doc = doRequest( iomi, inXML );
      // Tag-name lookup collects every SoftwareComponent element in the reply wherever it is
      // nested.
      NodeList elements = doc.getElementsByTagName( "SoftwareComponent" );
      final int numItems = elements.getLength();
      
      List<String> list = new ArrayList<String>( numItems );
      try
      {
         Element child = null;
         String name = null;
         for ( int i = 0; i < numItems; i++ )
         {
            child = (Element)elements.item( i );
            name = child.getAttribute( "Name" );
            // A name made only of blanks is skipped, but kept names are added untrimmed.
            if ( name != null && !Strings.equal( name.trim(), "", false, false ) )
            {
               list.add( name );
            }
         }
      }
      catch ( ClassCastException e )
      {
         throw new ServiceException( e );
      }
      
      // Sorting makes the order independent of the order the server returned.
      Collections.sort( list );
      return list.toArray( new String[list.size()] );
   }
   
   /**
    * Sends one raw request and parses the reply into a DOM document. A non-zero return code or a
    * GenericError becomes a ServiceException whose message includes the request text.
    */
   private final static Document doRequest( final IOMI iomi, final String inXML )
           throws ServiceException
   {
      Document document = null;
      try
      {
         StringHolder strholder = new StringHolder();
         // The reply text arrives through the holder's value field, so it is read only after the
         // return code has been checked.
         int rv = iomi.DoRequest( inXML, strholder );
         if ( rv != 0 )
         {
            throw new ServiceException( com.ralnoro.text.Message.format( RB.getResources(),
                     "ServiceDeployments.doRequestReturnCode.ex.fmt.txt", inXML, Integer.valueOf( rv ) ) );
         }
         document = XMLUtil.convertStringToDocument( strholder.value );
      }
      catch ( GenericError e )
      {
         throw new ServiceException( e, com.ralnoro.text.Message.format( RB.getResources(),
                  "ServiceDeployments.doRequest.ex.fmt.txt", inXML, e.getMessage() ) );
      }
      
      return document;
   }

   /**
    * With true, the template also asks for each component's software trees.
    */
   private final static String getSearchTemplate( final boolean isIncludingDeploymentGroups )
   {
      return isIncludingDeploymentGroups ? "<SoftwareComponent><SoftwareTrees><Tree/></SoftwareTrees></SoftwareComponent>"
               : "<SoftwareComponent/>";
   }
   
   
   //
   // Trims the name and checks that it is neither empty nor too long.
   //
   static String validateServiceDeploymentName( final String newServiceDeploymentName )
            throws IllegalArgumentException
   {
      // Null is rejected first so the trim below cannot fail.
      if ( newServiceDeploymentName == null )
      {
         throw new IllegalArgumentException( RB
                  .getStringResource( "ServiceDeployments.invalidSoftwareComponentName.ex.txt" ) );
      }
      final String newName = newServiceDeploymentName.trim();
      final int length = newName.length();
      // Length is measured after trimming, so 61 characters padded with blanks still fails, while
      // 60 characters with blanks around them passes.
      if ( length > MAX_LENGTH_NAME )
      {
         throw new IllegalArgumentException( com.ralnoro.text.Message.format( RB.getResources(),
                  "IllegalArgument.metadataNameTooLong.ex.fmt.txt", newName, Integer.valueOf( MAX_LENGTH_NAME ) ) );
      }
      if ( length == 0 )
      {
         throw new IllegalArgumentException( com.ralnoro.text.Message.format( RB.getResources(),
                  "ServiceDeployments.expectedDeploymentName.ex.fmt.txt", newName ) );
      }
      return newName;
     }
}
