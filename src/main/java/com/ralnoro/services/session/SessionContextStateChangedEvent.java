package com.ralnoro.services.session;

import com.ralnoro.codepolicy.BinaryCompatibilityOnly;
import com.ralnoro.codepolicy.SASScope;

import java.io.Serializable;
import java.util.EventObject;

/**
 * An event raised upon a state change of a SessionContext instance.
 * 
 */
@SASScope("ALL") @BinaryCompatibilityOnly
public class SessionContextStateChangedEvent
	extends EventObject implements Serializable 
{

//=============================================================================
// protected/private class variables/constants
//=============================================================================
    private SessionContextInterface _sessionContext = null;
    private String _name = null;
    private Object _object = null;
    /**
     * Expected to be OBJECT_REMOVED or SESSION_CONTEXT_DESTROYED; the constructor stores any int
     * without checking, and 0 matches neither.
     */
    private int    _stateChange = 0;

    /**
     * Initial capacity only; the buffer grows if the text is longer.
     */
    private static final int INIT_TOSTRING_LENGTH = 256;

//=============================================================================
// public class variables/constants
//=============================================================================

    /**
     * Serialized object version id
     */
    public static final long serialVersionUID = -6865823509891834082L;

	/**
	 * A SessionContext object state change to indicate a
	 * name to object mapping was removed.
	 */
	public static final int OBJECT_REMOVED = 1;

	/**
	 * A SessionContext object state change to indicate
	 * the SessionContext this event is for was destroyed.
	 */
	public static final int SESSION_CONTEXT_DESTROYED = 2;


//=============================================================================
// public constructors/destructors
//=============================================================================

    /**
     * Creates a SessionContextStateChangedEvent instance.
     *
     * @param sessionContext  the SessionContext instance this object event is for
     * @param name            the name associate with the object this event is for
     * @param object          the object this event is for
     * @param stateChange     the state change type associate with this event 
     */
    public SessionContextStateChangedEvent( 
            SessionContextInterface sessionContext, 
            String name,
            Object object,
            int stateChange )
    {
        // Initialize parent class.
        super( sessionContext );

        // Handle the required arguments.
        _sessionContext = sessionContext;
        // EventObject's constructor has already rejected a null sessionContext with
        // IllegalArgumentException; name and object may be null.
        _name = name;
        _object = object;
        _stateChange = stateChange;
    }

//=============================================================================
// public instance methods
//=============================================================================

    /**
     * Get the name of the object associated with this event.
     * 
     * @return The name associate with the object associate with this event.
     */
    public String getName() 
    {
        return _name;
    }

	/**
     * Get the SessionContext instance this event is associate to.
     * 
     * @return the SessionContext instance this event is associate to.
	 */
	public SessionContextInterface getSessionContext() 
	{
	    return _sessionContext;
	}

    /**
     * Get the object associated with this event.
     * 
     * @return The object associate with the this event.
     */
    public Object getObject() 
    {
        return _object;
    }

	/**
	 * Get the session context instance for which the event occurred.
     * <p>
     * Note: use the {@link #getSessionContext()} method to get reference to 
     * the SessionContext instance which this event is associate to.
     * </p> 
     *
     * @return The session context.
     */
    @Override
    public Object getSource()
    {
        // EventObject keeps its source in a transient field that is lost on serialization, so the
        // separately held _sessionContext is returned to keep getSource usable on a deserialized
        // event.
        return _sessionContext;
    }

    /**
     * Return a string representation of the SessionContext event.
     * <p>
     * The string is intended to be used entirely for the purpose of debugging.
     * The contents and format of this string are subject to change at any time.
     * Application programs should not rely upon this method returning any
     * particular content or formatted string.
     * </p>
     * 
     * @return a string representation of the SessionContext event.  
     */
    @Override
    public String toString() 
    {
        StringBuffer buf = new StringBuffer( INIT_TOSTRING_LENGTH );
        // getClass reports the runtime class, so a subclass prints its own name.
        String evt = this.getClass().getName();  // subclass name

        buf.append( evt );
        buf.append( "[source=" ); 
        // Only source, state change and name are printed; the associated object is left out.
        String remoteSrc = _sessionContext.toString();
        buf.append( remoteSrc );
        buf.append( "]" );
        buf.append( "[stateChange=" ); 
        buf.append( _stateChange );
        buf.append( "]" );
        buf.append( "[name=" );
        buf.append( _name );
        buf.append( "]" );

        return( buf.toString() );
    }
    
//=============================================================================
// public accessor methods
//=============================================================================
    
    /**
     * The stateChange of the SessionContext event.
     * <p>
     * One of the defined SessionContextStateChangedEvent static member variables
     * </p> 
     * 
     * @return  integer indicating the type of state change.
     * 
     * @see #OBJECT_REMOVED
     * @see #SESSION_CONTEXT_DESTROYED
     */
    public int getStateChange() 
    {
        return _stateChange;
    }

} // SessionContextStateChangedEvent
