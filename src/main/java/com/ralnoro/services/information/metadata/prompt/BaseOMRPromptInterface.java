package com.ralnoro.services.information.metadata.prompt;

import java.io.Serializable;

/**
 * A prompt kept with an object of a metadata repository: a question asked of the person who
 * runs the object.
 */
public interface BaseOMRPromptInterface extends Serializable
{
}
