/*
 * Wraps a LinkedList of Strings, dna, which stays null until assigned.
 */
package b0_7_2;

import java.util.LinkedList;

class _people_dna{
    LinkedList<String>dna;  
}
