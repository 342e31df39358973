/*
 * Turns a line of positions into piece numbers and groups them. read_position_file gives the
 * String[] that split_genome_position_piecse maps to one piece number per entry, and
 * locate_genome_position_piecse turns that list into a map from each piece number to its index
 * range. deal_map_pos_1_expression stands apart and converts a rec string into a log-based
 * BigDecimal. The class has no fields, so each method works only on its arguments and files.
 */
package b0_7_1;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Scanner;

public class _genome_deal_function {
    
    /**
     * Returns one piece number per posContent entry, or one per character of snp_content_1 when
     * the first entry is "1"; with debug it also writes index, value and piece for each entry to
     * FilePathName + ".pos_file", adding "o" where an entry differs from the one before.
     */
    ArrayList<Integer> split_genome_position_piecse(String FilePathName,String[] posContent,String snp_content_1,String piecse,boolean debug) throws FileNotFoundException, IOException { //将全染色体分piecse
       
        FileWriter pos_file = null;
        if (debug) {
            pos_file =new FileWriter(new File(FilePathName + ".pos_file")); 
        }
        
        
        
        ArrayList<Integer> position_list = new ArrayList();
        BigDecimal div;
        BigDecimal position = BigDecimal.ZERO;
        try {
        
        if(!posContent[0].equals("1")){
            // A piecse of "1" makes the divisor zero and throws ArithmeticException.
            div = (BigDecimal.ONE.divide((new BigDecimal(piecse)).subtract(BigDecimal.ONE), 10, RoundingMode.UP));   //factor 1/(pieceNum-1)       
            if (debug) {
                System.out.println("div\t" + div); 
            }
            String ex_tmp = null;
        
            if (debug) {
                System.out.println("**********\tposContent("+posContent.length+")\t**********");
                for (String posContent1 : posContent) {
                    System.out.print(posContent1 + "\t");
                }
            }                
        
            // With piecse "11", div is 0.1000000000, so entry "0.25" gives 2.5, HALF_UP makes it
            // 3, and the shift gives piece 4; scale 0 keeps the text integral for parseInt.
            for (int x = 0; x < posContent.length; x++) { 

                // piece index of the position, shifted right by one
                position = ((new BigDecimal(posContent[x]).divide(div, 0, RoundingMode.HALF_UP)).add(BigDecimal.ONE));

                if (debug) {
                    String cp_b = posContent[x];
                    if (x == 0) {
                        pos_file.append(x + "\t" + posContent[x] + "\t" + position + "\to\n");
                    } else {
                        if (posContent[x].equals(ex_tmp)) {                           
                            pos_file.append(x + "\t" + posContent[x]  + "\t" + position + "\n");
                        } else {
                            pos_file.append(x + "\t" + posContent[x] + "\t" + position + "\to\n");
                        }
                    }

                    ex_tmp = posContent[x];
                }

              position_list.add(Integer.parseInt(position.toString()));

            }   
            
        }else{   //Fix position

            // A first entry of "1" (single fragment) puts every character of snp_content_1 in
            // piece 1.
            position =BigDecimal.ZERO.add(BigDecimal.ONE);
        
            for (int i = 0; i <snp_content_1.length(); i++) { 
                position_list.add(Integer.parseInt(position.toString()));
            }
            
        }
        
        if (debug) {
            System.out.println("position_list\t"+position_list);
            pos_file.close();
        }
        } finally {
            if (pos_file != null) {
                pos_file.close();
            }
        }
  
        return position_list;
    }
    
    /**
     * Maps each distinct piece to "first-last" of its indexes in pos_piecse: [1,1,2,2,2] gives
     * {1="0-1", 2="2-4"}; a piece whose entries are not adjacent gets a span that also covers
     * other pieces.
     */
    HashMap locate_genome_position_piecse(ArrayList<Integer> pos_piecse, boolean debug) {//按piecse对全染色体SNP位点重分布

        HashMap positions = new HashMap();
        
        for(int i =0;i<pos_piecse.size();i++){
           
            if(!positions.containsKey(pos_piecse.get(i))){
     
               int start_ = pos_piecse.indexOf(pos_piecse.get(i));
               int end_= pos_piecse.lastIndexOf(pos_piecse.get(i));

               positions.put(pos_piecse.get(i), String.valueOf(start_)+"-"+String.valueOf(end_));                              
            }
         
        }
        if (debug) {
            System.out.println("HashMap\t"+positions);
        
        }
        return positions;

    }
    
    /**
     * Only the last line is kept, split on single spaces; an empty file yields null.
     */
    String[] read_position_file(String fileName) throws FileNotFoundException { //读入全染色体位置文件
        String[] content = null;
        
        Scanner sc = new Scanner(new File(fileName));
        
            while (sc.hasNextLine()) {                
                 content = sc.nextLine().split(" ");  
            }
            
            sc.close();
            
        return content;
    
    }
    
    /**
     * Computes -50·ln(1 − rec) in double, so rec "0.1" gives about 5.268; a rec of 1 or more gives
     * an infinite or NaN log, which the BigDecimal constructor rejects with NumberFormatException.
     */
    BigDecimal deal_map_pos_1_expression(String rec){
        BigDecimal k1 = new BigDecimal(Math.log((BigDecimal.ONE.subtract(new BigDecimal(rec))).doubleValue()) * -100.0 / 2.0);
        return k1;
    }
    
    
}
