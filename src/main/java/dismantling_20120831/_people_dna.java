/*
 * Wraps a single LinkedList of Strings, which stays null until assigned.
 */
package dismantling_20120831;

import java.util.LinkedList;

class _people_dna {

    LinkedList<String> dna;
}
