package com.ralnoro.services.deployment;

import com.ralnoro.codepolicy.BinaryCompatibilityOnly;
import com.ralnoro.codepolicy.SASScope;
import com.ralnoro.metadata.remote.SoftwareComponent;
import com.ralnoro.services.ServiceException;

import java.io.File;
import java.util.HashMap;
import java.util.Properties;

import org.w3c.dom.Document;

/**
 * A <i>context</i> class for selecting a {@link DeployableService} deployer.
 * 
 * It is used to create a deployment descriptor file for a {@link DeployableService}.
 * 
 * This class was based on the GoF "Strategy Pattern".  In this case, this
 * class acts as a context for a strategy.  The strategy (the actual object
 * that creates the deployment descriptor) might be selected at runtime or
 * it might be configured via properties (through the {@link #getProperty(String)},
 * and {@link #setProperty(String, String)} methods.  
 */
@SASScope("ALL")
@BinaryCompatibilityOnly
public class DeploymentDescriptorContext implements DeploymentStrategyInterface
{
  // The instance of the strategy object to which the operations of the
  // DeploymentStrategyInterface delegate.
  private AbstractDeploymentStrategy _strategy;

  /**
   * Constructs an instance of <code>DeploymentDescriptorContext</code>
   * 
   * @param strategy A concrete implementation of {@link AbstractDeploymentStrategy}
   *                 that is used as a strategy in the context.
   * 
   * @throws ServiceException if the <i>strategy</i> is null.
   */
  public DeploymentDescriptorContext(final AbstractDeploymentStrategy strategy)
                    throws ServiceException
  {
    // A null strategy is rejected here, so the delegating methods below never need to check for
    // it. It is reported as ServiceException rather than IllegalArgumentException.
    if (strategy == null)
    {
      throw new ServiceException(RB.getStringResource("IllegalArgument.specifyStrategy.ex.txt")); //$NON-NLS-1$
    }

    _strategy = strategy;
  }
  
  /**
   * Specifies a property to be added to the deployer.
   * 
   * @param name The name of the property to add to the deployer.
   * 
   * @param value The value of the property to add to the deployer.
   */
  public final void setProperty(final String name,
                                final String value)
  {
    // All property state lives in the strategy; this class keeps none of its own.
    _strategy.setProperty(name, value);
  }
  
  /**
   * Returns the value of the specified property.
   * 
   * @return A value of the specified property.
   */
  public final String getProperty(final String name)
  {
    return _strategy.getProperty(name);
  }
  
  /**
   * Returns the name of the software component for which a service
   * listed in the deployment descriptor is to be run.
   * 
   * @return the name of the software component for which a service
   *         listed in the deployment descriptor is to be run.
   */
  public final String getPropertySoftwareComponent()
  {
    // The setter below uses the same key string, so both must change together.
    return _strategy.getProperty("software_component"); //$NON-NLS-1$
  }
  
  /**
   * Sets the software component property to the specified name.
   * 
   * @param softwareComponentName The name of the software component to
   *                              which the property is to be set.
   */
  public final void setPropertySoftwareComponent(
                                   final String softwareComponentName)
  {
    _strategy.setProperty("software_component", softwareComponentName); //$NON-NLS-1$
  }
  
  /**
   * Creates a document that represents a deployment descriptor for the specified
   * <code>SoftwareComponent</code>.
   * 
   * @param softwareComponent The software component for which a document is to
   *                          be created.
   * 
   * @return A document that represents the deployment descriptor.
   * 
   * @throws ServiceException if the document cannot be created.
   */
  public Document createDocument(final SoftwareComponent softwareComponent)
    throws ServiceException
  {
    // A new map is passed on every call, so nothing the strategy puts in it carries over to the
    // next document.
    return _strategy.createDocument(softwareComponent, new HashMap(5));
  }
  
  /**
   * Creates a deployment descriptor file for the specified <code>SoftwareComponent</code>.
   * 
   * @param softwareComponent The software component for which a document is to
   *                          be created.
   * 
   * @param file The file in which the deployment descriptor is to be written.
   *             For example, to create the deployment descriptor in SAS\dsdev
   *             as myDeployment.xml, specify:
   * <p>
   * <code>
   * <pre>       File file = new File("\\sas\\dsdev\\myDeployment.xml");</pre>
   * </code>
   * 
   * @throws ServiceException if the document cannot be created.
   */
  @Override
  public void createFile(final SoftwareComponent softwareComponent,
                         final File file)
    throws ServiceException
  {
    // Delegates unchanged; any ServiceException comes from the strategy.
    _strategy.createFile(softwareComponent, file);
  }
  
  /**
   * Creates deployment descriptor files for the specified <code>SoftwareComponent</code>.
   * 
   * @param softwareComponent The software component for which a document is to
   *                          be created.
   * 
   * @param file The file in which the deployment descriptor is to be written.
   *             For example, to create the deployment descriptor in SAS\dsdev
   *             as myDeployment.xml, specify:
   * <p>
   * <code>
   * <pre>  File file = new File("\\sas\\dsdev\\myDeployment.xml");</pre>
   * </code>
   * 
   * @param clientFile The client file that is passed to the strategy.
   * 
   * @throws ServiceException if the document cannot be created.
   */
  @Override
  public void createFiles(final SoftwareComponent softwareComponent,
                          final File file,
                          final File clientFile)
    throws ServiceException
  {
    _strategy.createFiles(softwareComponent, file, clientFile);
  }
  
  /**
   * Overwrites the values associated with the specified properties that are currently
   * set in a deployment descriptor file.
   * 
   * @param properties A {@link Properties} object that contains the names of properties to be
   *                   overwritten and the new values to set.
   * 
   * @param inDescriptorFile The input deployment descriptor file whose properties are
   *                         to be overwritten with the contents of the <code>properties</code> parameter.
   * 
   * @param outDescriptorFile The output file that is created as a result of overwriting
   *                          the properties in the <code>inDescriptorFile</code> parameter.
   *                          May be same as the input file.
   * 
   * @throws ServiceException if the properties cannot be overwritten.
   */
  @Override
  public void reconfigure(final Properties properties,
                          final File inDescriptorFile,
                          final File outDescriptorFile)
    throws ServiceException
  {
    // The output file may be the same as the input file, and the strategy alone decides how that
    // case is handled.
    _strategy.reconfigure(properties, 
                          inDescriptorFile,
                          outDescriptorFile);
  }
}
