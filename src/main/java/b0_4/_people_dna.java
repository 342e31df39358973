/*
 * Wraps one LinkedList of strings named dna, null until something assigns it.
 */
package b0_4;

import java.util.LinkedList;

class _people_dna {
    LinkedList<String> dna;
}
