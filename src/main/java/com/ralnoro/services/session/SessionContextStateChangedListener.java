package com.ralnoro.services.session;

import com.ralnoro.codepolicy.SASScope;

import java.util.EventListener;

/**
 * Hears of the state changes of a session context: an object removed, the session ended.
 */
@SASScope("ALL")
public interface SessionContextStateChangedListener extends EventListener
{
    void sessionContextStateChanged(SessionContextStateChangedEvent event);
}
