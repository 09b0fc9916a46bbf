package technology.dubaileading.contactless.model;

import java.sql.Timestamp;

/**
 * One check in or out, as stored in the access table. entry is 1 for in and 0 for out.
 */
public class Access {
    public String empid;
    public int entry;
    public double gps_latitude;
    public double gps_longitude;
    public int id;
    public int mode;
    public String photo;
    public String photoname;
    public int project_id;
    public int status;
    public Timestamp time;
}
