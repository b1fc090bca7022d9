/*
 * Holds one item's data in public fields that other code fills and reads; there is no behaviour
 * beyond defaults and a static phase check. Every constructor sets the same defaults before
 * copying its arguments: a value range of 0 to 20, iconId -1, zero rarity and flags, three empty
 * stat lists and a five-entry slots array.
 */
package unnamed;

import com.silvershield.onepiece.ObjectList;

public final class ItemInfo {


    public String name;
    public String title;
    public String caption;

    public int level;
    public int price;

    public int count;
    public int width;
    public int height;
    public int type;
    public int category;
    public int minValue;
    public int maxValue;
    public int quantity;
    public int slot;

    public short id;
    public short iconId;
    public short itemId;

    public byte variant;
    public boolean armor;

    public byte rarity;
    public byte flags;

    public ObjectList baseStats;
    public ObjectList bonusStats;
    public ObjectList growthStats;

    public short[] slots;

    public ItemInfo() {
        this.minValue = 0;
        this.maxValue = 20;
        this.iconId = -1;
        this.rarity = 0;
        this.flags = 0;
        this.baseStats = new ObjectList();
        this.bonusStats = new ObjectList();
        this.growthStats = new ObjectList();
        // Five zero entries rather than null, so readers can index 0 to 4 straight away.
        this.slots = new short[5];
    }

    /**
     * The tab argument is stored in category, and iconId replaces the -1 default.
     */
    public ItemInfo(short itemId, short iconId, byte tab) {
        this.minValue = 0;
        this.maxValue = 20;
        this.iconId = -1;
        this.rarity = 0;
        this.flags = 0;
        this.baseStats = new ObjectList();
        this.bonusStats = new ObjectList();
        this.growthStats = new ObjectList();
        this.slots = new short[5];
        this.id = itemId;
        this.iconId = iconId;
        this.category = tab;
    }

    public ItemInfo(short itemId, String label) {
        this.minValue = 0;
        this.maxValue = 20;
        this.iconId = -1;
        this.rarity = 0;
        this.flags = 0;
        this.baseStats = new ObjectList();
        this.bonusStats = new ObjectList();
        this.growthStats = new ObjectList();
        this.slots = new short[5];
        this.id = itemId;
        this.name = label;
    }

    /**
     * Uses no instance state: it returns true only while Collections.phase is 0, 1 or 2, and false
     * for every other value.
     */
    public static boolean isValid() {
        if (Collections.phase == 0) {
            return true;
        }
        if (Collections.phase == 1) {
            return true;
        }
        if (Collections.phase == 2) {
            return true;
        }
        return false;
    }

}
