/*
 * Groups three two-element String arrays, each allocated empty on construction.
 */
package b0_2;

class _family_dna {

    String f[] = new String[2];
    String m[] = new String[2];
    String c[] = new String[2];
}
