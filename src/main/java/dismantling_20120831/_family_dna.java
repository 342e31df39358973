/*
 * Holds three two-element String arrays, each created with null entries.
 */
package dismantling_20120831;

class _family_dna {

    String f[] = new String[2];
    String m[] = new String[2];
    String c[] = new String[2];
}
