/*
 * Parses a simulation's options from the command line or from a parameter file, checks and fills
 * them in, and passes the full set to _step_0 for the run. main chooses between the usage text,
 * the version text and loading a parameter file. Every path that goes on to run hands a String
 * array to deal_parameter. deal_parameter turns each "-name=value" entry into a local variable and
 * reads chromosome lengths and block counts from a chr_length table when chromosomes are named. It
 * then cross-checks sites, -b groups and rec entries, checks that the genome executable and the
 * b36 files exist, prints a summary and calls _step_0.main once.
 */
package b0_10;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Scanner;
import java.util.StringTokenizer;

public class start_here {

    /**
     * Version label, printed by version_info and again in the parameter summary before the run
     * starts.
     */
    static String ver = "beta";

    /**
     * @param args the command line arguments
     */
    public static void main(String[] args) throws IOException, InterruptedException {
        //check parameter is empty?
        if (args.length == 0) {
            // With no arguments the program only prints the version and the usage text, then ends
            // without running anything.
            version_info();
            System.out.println("========== program parameter ==========\n"
                    + "-p: population number.\n"
                    + "-s: fixed number of SNPs on a chromosome.\n"
                    + "-rec: recombination rate.\n"
                    + "-site: selection of disease loci.\n"
                    + "1\t1,3,5,7\n"
                    + "2\t2:1,3:0\n"
                    + "3\t1:0.2,2:0.1\n"
                    + "--mode-grr: if this flag is given in the command line, the GRR penetrance function will be used as the disease model.\n"
                    + "-grr-p: the proportion of variants with protective alleles.\n"
                    + "-par: the population attributable risk.\n"
                    + "-pieces: the number of chromosomal blocks.\n"
                    + "--d: the dominant model\n"
                    + "--r: the recessive model\n"
                    + "-grr-f0: the baseline probability for the GRR penetrance model.\n"
                    + "-b: the conditional odds ratios for the disease.\n"
                    + "1\t0.2,0.4,0.6,0.3\n"
                    + "2\t0.34\n"
                    + "3\t(use -par=0.05)\n\n"
                    + "-pre: disease prevalence\n"
                    + "-dt-f: number of families.\n"
                    + "-numaff: the minimum number of affected siblings in the third generation.\n"
                    + "-dt-cc: number of unrelated cases and controls.\n"
                    + "-batch number of replicates of the simulated samples.\n"
                    + "-seed the seed of random number generator.\n"
                    + "-gpath: the path to the genome directory\n"
                    + "-b36path: the path to the recombination rate directory"
                    + "\n\n\n\n");
            
        } else {
            // A first argument starting with "-v" prints the version and stops, even if more
            // arguments follow.
            if (args[0].startsWith("-v")) {
                version_info();
                return;
            }
            // A single argument only runs when it is "-file=<path>"; any other lone argument falls
            // through and the program ends silently. Two or more arguments are parsed directly as
            // options.
            if (args.length == 1) { //get 1 parameter, check is param file
                if (args[0].startsWith("-file=")) {
                    args[0] = args[0].replaceAll("-file=", "");
                    System.out.println("********** load parameter from 'file' **********\n" + args[0] + "\n********************");
                    // Each line of the file becomes one argument, so the file holds one option per
                    // line, such as "-p=1,10000". A missing file throws FileNotFoundException,
                    // which leaves main uncaught.
                    Scanner sc = new Scanner(new File(args[0]));
                    ArrayList<String> newString = new ArrayList<String>();
                    while(sc.hasNextLine()){
                        newString.add(sc.nextLine());
                    }                           
                    sc.close();
                    // Copies the lines into an array so that file input takes the same path
                    // through deal_parameter as command-line input.
                    String[] newarray = new String[newString.size()];
                    for(int i=0;i<newString.size();i++){
                        newarray[i] = newString.get(i) ;                 
                    }
                    deal_parameter(newarray);
                }
            } else {
                deal_parameter(args);
            }
        }
    }
        
