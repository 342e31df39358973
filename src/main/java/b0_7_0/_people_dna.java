/*
 * Holds a linked list of fragment strings; the list starts out null.
 */
package b0_7_0;

import java.util.LinkedList;

class _people_dna {
    /**
     * 每一个体的多个Piecse染色体上的基因片段
     */

    LinkedList<String> dna;
}
