/*
 * Holds three string arrays, each created with two empty slots.
 */
package b0_4_1;

class _family_dna {

    String[] f = new String[2];
    String[] m = new String[2];
    String[] c = new String[2];
}
