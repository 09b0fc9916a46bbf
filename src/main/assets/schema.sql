CREATE TABLE employee (id TEXT PRIMARY KEY, name TEXT, qr TEXT, pin TEXT, entry INTEGER NOT NULL DEFAULT 0);
CREATE TABLE access (id INTEGER PRIMARY KEY AUTOINCREMENT, empid TEXT, entry INTEGER, gps_latitude REAL,
    gps_longitude REAL, mode INTEGER, photo TEXT, photoname TEXT, project_id INTEGER, status INTEGER, time TEXT);
CREATE TABLE project (id INTEGER PRIMARY KEY, name TEXT);
