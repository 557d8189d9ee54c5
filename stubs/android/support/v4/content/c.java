package android.support.v4.content;

/**
 * Stand-in for the support-library class that this app names only as a type, under that name.
 */
public class c {
}
