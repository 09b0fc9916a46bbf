/*
 * One project, id and name, as sent by the server and stored.
 */
package technology.dubaileading.contactless.model;

public class Project {
    public int id;
    public String name;

    public Project(int id, String name) {
        this.id = id;
        this.name = name;
    }
}
