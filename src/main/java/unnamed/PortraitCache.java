/*
 * Caches Portrait objects under a key built from group and id, fetching pictures through
 * ResourceCache.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

/** Portraits by id, each loaded once from /portraits/GROUP/ID.png. */
public final class PortraitCache
{
	public static int defaultGroup = 0;
	private static final Map<Integer, Portrait> portraits = new HashMap<>();

	/** The portrait of id in group; past limit cached portraits the cache starts over. */
	public static Portrait get(short id, int group, short limit)
	{
		// Group 2 and id 5 give key 2 * 65536 + 5 = 131077.
		int key = group << 16 | id;
		Portrait portrait = portraits.get(key);
		if(portrait == null)
		{
			// The whole cache is dropped, not one entry. A missing picture is still cached as a
			// portrait with no image.
			if(portraits.size() >= limit)
				portraits.clear();
			portrait = new Portrait(ResourceCache.getInstance().get("/portraits/" + group + "/" + id + ".png"));
			portraits.put(key, portrait);
		}
		return portrait;
	}
}
