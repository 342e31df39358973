/*
 * Wraps one linked list of strings, which stays null until it is assigned.
 */
package b0_9;

import java.util.LinkedList;

class _people_dna {
    LinkedList<String> dna;
}
