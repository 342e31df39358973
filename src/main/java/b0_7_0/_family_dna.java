/*
 * Holds three two-element String arrays, each slot starting as null.
 */
package b0_7_0;

class _family_dna {
    /**
     * 0 0 <---
     *
     * 01 0 *1 1*
     *
     * 11 1 1 <---
     */

    String f[] = new String[2];
    String m[] = new String[2];
    String c[] = new String[2];

}
