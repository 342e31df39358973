/*
 * Wraps a single LinkedList of strings held in the field dna.
 */
package x_20120906;

import java.util.LinkedList;

class _people_dna {

	LinkedList<String> dna;
}
