package y1;

/** Stand-in for the image loading library's data source. */
public enum a_2 { REMOTE }
