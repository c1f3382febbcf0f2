package com.ralnoro.services;

import com.ralnoro.codepolicy.SASScope;
import com.ralnoro.text.Message;

import java.rmi.RemoteException;

import org.apache.logging.log4j.LogManager;

/**
 * Thread which destroys a RemoteServiceInterface object
 */
@SASScope
public final class ShutdownThread extends Thread {
    /**
     * Cleared at the end of run, so a second run finds no service and does nothing.
     */
    private RemoteServiceInterface _service;
    private boolean _isDisabled;
    private AbstractRemoteService _abstractService;

    /**
     * Default constructor - private
     */
    private ShutdownThread () {
        // Used only by the AbstractRemoteService constructor. That constructor renames the thread
        // through setService once the service is known.
        super(RB.getStringResource("ShutdownThread.threadName.txt"));
    }

    /**
     * Constructor
     *
     * @param service RemoteService to be destroyed
     * @exception NullPointerException
     * 		            if service is null
     */
    public ShutdownThread (final RemoteServiceInterface service) throws java.lang.NullPointerException {
        // service.getClass() is evaluated before anything else, so a null service fails here with
        // NullPointerException. The thread is named after the class first, then renamed after the
        // entity key.
        super(Message.format(RB.getResources(), "ShutdownThread.threadNameEntityId.fmt.txt", service.getClass().getName()));
        setService(service);
    }

    /**
     * Constructor
     *
     * @param service AbstractRemoteService to be destroyed
     * @exception IllegalArgumentException
     * 		            if service is null
     */
    public ShutdownThread(final AbstractRemoteService service) {
        this();
        if (service == null) {
            throw new IllegalArgumentException(RB.getStringResource("ShutdownThread.nonNullServiceRequired.ex.txt"));
        }
        _abstractService = service;
        setService(service);
    }

    /**
     * Sets the instance of {@link RemoteServiceInterface} to be cleaned up when the JVM shuts down. Changing the {@link RemoteServiceInterface} does
     * not affect the {@link AbstractRemoteService}
     *
     * @param service the service instance which may be <code>null</code>
     */
    void setService(final RemoteServiceInterface service) {
        _service = service;
        try {
            if (service != null) {
                setName(Message.format(RB.getResources(), "ShutdownThread.threadNameEntityId.fmt.txt", service.getEntityKey()));
            }
        } catch (RemoteException remoteException) {
            // A RemoteException from getEntityKey is only logged. The service is still stored, and
            // the thread keeps its earlier name.
            LogManager.getLogger(ShutdownThread.class).error(Message.format(RB.getResources(), "ShutdownThread.getEntityKey.ex.fmt.txt", service.getClass()));
        }
    }

    /**
     * Disables the instance of {@link RemoteServiceInterface} to be cleaned up when the JVM shuts down. Does not affect the {@link AbstractRemoteService}
     */
    public void disable() {
        _isDisabled = true;
    }

    /**
     * Enables the instance of {@link RemoteServiceInterface} to be cleaned up when the JVM shuts down. Does not affect the {@link AbstractRemoteService}
     */
    public void enable() {
        _isDisabled = false;
    }

    /**
     * Cleans up the service when the JVM shuts down by calling {@link RemoteServiceInterface#destroy()}, or
     * {@link AbstractRemoteService#handleJVMShutdown()} when an abstract service was given
     *
     * @see java.lang.Runtime#addShutdownHook
     */
    @Override
    public void run() {
        java.lang.Exception ex = null;
        try {
            // Cleanup is skipped when the thread is disabled, when no service is set, or when the
            // service already reports itself deactivated. A RemoteException from getServiceState
            // is logged below.
            if (!_isDisabled && (_service != null) && !ServiceState.isStateDeactivated(_service.getServiceState())) {
                // When an abstract service was given, handleJVMShutdown is called instead of
                // destroy. This holds even if setService later replaced _service, though the null
                // and deactivated checks above still look at _service.
                if (_abstractService == null) {
                    _service.destroy();
                } else {
                    _abstractService.handleJVMShutdown();
                }
            }
        } catch (ServiceException ex0) {
            ex = ex0;
        } catch (RemoteException remEx) {
            ex = remEx;
        } finally {
            if (ex != null) {
                LogManager.getLogger(ShutdownThread.class).error(RB.getStringResource("ShutdownThread.run.ex.txt"), ex);
            }
            // The references are dropped whether or not cleanup succeeded. Only ServiceException
            // and RemoteException are logged; any other exception still propagates after this
            // block.
            _service = null;
            _abstractService = null;
        }
    }
}
