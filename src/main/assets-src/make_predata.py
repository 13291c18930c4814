#!/usr/bin/env python3
"""Writes the asset predata.db (SQLite, read by the app's CarBrandDao) from predata.txt beside
this file: tables brandtable and filtertable, each with a row id first and then the columns in
the order that CarBrandDao reads them by position. Run from the project's root (README)."""
import os
import sqlite3

SRC = os.path.join("src", "main", "assets-src", "predata.txt")
OUT = os.path.join("src", "main", "assets", "predata.db")
TABLES = {
    "brandtable": "_id integer primary key, id text, name text, pid text, letter text, level text",
    "filtertable": "_id integer primary key, name text, value text, type text",
}

rows = {name: [] for name in TABLES}
table = None
with open(SRC, encoding="utf-8") as f:
    for line in f:
        line = line.rstrip("\n")
        if not line.strip() or line.startswith("#"):
            continue
        if line.startswith("["):
            table = line.strip("[]")
            continue
        rows[table].append(line.split("\t"))

if os.path.exists(OUT):
    os.remove(OUT)
db = sqlite3.connect(OUT)
for name, columns in TABLES.items():
    db.execute("create table %s (%s)" % (name, columns))
    width = columns.count(",")
    for row in rows[name]:
        db.execute("insert into %s values (null%s)" % (name, ", ?" * width), row)
db.commit()
db.close()
