package com.ralnoro.services.deployment;

import com.ralnoro.codepolicy.SASScope;
import com.ralnoro.nls.collator.SASCollatorFactory;
import com.ralnoro.nls.collator.SASStringComparator;

import java.util.Comparator;

/**
 * A comparator that locale sorts
 * on name by accessing a Consumer's
 * getName method.
 * 
 *
 */
@SASScope
public final class ConsumerComparator
implements Comparator<Consumer>
{
	/**
	 * The comparator for the name.
	 */
	private SASStringComparator _comparator;
	
	/**
	 * The constructor initialized in the locale.
	 */
	public ConsumerComparator()
	{
        // The collator is created once per comparator and reused for every comparison.
        this._comparator = SASCollatorFactory.createCollator();
	}
	
    /**
     * Compares its two arguments for order.
     * 
     * @param object1 The first object.
     * @param object2 The second object.
     */
	@Override
	public int compare(final Consumer object1, final Consumer object2)
	{
		// The order depends on the names only. Consumers with equal names compare as 0 even when
		// their IDs differ and equals returns false.
		return this._comparator.compare(object1.getName(), object2.getName());
	}
}
