/*
 * Declares an empty package-private class with no fields or methods.
 */
package x_20120906;

class _setp_1 {
}
