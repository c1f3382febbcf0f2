package com.ralnoro.services.deployment;

import com.ralnoro.codepolicy.BinaryCompatibilityOnly;
import com.ralnoro.codepolicy.SASScope;
import com.ralnoro.services.ServiceException;

import java.io.BufferedReader;
import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.StringTokenizer;

import org.apache.commons.cli.Option;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * 
 * Configuration of the command line option used to prompt
 * for missing values, and reading of such values from the
 * standard input.
 * 
 */
@SASScope("ALL")
@BinaryCompatibilityOnly
public final class CLIOptionsConfig 
{
	/**
	 * Returns the name of the option used to determine if the CLI is to
	 * prompt for its missing credentials. 
	 * 
	 * @return the name of the option used to prompt for missing credentials.
	 */
	public String getNameOfOptionIsPrompting()
	{
		// Commons CLI adds the leading dash, so the user types -isPrompting.
		return "isPrompting";
	}
	
	/**
	 * Creates the option '-isPrompting '.
	 * 
	 * @return an Option with the isPrompting parameter.
	 */
	public Option createOptionIsPrompting()
	{
		// The true argument makes the option require a value on the command line.
		final Option option = new Option(
									 this.getNameOfOptionIsPrompting(), 
									 true,
									 RB.getStringResource("CLIOptionsConfig.isPrompting.txt"));
		option.setArgName(RB.getStringResource("CLI.booleanOptionArg.txt"));
		return option;
	}
	
	/**
	 * Reads up to three lines from the standard input and returns the
	 * token that follows the given option name on the first line that
	 * contains it.
	 * 
	 * @param optionName the name of the option to look for.
	 * @param promptMessageToUser the prompt printed before each line is read. May be null.
	 * @param charset the charset of the standard input. May be null.
	 * @return the value of the option, or null if none was found.
	 * @throws ServiceException if reading the standard input fails.
	 */
	public static String getOptionValueFromSystemIn(
			final String optionName,
			final String promptMessageToUser, 
			final String charset)
	throws ServiceException
	{
		String optionValue = null;
		BufferedReader stdinBufferedReader = null;
		
		try
		{
			stdinBufferedReader = 
				(charset == null) ? 
						new BufferedReader(new InputStreamReader(stdinThatStaysOpen()))
						:
						new BufferedReader(new InputStreamReader(stdinThatStaysOpen(), charset));
			
			// At most three lines are read. The loop stops early at end of input or once a value
			// is found.
			for(int index = 0; index < 3; index++)
			{		
				if(promptMessageToUser != null)
					System.out.print(promptMessageToUser);
			
				final String encodedUserToken = stdinBufferedReader.readLine();
				// A null line means end of input, and the method then returns null.
				if (encodedUserToken == null)
					break;
				
				// Only spaces separate tokens; tabs stay inside a token. For example, "isPrompting
				// true" gives "true", while a line with just "isPrompting" gives no value and the
				// next line is read.
				final StringTokenizer stringTokenizer = new StringTokenizer(encodedUserToken.trim(), " ");
				String optionToken = null;
				
				while (stringTokenizer.hasMoreTokens())
				{
					optionToken = stringTokenizer.nextToken();
					if(optionName.equals(optionToken))
					{
						// When the option name is the last token, the loop ends without a value
						// for this line.
						optionToken = stringTokenizer.hasMoreTokens() ? stringTokenizer.nextToken() : null;
						
						if (optionToken != null)
						{
							optionToken = optionToken.trim();
					
							if(optionToken.length() > 0)
							{
								optionValue = optionToken;
								break;
							}
						}
					}
				}
				
				if(optionValue != null)
					break;
			}			
			
		}
		catch(final IOException ioException)
		{
			throw new ServiceException(ioException);
		}
		finally
		{						
			if (stdinBufferedReader != null)
			{
				// Assertion: There was reader created and it should 
				//            be closed.
				
				try
				{
				    // Closing the reader leaves System.in open, so later reads of standard input in
				    // this process still work.
				    stdinBufferedReader.close();
				}
				catch(final IOException ioException)
				{
					final Logger logger = LogManager.getLogger(ServiceDeployment.class); 
					logger.error(RB.getStringResource("IO.close.ex.txt"),ioException);
				}
			}				  
		}
		
		return optionValue;
	}

	private static InputStream stdinThatStaysOpen()
	{
		return new FilterInputStream(System.in)
		{
			@Override
			public void close()
			{
				// System.in stays open for later reads.
			}
		};
	}
}
