/*
 * Wraps a LinkedList of strings that stays null until assigned.
 */
package b0_2;

import java.util.LinkedList;

class _people_dna {

    LinkedList<String> dna;
}
