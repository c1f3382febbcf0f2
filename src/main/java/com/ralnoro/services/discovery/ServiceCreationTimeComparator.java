/*
 * Compares services by the creation time each one reports, and treats a failure to read that time
 * as zero.
 */
package com.ralnoro.services.discovery;

import com.ralnoro.codepolicy.BinaryCompatibilityOnly;
import com.ralnoro.codepolicy.SASScope;
import com.ralnoro.services.RemoteServiceInterface;

import java.io.Serializable;
import java.rmi.RemoteException;
import java.util.Comparator;

/**
 * Orders services by creation time, newest first.
 */
@SASScope("ALL")
@BinaryCompatibilityOnly
final class ServiceCreationTimeComparator implements Comparator<RemoteServiceInterface>, Serializable
{
	private static final long serialVersionUID = 3014480561756661085L;

	/* (non-Javadoc)
	 * @see java.util.Comparator#compare(java.lang.Object, java.lang.Object)
	 */
	@Override
	public int compare(RemoteServiceInterface svc1, RemoteServiceInterface svc2)
	{
		int value = 0;
		// If either service is null, the pair compares as equal.
		if ( null != svc1 && null != svc2 ) {
			long creationTimeSvc1 = 0;
			try {
				creationTimeSvc1 = svc1.getCreationTime();
			} catch (RemoteException e) {
				// An unreachable service sorts as oldest, after every service that reports a
				// positive time.
				creationTimeSvc1 = 0;
			}
			long creationTimeSvc2 = 0;
			try {
				creationTimeSvc2 = svc2.getCreationTime();
			} catch (RemoteException e) {
				creationTimeSvc2 = 0;
			}
			// The order is reversed: times 100 and 200 give 1, so the second, newer service comes
			// first, and equal times give 0.
			if ( creationTimeSvc1 < creationTimeSvc2 ) {
				value = 1;
			} else if ( creationTimeSvc1 > creationTimeSvc2 ) {
				value = -1;
			}
		}
		return value;
	}
}
