/*
 * Holds three two-element string arrays, labelled f, m and c.
 */
package b0_10_2;

class _family_dna {
	String[] f;
	String[] m;
	String[] c;
	
	_family_dna(){
		f = new String[2];
		m = new String[2];
		c = new String[2];
	}
}
