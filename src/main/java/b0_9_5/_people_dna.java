/*
 * Wraps one LinkedList of strings, which is null until assigned.
 */
package b0_9_5;

import java.util.LinkedList;

class _people_dna {
    LinkedList<String> dna;
}
