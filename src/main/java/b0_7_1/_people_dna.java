/*
 * Wraps a LinkedList of strings that stays null until it is assigned.
 */
package b0_7_1;

import java.util.LinkedList;

class _people_dna {
     LinkedList<String> dna;
    
}
