/*
 * Package-private wrapper for one string list, null until assigned.
 */
package b0_;

import java.util.LinkedList;

class _people_dna {
    LinkedList<String> dna;
}
