/*
 * Unchecked exception with no message or cause; its constructor does nothing.
 */
package unnamed;

public final class AbortException extends RuntimeException
{
	public AbortException()
	{
	}
}
