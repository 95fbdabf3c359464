package com.tcl.xian.StartandroidService;

/**
 * Stand-in for the TCL TV middleware's user record types (not served): the app names only the
 * type MyUsers.User.
 */
public class MyUsers {
	public static class User {
	}
}
