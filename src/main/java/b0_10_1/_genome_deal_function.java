/*
 * Turns recombination input into genome pieces. It reads a per-piece probability table unless the
 * rate is a fixed decimal, bins position values into 1-based piece numbers, and groups those
 * numbers into index ranges. The integer list from split_genome_position_piecse is the shape
 * locate_genome_position_piecse groups. The debug flags only add console output and a per-position
 * file. No state is kept between calls.
 */
package b0_10_1;

import _dt._index_freq;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Scanner;
import java.util.logging.Level;
import java.util.logging.Logger;

public class _genome_deal_function {
    
    /**
     * Returns an empty list when rec contains a dot, because a decimal rate means one fixed
     * probability and the file is never opened; otherwise each data line gives one piece.
     */
    ArrayList<_index_freq> getChrPiecsePro (String chrPiecseProFile,String rec, boolean debug){
        ArrayList<_index_freq> pieces = new ArrayList<_index_freq>();
        if(debug==true){System.out.print("getChrPiecsePro\tstart\t...\t");}
        
        if(rec.contains(".")){
            System.out.println("Recombination rate is a fixed probability");
        }
        else{
            try (Scanner sc = new Scanner(new File(chrPiecseProFile))) {
                
                while(sc.hasNextLine()){
                    
                    String _tmp = sc.nextLine();
                    
                    // Lines containing Rec are skipped as header lines; every other line needs at
                    // least two tab-separated fields or the split throws
                    // ArrayIndexOutOfBoundsException.
                    if(_tmp.contains("Rec")){
                        
                    }else{
                        _index_freq piece = new _index_freq();
                        // Column two is the piece label and column one its probability, e.g.
                        // "0.02\tchr1_3" gives index chr1_3 and freq 0.02.
                        piece.index = _tmp.split("\t")[1];
                        piece.freq =  new BigDecimal(_tmp.split("\t")[0]);
                        pieces.add(piece);
                    }
                }
                sc.close();
                if(debug==true){System.out.print("rec "+rec+"\thas "+pieces.size()+" piecse");}
            }catch (FileNotFoundException ex) {
                Logger.getLogger(_index_freq.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
        if(debug==true){System.out.println("\t...\t"+"end");}
        return pieces;
    }
    
    //Chr will split the genome into pieces based on the pieces number
    ArrayList<Integer> split_genome_position_piecse(String FilePathName, String[] posContent, String snp_content_1, String piecse,boolean debug) throws FileNotFoundException, IOException{
                
        FileWriter pos_file = null;
        if(debug==true){pos_file =new FileWriter(new File(FilePathName+".pos_file"));}
        
        ArrayList<Integer> position_list = new ArrayList<Integer>();
        String cp_b = null; String ex_tmp = null;
        BigDecimal position; BigDecimal div; 
        // A first entry of "1" puts every SNP into piece 1, adding one entry per character of
        // snp_content_1 and ignoring the rest of posContent.
        if(posContent[0].equals("1")){
            position = BigDecimal.ZERO.add(BigDecimal.ONE);
            for(int i=0;i<snp_content_1.length();i++){
                position_list.add(Integer.parseInt(position.toString()));
            }
        }else{
            
            // div is the width of one piece, 1/(piecse-1) rounded up to ten places; a piecse of
            // "1" makes the divisor zero and throws ArithmeticException.
            div = BigDecimal.ONE.divide(new BigDecimal(piecse) .subtract(BigDecimal.ONE),10,RoundingMode.UP);
            
            if(debug==true){System.out.println("div\t"+div);}
            if(debug==true){
            System.out.println("**********\t"+ "posContent(" + posContent.length + ")\t**********");
            for (String i : posContent){
                System.out.print(i+"\t");}
                }
            //-----------------------------------------------------------------
            for(int x=0;x<posContent.length;x++){

                // Position divided by width, rounded half-up, plus one gives the piece; with
                // piecse "11" div is 0.1, so "0.37" becomes 3.7, rounds to 4 and lands in piece 5.
                position = new BigDecimal(posContent[x]).divide(div,0,RoundingMode.HALF_UP).add(BigDecimal.ONE);

                 if(debug==true){
                    cp_b = posContent[x];
                    if(x==0){
                        pos_file.append(x+"\t"+posContent[x]+"\t"+position+"\to"+"\n");
                    }else{
                        // In the debug file an o marks the first row and each row whose raw value
                        // differs from the previous one.
                        if(posContent[x].equals(ex_tmp)){
                            pos_file.append(x+"\t"+posContent[x]+"\t"+position+"\n");
                        }else{
                            pos_file.append(x+"\t"+posContent[x]+"\t"+position+"\t"+"o"+"\n");
                        }
                    }
                     ex_tmp = posContent[x];
                 }
                 // Scale is zero after the division, so toString yields a plain integer for
                 // parseInt.
                 position_list.add(Integer.parseInt(position.toString()));

            }
        }
        if(debug==true){
            System.out.println("position_list\t"+position_list);
            pos_file.close();
        }
        return position_list;
    }
    
    /**
     * Maps each distinct piece number to "first-last", its first and last index in the list, e.g.
     * [1,1,2,2,2] gives 1 -> "0-1" and 2 -> "2-4"; a range spans any other values in between, so
     * it is exact only when equal numbers are adjacent.
     */
    HashMap locate_genome_position_piecse(ArrayList<Integer> pos_piecse, boolean debug){
        HashMap positionRanges = new HashMap();
        
        int start; int end;
        for (int i=0;i<pos_piecse.size();i++){
            
            // containsKey stops repeats from recomputing a range; each new key still scans the
            // list twice.
            if(!positionRanges.containsKey(pos_piecse.get(i))){
                start = pos_piecse.indexOf(pos_piecse.get(i));
                end = pos_piecse.lastIndexOf(pos_piecse.get(i));
                positionRanges.put(pos_piecse.get(i), String.valueOf(start) + '-' + String.valueOf(end));
            }
        }
        
        if(debug==true){
            System.out.println("HashMap\t" + positionRanges);
        }
        
        return positionRanges;
    }
    
    /**
     * Each line overwrites content, so only the last line's space-split fields are returned; an
     * empty file returns null.
     */
    String[] read_position_file(String fileName) throws FileNotFoundException{
        
        String[] content = null;
        
        Scanner sc = new Scanner(new File(fileName));

            while (sc.hasNextLine()) {

                content = sc.nextLine().split(" ");

            }

            sc.close();

        return content;
    }
    
    // map distance from the recombination rate: -ln(1 - rec) * 100 / 2
    BigDecimal deal_map_pos_1_expression(String rec){
        
        
        // For example, rec "0.1" gives ln(0.9) ≈ -0.1054, so about 5.27; a rec of 1 or more gives
        // an infinite or NaN double, which the BigDecimal constructor rejects with
        // NumberFormatException.
        return new BigDecimal(Math.log(new BigDecimal(Integer.toString(1)).subtract(new BigDecimal(rec)).doubleValue())*(-100)/2);
    }
}
