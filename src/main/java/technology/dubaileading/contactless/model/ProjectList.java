package technology.dubaileading.contactless.model;

import java.util.ArrayList;
import java.util.List;

/**
 * The server's answer to a project request: valid is 1 when it holds the projects.
 */
public class ProjectList {
    public int valid;
    public String msg;
    public List<Project> projects = new ArrayList<>();
}
