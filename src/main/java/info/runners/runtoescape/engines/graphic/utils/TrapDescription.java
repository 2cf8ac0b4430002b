/*
 * Holds a trap's name, resource id, difficulty label and description, all set once by the
 * constructor and read back through getters, since the class has no setters.
 */
package info.runners.runtoescape.engines.graphic.utils;

public class TrapDescription {
    private int offset;
    private String name;
    private int ressourcId;
    private String difficulty;
    private String description;

    /**
     * The arguments are stored as given, with no null or range checks, so a null string comes back
     * unchanged from its getter.
     */
    public TrapDescription(String name, int ressourcId, String difficulty, String description) {
        this.name = name;
        this.ressourcId = ressourcId;
        this.difficulty = difficulty;
        this.description = description;
    }

    public int getOffset() {
        return offset;
    }

    public String getName() {
        return name;
    }

    public int getRessourcId() {
        return ressourcId;
    }

    public String getDifficulty() {
        return difficulty;
    }

    public String getDescription() {
        return description;
    }
}
