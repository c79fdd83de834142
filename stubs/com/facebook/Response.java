package com.facebook;

/** Stand-in for the Facebook SDK 3 Response (no content is read by the app). */
public class Response {
}
