/*
 * Holds one person's DNA as a list of strings.
 */
package b0_1;

import java.util.LinkedList;

class _people_dna {   //存放一个人dna,  snp的形式

    LinkedList<String> dna;
}
