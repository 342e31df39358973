/*
 * Holds three two-element String arrays named f, m and c.
 */
package x_20120906;

class _family_dna {

	String[] f = new String[2], m = new String[2];
	String[] c = new String[2];
}
