/*
 * Holds three fixed two-element string arrays named f, m and c.
 */
package b0_9;

class _family_dna {

    String f[] = new String[2];
    String m[] = new String[2];
    String c[] = new String[2];
}
