package b0_10;

import java.util.LinkedList;

/**
 * dna starts null, so it must be created before anything is added.
 */
class _people_dna {

    // one or two pos 
    LinkedList<String> dna;
}
