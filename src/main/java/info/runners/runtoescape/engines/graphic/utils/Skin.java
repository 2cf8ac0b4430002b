/*
 * Holds the fixed data of one skin: an id, a cost, a display name, a sell flag, a Type of EGYPTIAN
 * or FIREBALL, and two ints, offset and ressource. The constructor sets every field, and only
 * getters read them afterward, so a Skin never changes once created.
 */
package info.runners.runtoescape.engines.graphic.utils;

public class Skin {
    public enum Type
    {
        EGYPTIAN,
        FIREBALL
    }

    private int id;
    private int offset;
    private int ressource;
    private String name;
    private int cost;
    private boolean sell;
    private Type type;

    public Skin (int id, int offset, int ressource, String name, int cost, boolean sell, Type type)
    {
        this.id = id;
        this.offset = offset;
        this.ressource = ressource;
        this.name = name;
        this.cost = cost;
        this.sell = sell;
        this.type = type;
    }

    public int getId() { return id; }

    public int getCost() { return cost; }

    public int getOffset() {
        return offset;
    }

    public int getRessource() {
        return ressource;
    }

    public String getName() {
        return name;
    }

    public boolean isSell() { return sell; }

    public Type getType() {
        return type;
    }
}
