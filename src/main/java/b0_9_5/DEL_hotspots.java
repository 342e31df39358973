/*
 * Supplies three fixed lookup tables keyed by the strings "0" to "23", with every value stored as
 * a string. It also reads a tab-separated file of frequency and index pairs into _index_freq
 * objects. Each table method builds a new raw HashMap on every call, so callers get their own copy
 * and must parse the values themselves. getChrPiecsePro reads the file only when rec holds no dot;
 * a dotted rec counts as a fixed probability and yields an empty list.
 */
package b0_9_5;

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
     * Values are decimal strings. The same 24 keys appear in buildLen and buildPiecse, so one key
     * can be looked up in all three tables.
     */
    HashMap buildMap(){
         HashMap des = new HashMap();  
         des.put("0","185.9727345");
         des.put("1","280.9727345");
         des.put("2","267.2697313");
         des.put("3","222.5488505");
         des.put("4","214.7606567");
         des.put("5","204.1307862");
         des.put("6","194.2583522");
         des.put("7","186.8722959");
         des.put("8","171.0111679");
         des.put("9","165.510954");
         des.put("10","179.6754079");
         des.put("11","161.0844929");
         des.put("12","170.3707142");
         des.put("13","128.1508424");
         des.put("14","116.6792018");
         des.put("15","133.0321213");
         des.put("16","134.1696535");
         des.put("17","128.910006");
         des.put("18","118.9286922");
         des.put("19","106.2193808");
         des.put("20","108.7939614");
         des.put("21","64.13249863");
         des.put("22","75.38028256");
         des.put("23","197.9727345");
         return des;
    }
    /**
     * Values are whole numbers kept as strings, so callers must parse them, for example with
     * Integer.parseInt, before doing arithmetic.
     */
    HashMap buildLen(){
         HashMap des = new HashMap();  
         des.put("0","87");
         des.put("1","92983");
         des.put("2","89272");
         des.put("3","87348");
         des.put("4","86240");
         des.put("5","86835");
         des.put("6","81613");
         des.put("7","88733");
         des.put("8","86325");
         des.put("9","94760");
         des.put("10","80099");
         des.put("11","86142");
         des.put("12","82705");
         des.put("13","77462");
         des.put("14","78415");
         des.put("15","79442");
         des.put("16","88408");
         des.put("17","78725");
         des.put("18","70736");
         des.put("19","83807");
         des.put("20","68471");
         des.put("21","67786");
         des.put("22","65242");
         des.put("23","501");
         return des;
    }
         
 HashMap buildPiecse(){
         HashMap des = new HashMap();  
         des.put("0","36");
         des.put("1","2646");
         des.put("2","1688");
         des.put("3","1557");
         des.put("4","1596");
         des.put("5","1237");
         des.put("6","1110");
         des.put("7","1016");
         des.put("8","997");
         des.put("9","997");
         des.put("10","1071");
         des.put("11","757");
         des.put("12","2716");
         
         des.put("13","910");
         
         des.put("14","542");
         
         des.put("15","526");
         des.put("16","2277");
         des.put("17","2217");
         des.put("18","2079");
         des.put("19","2090");
         des.put("20","1788");
         des.put("21","1691");
         des.put("22","1477");
         des.put("23","159");
         return des;
    }
    
    /**
     * Builds each table afresh and empties it; the class has no fields, so no other state is
     * changed.
     */
    void clear(){
        HashMap des = buildPiecse();des.clear(); 
        des = buildMap();des.clear(); 
        des = buildLen();des.clear(); 
        
    }
    
    /**
     * Rows are read in file order, and any row whose text contains "Rec" anywhere is skipped,
     * which drops a header line. A missing file is logged at SEVERE and an empty list is returned,
     * because the Scanner constructor fails before any row is read.
     */
    ArrayList<_index_freq> getChrPiecsePro(String chrPiecseProFile,String rec,boolean debug){
        ArrayList<_index_freq> result = new ArrayList<>();
        if(debug){System.out.print("getChrPiecsePro\tstart\t...\t");}
        if(rec.contains(".")){
            System.out.println("getChrPiecsePro rec is fix probability");
        }else{
            try (Scanner sc = new Scanner(new File(chrPiecseProFile))) {
                while(sc.hasNextLine()){
                    String _tmp = sc.nextLine();if(_tmp.contains("Rec")){continue;} 
                        _index_freq b = new _index_freq();
                        // Column 1 becomes the index and column 0 the frequency. A row without a
                        // tab throws ArrayIndexOutOfBoundsException and a non-numeric first column
                        // throws NumberFormatException; neither is caught here.
                        b.index = _tmp.split("\t")[1];
                        b.freq = new BigDecimal(_tmp.split("\t")[0]);
                    result.add(b);
                }
                sc.close();
                if(debug){System.out.print("rec " + rec+"\thas " + result.size()+" piecse" );}
            } catch (FileNotFoundException ex) {
                Logger.getLogger(DEL_hotspots.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
        if(debug){System.out.println("\t...\tend");}
        return result;
    }
}
