/*
 * Three two-element String arrays f, m and c, allocated per instance.
 */
package b0_9_5;

class _family_dna {
    String[] f,m,c;
    {
        f = new String[2];
        m = new String[2];
        c = new String[2];
    }
}
