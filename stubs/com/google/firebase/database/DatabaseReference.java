package com.google.firebase.database;

/** Stand-in for a Realtime Database reference (see FirebaseDatabase). */
public class DatabaseReference {
}
