package b0_10;

/**
 * Each array holds two strings; all entries start null.
 */
class _family_dna {

    // father dna; mother dna; children dna
    String[] f = new String[2];
    String[] m = new String[2];
    String[] c = new String[2];
}
