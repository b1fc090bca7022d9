/*
 * Keeps a registry of classes by id so that resetAll can rerun their reset methods in ascending id
 * order.
 */
package unnamed;

import java.util.Map;
import java.util.TreeMap;

/** The classes that a restart clears and initialises again, by the id each registers under. */
public final class Static
{
	private static final Map<Integer, Class<?>> classes = new TreeMap<>();

	/** Called from a class's static block: registers that class. */
	public static void regClass(int id)
	{
		// StackWalker yields the class whose code called regClass; a second class with the same id
		// replaces the first.
		classes.put(id, StackWalker.getInstance(StackWalker.Option.RETAIN_CLASS_REFERENCE).getCallerClass());
	}

	/** Runs each registered class's clears(), then its cinitclone(). */
	public static void resetAll()
	{
		for(Class<?> registered : classes.values())
		{
			try
			{
				registered.getMethod("clears").invoke(null);
				registered.getMethod("cinitclone").invoke(null);
			}
			catch(ReflectiveOperationException e)
			{
				// A class missing either public static method stops the reset with its name.
				throw new IllegalStateException(registered.getName(), e);
			}
		}
	}
}
