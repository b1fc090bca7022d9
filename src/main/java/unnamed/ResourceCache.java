/*
 * One shared cache maps each path to the picture loaded from it.
 */
package unnamed;

import com.silvershield.onepiece.Picture;
import java.util.HashMap;
import java.util.Map;

/** Pictures loaded by path, kept until cleared. */
public final class ResourceCache
{
	private static final ResourceCache instance = new ResourceCache();
	private final Map<String, Picture> pictures = new HashMap<>();

	public static ResourceCache getInstance()
	{
		return instance;
	}

	/** The picture at path, loaded the first time; null where there is none. */
	public Picture get(String path)
	{
		// Checking containsKey rather than null means a path that loaded as null is not tried
		// again until clear.
		if(!pictures.containsKey(path))
			pictures.put(path, Picture.load(path));
		return pictures.get(path);
	}

	public void clear()
	{
		pictures.clear();
	}
}
