/*
 * Wraps an IOException in an unchecked exception, so callers need not declare it.
 */
package net.jalvovia;

import java.io.IOException;

public class NetworkIoException extends RuntimeException
{
	public NetworkIoException(IOException ex)
	{
		super(ex);
	}
}
