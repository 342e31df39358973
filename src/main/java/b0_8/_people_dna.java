/*
 * Wraps one LinkedList of strings, null until a caller assigns it.
 */
package b0_8;

import java.util.LinkedList;

class _people_dna {
    LinkedList<String> dna;
}
