package com.google.firebase.database;

/** Stand-in for the Firebase realtime database's error; this one in-process tree raises none. */
public class DatabaseError {
}
