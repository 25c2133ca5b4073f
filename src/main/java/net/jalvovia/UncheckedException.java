/*
 * Wraps any Throwable, checked or not, in a final unchecked exception.
 */
package net.jalvovia;

public final class UncheckedException extends RuntimeException
{
	public UncheckedException(Throwable e)
	{
		super(e);
	}
}
