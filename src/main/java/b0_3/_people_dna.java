/*
 * Holds one individual's DNA data as a linked list of strings.
 */
package b0_3;

import java.util.LinkedList;

/*
 * 	每个个体DNA数据列表。
 */
 class _people_dna {
	LinkedList<String> dna ;
}
