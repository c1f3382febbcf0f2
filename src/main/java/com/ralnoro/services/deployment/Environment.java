/*
 * Holds runtime resources for connections: a selection hub, a thread pool, an optional fixed list
 * of login configuration entries, and a timer factory. All three fields are transient, so a
 * deserialized copy starts with them null. Until the setter is called again, such a copy reads
 * login entries from the system configuration. Subclasses can supply timers by overriding the hook
 * that createTimer consults first.
 */
package com.ralnoro.services.deployment;

import com.ralnoro.codepolicy.BinaryCompatibilityOnly;
import com.ralnoro.codepolicy.SASScope;
import com.ralnoro.iom.orb.SelectionHub;
import com.ralnoro.iom.orb.ThreadPool;
import com.ralnoro.services.connection.ConnectionResources;

import java.io.Serializable;
import java.security.AccessController;
import java.security.PrivilegedAction;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Timer;

import javax.security.auth.login.AppConfigurationEntry;
import javax.security.auth.login.Configuration;

@SASScope( "ALL" )
@BinaryCompatibilityOnly
public class Environment implements ConnectionResources, Serializable
{

    @SASScope
    public void setSelectionHub( SelectionHub selectionHub )
    {
        _selectionHub = selectionHub;
    }


    @SASScope
    public SelectionHub getSelectionHub()
    {
        return _selectionHub;
    }


    private static final long serialVersionUID = -1780200979728896006L;

    private transient SelectionHub _selectionHub;

    private transient ThreadPool _threadPool;

    private transient List<AppConfigurationEntry> _appConfigurationEntry;


    @SASScope
    public void setThreadPool( ThreadPool threadPool )
    {
        _threadPool = threadPool;
    }


    @SASScope
    public ThreadPool getThreadPool()
    {
        return _threadPool;
    }


    public void setAppConfigurationEntry( final AppConfigurationEntry[] appConfigurationEntry )
    {
        synchronized ( this )
        {
            if ( appConfigurationEntry != null )
            {
                // Cloning keeps later writes to the caller's array out of the stored list, and the
                // unmodifiable wrapper stops callers from changing it through the getter.
                AppConfigurationEntry[] aceArr = appConfigurationEntry.clone();
                List<AppConfigurationEntry> aceLst = Arrays.asList( aceArr );
                _appConfigurationEntry = Collections.unmodifiableList( aceLst );
            }
            else
            {
                // A null argument clears the override, so later lookups go back to the system
                // login configuration.
                _appConfigurationEntry = null;
            }
        }
    }


    public List<AppConfigurationEntry> getAppConfigurationEntry( String appConfigurationEntryName )
    {
        synchronized ( this )
        {
            // When an override is set, it is returned whatever name is requested; the name is only
            // used for the system lookup below.
            if ( _appConfigurationEntry != null )
            {
                return _appConfigurationEntry;
            }
        }

        // Read the system login configuration with privileges.
        PrivilegedAction<Configuration> action = new PrivilegedAction<Configuration>()
        {
            public Configuration run()
            {
                Configuration configuration = Configuration.getConfiguration();
                return configuration;
            }
        };
        // doPrivileged lets this read of the login configuration succeed under a security manager
        // even when the callers lack that permission.
        Configuration configuration = AccessController.doPrivileged( action );
        AppConfigurationEntry[] aceArr = configuration.getAppConfigurationEntry( appConfigurationEntryName );

        List<AppConfigurationEntry> appConfigurationEntry = null;
        // A name with no entries gives null from the configuration, and this method then returns
        // null rather than an empty list.
        if ( aceArr != null )
        {
            List<AppConfigurationEntry> aceLst = Arrays.asList( aceArr );
            appConfigurationEntry = Collections.unmodifiableList( aceLst );
        }

        return appConfigurationEntry;
    }


    @SASScope
    public final Timer createTimer()
    {
        Timer timer = spiCreateTimer();
        if ( timer == null )
        {
            // Passing true makes the timer thread a daemon, so it does not keep the JVM running.
            timer = new Timer( true );
        }

        return timer;
    }


    /**
     * Subclasses override this hook; returning null, as here, selects the default daemon timer.
     */
    @SASScope
    protected Timer spiCreateTimer()
    {
        return null;
    }

}
