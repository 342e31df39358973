/*
 * Declares an empty package-private class with no fields or methods.
 */
package dismantling_20120831;

class _setp_1 {
}
