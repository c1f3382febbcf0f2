package com.ralnoro.services.cache;

import com.ralnoro.codepolicy.SASScope;

import java.io.Serializable;

/**
 * What a cache has done so far: how many objects it holds, and how many look-ups it answered
 * (hits) and could not answer (misses).
 */
@SASScope("ALL")
public class CacheStatistics implements Serializable
{
    private static final long serialVersionUID = 1L;

    private final int _size;

    private final long _hits;

    private final long _misses;

    /**
     * @param size the number of objects held
     * @param hits the look-ups answered from the cache
     * @param misses the look-ups the cache could not answer
     */
    public CacheStatistics(final int size, final long hits, final long misses)
    {
        _size = size;
        _hits = hits;
        _misses = misses;
    }

    public int getSize()
    {
        return _size;
    }

    public long getHits()
    {
        return _hits;
    }

    public long getMisses()
    {
        return _misses;
    }

    public String toString()
    {
        return "CacheStatistics[size=" + _size + ", hits=" + _hits + ", misses=" + _misses + "]";
    }
}
