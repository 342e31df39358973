/*
 * Supplies three fixed lookup tables and a reader for a tab-separated rate file. Each table is
 * keyed by the strings "0" through "23" and holds its values as strings. getChrPiecsePro either
 * skips the file when rec contains a decimal point, or reads each rate/index line into an
 * _index_freq. The tables and the reader share no state, so they can be called in any order.
 */
package b0_9;

import java.io.File;
import java.io.FileNotFoundException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Scanner;
import java.util.logging.Level;
import java.util.logging.Logger;

class DEL_hotspots {

    /**
     * Builds and returns a new map on every call with 24 entries, keys "0" to "23", whose values
     * are decimal strings that callers must parse, for example with new BigDecimal("185.9727345").
     */
    HashMap<String, String> buildMap(){
        /** average snp number  
         * build HashMap<chr_name, avg_snp_num>
         */
        HashMap<String, String> avg_num = new HashMap<>();
        avg_num.put("0", "185.9727345");        avg_num.put("1", "280.9727345");
        avg_num.put("2", "267.2697313");        avg_num.put("3", "222.5488505");
        avg_num.put("4", "214.7606567");        avg_num.put("5", "204.1307862");
        avg_num.put("6", "194.2583522");        avg_num.put("7", "186.8722959");
        avg_num.put("8", "171.0111679");        avg_num.put("9", "165.510954");
        avg_num.put("10", "179.6754079");       avg_num.put("11", "161.0844929");
        avg_num.put("12", "170.3707142");       avg_num.put("13", "128.1508424");
        avg_num.put("14", "116.6792018");       avg_num.put("15", "133.0321213");
        avg_num.put("16", "134.1696535");       avg_num.put("17", "128.910006");
        avg_num.put("18", "118.9286922");       avg_num.put("19", "106.2193808");
        avg_num.put("20", "108.7939614");       avg_num.put("21", "64.13249863");
        avg_num.put("22", "75.38028256");       avg_num.put("23", "197.9727345");
        
        return avg_num;
    }
    /**
     * Uses the same 24 keys as buildMap, but the values are whole-number strings, so
     * Integer.parseInt or new BigDecimal both accept them.
     */
    HashMap<String, String> buildLen(){
        /** build all chromosome length
         * build HashMap<chr, length>
         */
        HashMap<String, String> len = new HashMap<>();
        len.put("0", "87");         len.put("1", "92983");
        len.put("2", "89272");      len.put("3", "87348");
        len.put("4", "86240");      len.put("5", "86835");
        len.put("6", "81613");      len.put("7", "88733");
        len.put("8", "86325");      len.put("9", "94760");
        len.put("10", "80099");     len.put("11", "86142");
        len.put("12", "82705");     len.put("13", "77462");
        len.put("14", "78415");     len.put("15", "79442");
        len.put("16", "88408");     len.put("17", "78725");
        len.put("18", "70736");     len.put("19", "83807");
        len.put("20", "68471");     len.put("21", "67786");
        len.put("22", "65242");     len.put("23", "501");
        return len;
    }
    /**
     * Has the same 24 keys again with whole-number string values; because the map is rebuilt on
     * each call, changing one returned map does not affect later calls.
     */
    HashMap<String, String> buildPiecse(){
        /** average chromosome piecse number 
         * build HashMap<chr, piecse>
         */
        HashMap<String, String> piecse_length = new HashMap<>();
        piecse_length.put("0", "36");
        piecse_length.put("1", "2646");
        piecse_length.put("2", "1688");
        piecse_length.put("3", "1557");
        piecse_length.put("4", "1596");
        piecse_length.put("5", "1237");
        piecse_length.put("6", "1110");
        piecse_length.put("7", "1016");
        piecse_length.put("8", "997");
        piecse_length.put("9", "997");
        piecse_length.put("10", "1071");
        piecse_length.put("11", "757");
        
        piecse_length.put("12", "2716");
        piecse_length.put("13", "910");
        piecse_length.put("14", "542");
        piecse_length.put("15", "526");
        piecse_length.put("16", "2277");
        piecse_length.put("17", "2217");
        piecse_length.put("18", "2079");
        piecse_length.put("19", "2090");
        piecse_length.put("20", "1788");
        piecse_length.put("21", "1691");
        piecse_length.put("22", "1477");
        piecse_length.put("23", "159");
        return piecse_length;
    }
    void clear(){
        buildPiecse().clear();
        buildMap().clear();
        buildLen().clear();
    }
    
    /** reading chromosome piecse recombination rate file 
     * (rate\tindex), lines containing "Rec" are skipped
     * @param chrPiecseProFile
     * @param rec
     * @param debug
     * @return ArrayList<_index_freq> ([index, rate]...)
     */
    ArrayList<_index_freq> getChrPiecsePro(String chrPiecseProFile, String rec, boolean debug){
        ArrayList<_index_freq> result = new ArrayList<>();
        if(debug)   System.out.print("getChrPiecsePro\tstart\t...\t");
        // A rec with a decimal point, such as "0.01", means the file is never opened and the
        // returned list is empty; a rec such as "1" leads to the file being read.
        if(rec.contains("."))
            System.out.println("getChrPiecsePro rec is fix probability");
        else
            try {
                // read  recombination rate files
                Scanner sc = new Scanner(new File(chrPiecseProFile));
                try {
                while(sc.hasNextLine()){
                    String _tmp = sc.nextLine();
                    // Any line that contains "Rec" anywhere is dropped, not only a header line, so
                    // data lines must not include that text.
                    if(_tmp.contains("Rec"))    continue;
                    _index_freq piece = new _index_freq();
                    // The columns are read in reverse order, with field 1 as the index and field 0
                    // as the rate, so "0.25\t17" gives index "17" and freq 0.25. A line with no
                    // tab throws ArrayIndexOutOfBoundsException, and a non-numeric rate throws
                    // NumberFormatException; neither is caught here.
                    piece.index = _tmp.split("\t")[1];
                    piece.freq = new BigDecimal(_tmp.split("\t")[0]);
                    result.add(piece);
                }
                } finally {
                // Closing in finally releases the file even when a bad line throws partway through
                // the loop.
                sc.close();
                }
                if(debug)
                    System.out.print("rec " + rec + "\thas " + result.size() + " piecse");
            } catch (FileNotFoundException ex) {
                // A missing file is only logged and execution continues, so the caller gets an
                // empty list, the same result as the fixed-probability case.
                Logger.getLogger(DEL_hotspots.class.getName()).log(Level.SEVERE, null, ex);
            }
        if(debug)   System.out.println("\t...\tend");
        return result;
    }
}
