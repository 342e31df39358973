/*
 * Builds a fixed lookup from the string keys "0" through "23" to decimal values stored as strings.
 * _step_0 builds it once per batch and passes it, together with the rec entry, to
 * _step_1.deal_map_file.
 */
package b0_4_1;

import java.util.HashMap;

class _hotspots {

    /**
     * Returns a raw HashMap whose keys and values are both Strings, so lookups must use the text
     * form ("23", not the integer 23). Each call creates a new map, so a caller that changes it
     * does not affect the map built for the next batch.
     */
    HashMap buildMap() {
        HashMap map = new HashMap();
        map.put("0", "185.9727345");
        map.put("1", "280.9727345");
        map.put("2", "267.2697313");
        map.put("3", "222.5488505");
        map.put("4", "214.7606567");
        map.put("5", "204.1307862");
        map.put("6", "194.2583522");
        map.put("7", "186.8722959");
        map.put("8", "171.0111679");
        map.put("9", "165.510954");
        map.put("10", "179.6754079");
        map.put("11", "161.0844929");
        map.put("12", "170.3707142");
        map.put("13", "128.1508424");
        map.put("14", "116.6792018");
        map.put("15", "133.0321213");
        map.put("16", "134.1696535");
        map.put("17", "128.910006");
        map.put("18", "118.9286922");
        map.put("19", "106.2193808");
        map.put("20", "108.7939614");
        map.put("21", "64.13249863");
        map.put("22", "75.38028256");
        map.put("23", "197.9727345");
        return map;
    }
}
