/*
 * A plain holder for one map object's type and position.
 */
package unnamed;

/** Something on the map: its type and position. */
public final class MapEntity
{
	public int entityType;
	public int x;
	public int y;
}
