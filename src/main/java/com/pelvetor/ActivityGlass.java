package com.pelvetor;

/**
 * The glass screen shows the picked picture the same way as the edit screen.
 */
public class ActivityGlass extends ActivityEdit {
}
