package com.ralnoro.services.information.metadata;

/**
 * A message queue of a repository, which subscribers receive their messages through.
 */
public interface MessageQueueInterface extends MetadataInterface
{
}
