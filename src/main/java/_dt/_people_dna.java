/*
 * Wraps one LinkedList of strings; the list starts null.
 */
package _dt;

import java.util.LinkedList;

public class _people_dna {
    public LinkedList<String> dna;
}