    /**
     * Turns the option strings into simulation settings. Any option that fails a check prints a
     * message and calls System.exit(1), so the method either reaches _step_0.main with checked
     * values or ends the process.
     */
    private static void deal_parameter(String[] args) throws FileNotFoundException, IOException, InterruptedException {
        // Built before the parsing loop, which rewrites args[i] in place by stripping each prefix.
        // This keeps the untouched text of every option, one per line, for _step_0.
        StringBuilder sb = new StringBuilder();
        for(int idx = 0; idx < args.length; idx++) {
            sb.append(args[idx] + "\n");
        }
        String gPath, b36Path;
        // Default install locations depend on the OS name. Both defaults are replaced by -gpath=
        // and -b36path= when those options are given.
        String osName = System.getProperty("os.name");
        if(osName.contains("Windows")){
            gPath = "c:\\genome-0.2-Windows";//the path of genome program  
        }   else  {
            gPath = "/opt/genome-0.2-Linux"; 
        }
        if(osName.contains("Windows")){
            b36Path = "c:\\genome-0.2-Windows\\b36_probability";//the path of b36 probability directory
        }   else  {
            b36Path = "/opt/genome-0.2-Linux/b36_probability";
        }
        //initial default
        String pop = "1 10000";           //pedigree
        String s_list = "-1";
        BigDecimal maf_value = new BigDecimal("0");
        String seed = null;               // random value
        String grrMaf = "p0p1";
        ArrayList<String> site_list = new ArrayList<String>();   //site:[#;#,#;#:#,#]
        ArrayList<ArrayList<BigDecimal>> b_list = new ArrayList<ArrayList<BigDecimal>>();
        BigDecimal par = new BigDecimal("0.05");
        boolean ComputeModel_GRR = false, ComputeModel_BETA = false;
        BigDecimal grr_probability = new BigDecimal("0");
        BigDecimal grr_f0 = new BigDecimal("0.05"); // the baseline probability for the GRR penetrance model
        ArrayList<String> rec = new ArrayList<String>();
        ArrayList<Integer> pieces = new ArrayList<Integer>();
        ArrayList<Integer> len = new ArrayList<Integer>();
        Integer prop = 0;                 // must be 0 or 1
        int family_count = 0, case_count = 0, control_count = 0;
        int num_affect = 1, batch_times = 1;
        String beta_pow = "n";
        BigDecimal pre = new BigDecimal("0.05");
        boolean debug = false;

        
        System.out.println("********** Start loading parameter from argument **********");
        for (int i = 0; i<args.length; i++) {
            System.out.print(args[i] + " ");
        }
        System.out.println("\n********** Finish loading parameter from argument **********");
        
        // Every argument is tested against every option with independent ifs and no else, so a
        // later duplicate overwrites a scalar setting. The list options (-rec, -site, -b, -len,
        // -pieces) keep appending across repeats.
        for (int i = 0; i < args.length; i++) {
            if (args[i].startsWith("-gpath=")) {              //path for program
                args[i] = args[i].replaceAll("-gpath=", "");
                gPath = args[i];
            }
            if (args[i].startsWith("-b36path=")) {              //path for b36 recombation probability
                args[i] = args[i].replaceAll("-b36path=", "");
                b36Path = args[i];
            }
            if (args[i].startsWith("-pre=")) {
                args[i] = args[i].replaceAll("-pre=", "");
                pre = new BigDecimal(args[i]);
            }
            if (args[i].startsWith("--debug")) {
                debug = true;
            }
            // "--debug" also starts with "--d", so it is excluded here to keep debug runs from
            // switching to the dominant model. If both --d and --r appear, the later one wins.
            if (args[i].startsWith("--d") && !args[i].startsWith("--debug")) {
                beta_pow = "dominout";
            }
            if (args[i].startsWith("--r")) {
                beta_pow = "recessive";
            }
            // An out-of-range value is reset to 1 with a message rather than ending the run; a
            // non-integer throws NumberFormatException.
            if (args[i].startsWith("-numaff=")) {          //check num_affect answer => 1 or 2 or 3
                args[i] = args[i].replaceAll("-numaff=", "");
                num_affect = Integer.parseInt(args[i]);
                if (num_affect != 1 && num_affect != 2 && num_affect != 3) {
                    System.out.println("********** num_affect must only 1 or 2 or 3 **********");
                    System.out.println("********** program reset default value : 1 **********");
                    num_affect = 1;
                }
            }
            if (args[i].startsWith("-batch=")) {          //number of simulated data
                args[i] = args[i].replaceAll("-batch=", "");
                batch_times = Integer.parseInt(args[i]);
            }           
            if (args[i].startsWith("-prop=")) {
                args[i] = args[i].replaceAll("-prop=", "");
                prop = Integer.parseInt(args[i]);
                // Unlike -numaff, a bad -prop value ends the program.
                if (prop != 1 && prop != 0) {
                    System.out.println("********** prop must 0 or 1 **********");
                    System.exit(1);
                }
            }
            // The first number is a count and must be followed by exactly that many sizes. For
            // example, "-p=2,100,200" splits into three parts, 3 equals 2+1, and pop becomes "2
            // 100 200 ". A lone "-p=5000" is accepted as one population, so pop becomes "1 5000".
            if (args[i].startsWith("-p=")) {              //pedigree
                pop = "";
                args[i] = args[i].replaceAll("-p=", "");
                String[] p = args[i].split(",");
                if (p.length == 1) {
                    System.out.println("**********\tpop must 2 number\t**********");
                    pop = "1 " + p[0];
                    System.out.println("**********\tyour pop number is " + p[0] + " system will change to 1 " + pop + "\t**********");
                }else{
                    if (p.length != Integer.parseInt(p[0]) + 1) {
                        System.out.println("**********\tpop number error: " + args[i] + "\t**********");
                        System.exit(1);
                    } else {
                        for (int x = 0; x < p.length; x++) {
                            pop += p[x] + " ";
                        }
                    }
                }
            }
            if (args[i].startsWith("-dt-f=")) {          //number of families
                args[i] = args[i].replaceAll("-dt-f=", "");
                family_count = Integer.valueOf(args[i]);
            }
            if (args[i].startsWith("-dt-cc=")) {
                args[i] = args[i].replaceAll("-dt-cc=", "");
                String[] cc = args[i].split(",");
                // A value without exactly two comma parts prints a warning and leaves both counts
                // at 0 instead of exiting.
                if (cc.length != 2) {
                    System.out.println("********** datatype cc must 2 value **********");
                } else {
                    case_count = Integer.parseInt(cc[0]);
                    control_count = Integer.parseInt(cc[1]);
                }
            }

            if (args[i].startsWith("-s=")) {
                args[i] = args[i].replaceAll("-s=", "");
                // Only digits or the literal "-1" pass. A negative value other than -1, or a
                // decimal, ends the run.
                if (args[i].matches("[0-9]*") || args[i].equals("-1")) {
                    s_list = args[i];
                } else {
                    System.out.println("**********\tparameter error in -s [" + args[i] + "]\t**********");
                    System.out.println("**********\tonly accept INTEGER\t**********");
                    System.exit(1);
                }
            }
            // Entries without a "." are read later as chromosome numbers and entries with a "." as
            // a probability. "all" expands to "1" through "22", and "-rec=1,3" adds "1" and "3".
            if (args[i].contains("-rec=")) {
                args[i] = args[i].replaceAll("-rec=", "");
                if (args[i].equals("all")) {
                    for (int ii = 1; ii <= 22; ii++) {
                        rec.add(String.valueOf(ii));
                    }
                } else {
                    StringTokenizer stk = new StringTokenizer(args[i], ",");
                    while (stk.hasMoreTokens()) {
                        rec.add(stk.nextToken());
                    }
                }
            }
            if (args[i].contains("-par=")) {
                args[i] = args[i].replaceAll("-par=", "");
                par = new BigDecimal(args[i]);
                // compareTo returns -1 or 1 here, so the accepted range is 0 to 1 inclusive.
                if(par.compareTo(BigDecimal.ZERO) == -1 || par.compareTo(BigDecimal.ONE) == 1){
                    System.out.println("The PAR value must be between 0 and 1!");
                    System.exit(1);
                }
            }
            // The mode flags exclude each other; whichever of --mode-beta and --mode-grr comes
            // last decides.
            if (args[i].contains("--mode-beta")) {
                ComputeModel_GRR = false;
                ComputeModel_BETA = true;
            }
            if (args[i].contains("--mode-grr")) {
                ComputeModel_GRR = true;
                ComputeModel_BETA = false;
            }
            if (args[i].contains("-grr-p")) {
                args[i] = args[i].replaceAll("-grr-p=", "");
                // Must parse as an integer from 0 to 100 inclusive; a decimal such as "0.3" throws
                // NumberFormatException instead of reaching the error message.
                if ((Integer.parseInt(args[i]) >= 0) && (Integer.parseInt(args[i]) <= 100)) {
                    grr_probability = new BigDecimal(args[i]);
                } else {
                    System.out.println("**********\tparameter error at -grr-p: must in 0 - 100\t**********");
                    System.exit(1);
                }
            }
            if (args[i].contains("-grr-f0")) {
                args[i] = args[i].replaceAll("-grr-f0=", "");
                // Accepts 0 to 1 inclusive, the same bounds as -par.
                if(new BigDecimal(args[i]).compareTo(BigDecimal.ZERO) == -1 || new BigDecimal(args[i]).compareTo(BigDecimal.ONE) == 1){
                    System.out.println("The GRR-f0 value must be between 0 and 1!");
                    System.exit(1);
                } else {
                    grr_f0 = new BigDecimal(args[i]);
                }
            }
            // Accepts "start,end" only when 0 < start < end < 0.5, and stores the string as given.
            // For example, "0.1,0.3" passes, while "0.3,0.1" fails because end is not greater than
            // start. The summary later recognises this form by its two comma parts.
            if (args[i].contains("-grr-maf-r")) {   //random maf range, input start,end
                args[i] = args[i].replaceAll("-grr-maf-r=", "");
                String[] range = args[i].split(",");
                if(range.length != 2){
                    System.out.println("**********\tgrr-maf-r ERROR: must between two value\t**********");
                    System.exit(1);
                } else {
                    double start = Double.parseDouble(range[0]);
                    double end = Double.parseDouble(range[1]);
                    if (end <= start){
                        System.out.println("**********\tgrr-maf-r ERROR: must first value greater than second value\t**********");
                        System.exit(1);
                    }                             
                    
                    // The end must be below 0.5 and the start above 0.
                    if(end >= 0.5 || start <= 0){
                        System.out.println("**********\tgrr-maf-r ERROR: first value must greater than 0, second value must less than 0.5\t**********");
                        System.exit(1);
                    } else {
                        grrMaf = args[i];
                    }
                }    
            }
            if (args[i].contains("-grr-maf-p")) {   //fixed maf value
                args[i] = args[i].replaceAll("-grr-maf-p=", "");
                BigDecimal maf = new BigDecimal(args[i]);
                // Strict bounds: 0 and 0.5 themselves are rejected, so a value such as 0.25
                // passes. It overwrites any earlier -grr-maf-r range, because both options share
                // grrMaf.
                if(maf.compareTo(BigDecimal.ZERO) == 1 && maf.compareTo(new BigDecimal("0.5")) == -1 ){
                    grrMaf = args[i];
                } else {
                    System.out.println("**********\tgrr-maf-p value must between 0 and 0.5 (0<x<0.5)\t**********");
                    System.exit(1);
                }
            }
            ArrayList<String> site_content = null;
            if (args[i].startsWith("-site=")) {
                args[i] = args[i].replaceAll("-site=", "");
                // "/" separates one site group from the next, and each group stays a raw string
                // until the format checks after the loop. For example, "1,3/2:1,3:0" adds two
                // entries.
                StringTokenizer stk = new StringTokenizer(args[i], "/");
                while (stk.hasMoreTokens()) {
                    String site = stk.nextToken();
                    site_list.add(site);
                }
            }
            if (args[i].startsWith("-b=")) {
                args[i] = args[i].replaceAll("-b=", "");
                // Each "/" group becomes one list of BigDecimals, so "-b=0.2,0.4/0.34" gives
                // [[0.2, 0.4], [0.34]]. The group order must match the -site groups, since they
                // are paired by index.
                StringTokenizer stk = new StringTokenizer(args[i], "/");
                while (stk.hasMoreTokens()) {                    
                    ArrayList<BigDecimal> b_content = new ArrayList<BigDecimal>();
                    String[] values = stk.nextToken().split(",");
                    for (int x = 0; x < values.length; x++) {
                        b_content.add(new BigDecimal(values[x]));
                    }
                    b_list.add(b_content);  
                }
            }
            if (args[i].startsWith("-seed=")) {
                args[i] = args[i].replaceAll("-seed=", "");
                // Digits only. When no seed is given it stays null, and the summary shows "random
                // seed".
                if (args[i].matches("[0-9]*")) {
                    seed = args[i];
                } else {
                    System.out.println("********** seed vale error **********");
                    System.exit(1);
                }
            }
            // Explicit lengths and block counts are only lists of integers. When rec names
            // chromosomes, the values from the chr_length table are appended after these.
            if (args[i].contains("-len=")) {
                args[i] = args[i].replaceAll("-len=", "");
                StringTokenizer stk = new StringTokenizer(args[i], ",");
                while (stk.hasMoreTokens()) {
                    len.add(Integer.parseInt(stk.nextToken()));
                }
            }
            
            if (args[i].contains("-pieces=")) {
                args[i] = args[i].replaceAll("-pieces=", "");
                StringTokenizer stk = new StringTokenizer(args[i], ",");
                while (stk.hasMoreTokens()) {
                    pieces.add(Integer.parseInt(stk.nextToken()));
                }
            }           
        }
        
        if(debug) {
            System.out.println("b_list:\t" + b_list.size() + "\t" + b_list);
            System.out.println("site_list:\t" + site_list.size() + "\t" + site_list);
        }
        //in beta mode every site needs its own b values
        // -b values select the logistic model when no mode flag was given.
        if (!ComputeModel_GRR && !ComputeModel_BETA && b_list.size() > 0) {
            ComputeModel_BETA = true;
        }
        // In logistic mode every site group needs its own -b group. This equality also ensures
        // b_list.get(0) exists when a single site is later copied to match rec.
        if (b_list.size() != site_list.size() && ComputeModel_BETA == true) {
            System.out.println("********** b_list size not equal site_list size **********");
            System.exit(1);
        }
        //load chromosome lengths and pieces
        if (rec.size() == 0) {
            rec.add("0.0001");
        } else {            
            // Reads a tab-separated table from the b36 directory. "chr" is removed from each line,
            // column 0 becomes the key, column 1 the length and column 3 the number of pieces. A
            // chromosome in rec that is missing from the table makes l.get return null, and
            // toString then throws.
            Scanner sc = new Scanner(new File(b36Path + System.getProperty("file.separator") + "chr_length"));//get chr_length file to size
            HashMap p = new HashMap();
            HashMap l = new HashMap();
            while(sc.hasNextLine()) {
                String[] cols = sc.nextLine().replace("chr", "").split("\t");
                l.put(cols[0], cols[1]);
                p.put(cols[0], cols[3]);
            }
            sc.close();
            for (int ii = 0;ii < rec.size();ii++) {
                // Only chromosome entries (no ".") are looked up; probability entries add no
                // length or pieces.
                if(rec.get(ii).contains(".") == false){         //chromosome number, not probability
                    len.add(Integer.parseInt(l.get(rec.get(ii)).toString()));
                    pieces.add(Integer.parseInt(p.get(rec.get(ii)).toString()));
                }
            }
            p.clear();
            l.clear();
        }
        // Fallbacks when neither options nor the table supplied values: one region of length 10000
        // in one piece.
        if (len.size() == 0 ) {
            len.add(Integer.parseInt("10000"));
        }
        if (pieces.size() == 0) {
            pieces.add(Integer.parseInt("1"));
        }
        
        if (debug) {
            System.out.println("********** compute GRR mode info :" + ComputeModel_GRR + " **********");
        }
        // Sites are required in both models, and from here on site_list has at least one entry.
        if(site_list.size() == 0){
             System.out.println("Disease loci (-site) must be specified!");
             System.exit(1);
        }
        // By now exactly one model must be set; reaching neither means no -b values and no mode
        // flag were given.
        if ((ComputeModel_GRR == false && ComputeModel_BETA == false) || (ComputeModel_GRR == true && ComputeModel_BETA == true)) {
            System.out.println("Which disease model would you like to use? Logistic model (-b) or the GRR model (--mode-grr)?");
            System.exit(1);
        } 
        // In logistic mode any -grr-p or -grr-f0 input is discarded and the defaults are restored.
        if (ComputeModel_BETA == true) {
            grr_probability = new BigDecimal("0");
            grr_f0 = new BigDecimal("0.05");
        }
        // Only rec.get(0) decides the case. With chromosomes, the SNP count comes from the
        // chromosome data and -s is ignored (reset to -1). With a probability, -s must have been
        // set to a number.
        if (rec.size() != 0 && rec.get(0).contains(".") == false) {
            s_list = "-1";
        } else if (rec.size() != 0 && rec.get(0).contains(".") == true && s_list.equals("-1")) {
            System.out.println("**********\t rec value not chr just probability, so please input '-s'\t**********");
            System.exit(1);
        }
        boolean siteCheck = false;
        for (int x = 0; x < site_list.size(); x++) {
            String[] tmp;
            // Sorts each site group into one of three formats by the characters it contains, and
            // checks every part against that format. Fragment probability, such as "1:0.2,2:0.1",
            // needs each comma part to be digits, ":", then a decimal.
            if (site_list.get(x).contains(".") && site_list.get(x).contains(":")) {   //fragment probability
                tmp = site_list.get(x).split(",");
                 for (int y = 0; y < tmp.length; y++) {
                    if (tmp[y].matches("[0-9]*:[0-9]+\\.[0-9]+") == false) {
                        System.out.println("**********\t-site parameter format error: 'fragment probability', error at + " + tmp[y] + "\t***********");
                        System.exit(1);
                    }
                }
                siteCheck = true;
                
            } else if (site_list.get(x).contains(":") && site_list.get(x).contains(",")) { //fragment position
                // "2:1,3:0" names two fragments: a comma before "fragment:" starts a new ';' part.
                site_list.set(x, site_list.get(x).replaceAll(",([0-9]*:)", ";$1"));
                tmp = site_list.get(x).split(";");
                for (int y = 0; y < tmp.length; y++) {
                    if (tmp[y].matches("[0-9]*:[0-9,]+") == false) {
                        System.out.println("**********\t-site parameter format error: 'fragment position', error at + " + tmp[y] + "\t***********");
                        System.exit(1);
                    }
                }
                siteCheck = true;
            } else if (site_list.get(x).contains(",")) {   //direct position
               tmp = site_list.get(x).split(",");
               for (int y = 0; y < tmp.length; y++) {
                    if (tmp[y].matches("[0-9]*") == false) {
                        System.out.println("**********\t-site parameter format error: 'direct position', error at + " + tmp[y] + "\t***********");
                        System.exit(1);
                    }
                }
                siteCheck = true;
            } else {
                if (debug) {
                    System.out.println("**********\t-site parameter format no in db\t***********");
                }
            }
        }
        // A warning only: the run continues even if no group matched a known format.
        if (siteCheck == false) {
            System.out.println("**********\t-site parameter format no in db\t***********");
        }
        // Mismatched counts are repaired only when there is one site group; otherwise the process
        // ends.
        if(rec.size() != site_list.size()) {
            System.out.println("**********\tparameter site and rec not mutch\t***********");
            
            // A single site is copied to match rec, and in beta mode its -b group with it. For
            // example, rec=1,2,3 with one site gives three identical sites. Any other mismatch
            // exits.
            if(site_list.size() == 1 && rec.size() != 1){
                System.out.println("program auto add to mutch");
                for(int x = site_list.size(); x < rec.size(); x++) {
                    site_list.add(site_list.get(0));
                    if (ComputeModel_BETA) {
                        b_list.add(b_list.get(0));
                    }
                }
            } else {
                System.out.println("program stop");
                System.exit(1);
            }
        }
        
        // The executable name follows the OS, and on non-Windows systems it also follows whether
        // os.arch contains "64".
        String gEF;
        if(osName.contains("indows")) {//on windows
            gEF = "genome.exe";
        } else if (System.getProperty("os.arch").indexOf("64") != -1) {//64bit
            gEF = "genome-linux-64bit";
        } else {//32bit
            gEF = "genome-linux-32bit";
        }
        
        File gE = new File(gPath, gEF);//genome exe file
        File gP = new File(gPath);             //genome exe path
        // The run stops unless the chosen executable exists and can be executed inside a gPath
        // directory.
        if(gE.canExecute() == false || gP.isDirectory() == false) {
            System.out.println("gE is not file || gP is not directory");
            System.out.println("gE\t" + gEF);
            System.out.println("gP\t" + gPath);
            System.exit(1);
        }
        File bP = new File(b36Path);           //b36P dir
        // rec is never empty here because of the default above. When it lists chromosomes, each
        // must have a readable file named "chr" plus its number in the b36 directory, for example
        // "chr5" for rec "5".
        if (rec.get(0).contains(".") == false) {
            for (int i = 0; i < rec.size(); i++) {
                File bC = new File(b36Path, "chr" + rec.get(i));  //b36C file
                if (bP.isDirectory() == false || bC.canRead() == false || bC.isFile() == false) {
                    System.out.println("bC is not file || bP is not directory || bC cano not read");
                    System.out.println("bC\t" + bC);
                    System.out.println("bP\t" + b36Path);
                    System.exit(1);
                }
            }
        }
        // Prints every setting before the run. The model is labelled "GRR" only when GRR is on and
        // logistic is off, which is the only GRR case left after the checks above. A grrMaf of
        // "p0p1" means no MAF option was given; otherwise the number of comma parts tells a range
        // from a fixed value.
        System.out.println("\n\n********** System and parameter info **********\n" +
            "SeqSIMLA version:\t" + ver+"\n" +
            "OperatingSystem:\t" + System.getProperty("os.name")+"\n" +
            "SunJavaVM arch:\t" + System.getProperty("os.arch")+"\n" + 
            "file separator arch:\t" + System.getProperty("file.separator")+"\n" +
            "path separator:\t" + System.getProperty("path.separator")+"\n" +
            "genomePath:\t" + gPath+"\n"+
            "b36 probability Path:\t" + b36Path+"\n"+
            "pop:\t" + pop+"\n" +
            "s:\t"+s_list + "\n"+
            "site_list:(position starts from 1)\t" + site_list + "\n"+
            "b_list:\t" + b_list+"\n" +
            "pieces(default:1):\t" + pieces+"\n" +
            "len(default:10000):\t" + len+"\n" +
            "rec:\t" + rec+"\n" +
            "Compute Mode:\t" + (ComputeModel_GRR == true && ComputeModel_BETA == false ? "GRR" : "BETA") + "\n" +
            "grr_probability:\t" + grr_probability + "\n" +
            "grr f0:\t" + grr_f0 + "\n" +
            "grr Maf type:\t" + (grrMaf.equals("p0p1") ? "p0 or p1 probability" 
                                    : (grrMaf.split(",").length == 2 ? "random probability: " + grrMaf : "fix probability: " + grrMaf)) + "\n" 
            + "PAR:\t" + par +"\n" +
            "seed:\t" + (seed != null ? seed : "random seed")+"\n" +
            "batch:\t" + batch_times +"\n"+
            "num_affect:\t"+ num_affect +"\n" +
            "disease_model:\t" + (beta_pow.equals("n") ? "a" : beta_pow) +"\n" +
            "prevalence:\t" + pre +"\n" +
            "debug_mode:\t" + debug +"\n" +
            "datatype family:\t" + family_count + "\n" +
            "datatype case:\t" + case_count + "\n" +
            "datatype control:\t" + control_count + "\n" +
            "*****************************\n\n"
        );
        System.out.println("********** program start **********");
        
        // All parsed settings are passed in one call, together with sb holding the raw option
        // text. The sizes of site_list, b_list (in logistic mode) and rec match at this point.
        _step_0 step = new _step_0();
        step.main(gPath, b36Path, batch_times, sb, pop, s_list, maf_value, site_list, b_list, par, ComputeModel_GRR, grr_probability, grr_f0, grrMaf, pieces, len, rec, family_count, case_count, control_count, num_affect, seed, prop, beta_pow, pre, debug);
        System.out.println("********** program end **********"); 
    }
    
    private static void version_info(){
        // Shared by the no-argument usage path and the "-v" option.
        System.out.println("\n\nThe current version is " + ver +"\n\n");
    }
}
