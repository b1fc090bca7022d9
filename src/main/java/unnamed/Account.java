/*
 * One static, writable value, -1 from class load until something sets it.
 */
package unnamed;

/** The account slot the next login uses; -1 lets the server choose. */
public final class Account
{
	public static int slot = -1;
}
