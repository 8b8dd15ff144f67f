/*
 * Describes a task by numeric id, type, name and path, all read through getters; the src argument
 * is accepted but not stored.
 */
package model;

public class TaskInfo {
    private final int id;
    private final int type;

    private final String name;

    private String path;

    public TaskInfo(int id, int type, String name, String src, String path) {
        this.id=id;
        this.type=type;
        this.name = name;
        this.path=path;
    }

    public int getId() {
        return id;
    }

    public String getPath() {
        return path;
    }

    public String getName() {
        return name;
    }

    public int getType() {
        return type;
    }
}
