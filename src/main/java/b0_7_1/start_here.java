/*
 * Reads the settings for a genetic disease simulation from the command line or from a parameter
 * file, checks them against each other and against the installed genome tool and chromosome data,
 * prints a summary, then passes every setting to _step_0.main. main decides where the arguments
 * come from: the help text, a file with one argument per line, or the raw arguments.
 * deal_parameter first parses all arguments in a single loop, then fills in defaults, then runs
 * its checks. Any setting that fails a hard check ends the run through System.exit(1) before the
 * simulation starts.
 */
package b0_7_1;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Scanner;
import java.util.StringTokenizer;

public class start_here {

    public static void main(String[] args) throws IOException, InterruptedException {
        
        
        // With no arguments, only the usage text and the example command lines are printed, and
        // nothing is simulated.
        if (args.length == 0)
        {
            System.out.println("\n\n========== program parameter ==========");
            System.out.println("-p: population number.");
            System.out.println("-s: fixed number of SNPs on a chromosome.");
            System.out.println("-rec: recombination rate.");
            System.out.println("-site: selection of disease loci.\n1\t1,3,5,7\n2\t2:1,3:0\n3\t1:0.2,2:0.1");
            System.out.println("-prop: the proportion of variants with allele frequencies < MAF in the output.");
            System.out.println("--mode-grr: if this flag is given in the command line, the GRR penetrance function will be used as the disease model.");
            System.out.println("-grr-p: the proportion of variants with protective alleles.");
            System.out.println("-par: the population attributable risk.");
            System.out.println("-grr-f0: the baseline probability for the GRR penetrance model.");
            System.out.println("-b: the conditional odds ratios for the disease.\n1\t0.2,0.4,0.6,0.3\n2\t0.34\n3\t(use -par=0.05)");
            System.out.println("\n-dt-f: number of families.");
            System.out.println("-numaff: the minimum number of affected siblings in the third generation.");
            System.out.println("-dt-cc: number of unrelated cases and controls.");
            System.out.println("-batch"
                    + " number of replicates of the simulated samples.");
            System.out.println("-seed"
                    + " the seed of random number generator.");
            
            System.out.println("\n\n1\tjava -jar ngs_algorithm_simulation.jar -p=100 -s=20 -site=1,3,5,6 -b=0.2,0.6,0.3,0.1 -pieces=3 -f=10 (multi-beta N value);");
            System.out.println("2\tjava -jar ngs_algorithm_simulation.jar -p=100 -s=20 -site=1,3,5,6 -b=0.34 -pieces=3 -f=10 (beta N only one value);");
            System.out.println("3\tjava -jar ngs_algorithm_simulation.jar -p=100 -s=20 -site=1,3,5,6 -par=0.05 -pieces=3 -f=10 (beta N use (log e ((PAR/(1-PAR)MAF)+1)));");
            System.out.println("4\tjava -jar ngs_algorithm_simulation.jar -file=parameter.setting");
            System.out.println("5\tjava -jar ngs_algorithm_simulation.jar -p=100 -s=20 -rec chr22 -pieces=3");
            System.out.println("\n3 -site=0,1,2,3,4,5;2,4,6,8,10,17;0,1,2,3,4,5;0,1,2,9,10,12 -b=0.732,1.2,1.6,1.3,1.5,1.9;1.5;1.5;1.5 -f=1000");
            System.out.println("\n\n\nTEST\n");
            System.out.println("-p=1,500 -s=20 -rec=0,23 -site=1:0.75,3:0.43,7:0.12,8:0.94,11:0.61/3:0.2,5:0.8,11:0.15 -f=10  -prop=0 -batch=1 --mode-grr -grr-p=73 -par=1.5 -grr-f0=1.735");
            System.out.println("-p=1,500 -s=20 -rec=0,23 -site=1:0.75,3:0.43,7:0.12,8:0.94,11:0.61/3:0.2,5:0.8,11:0.15  -prop=0 -batch=10 --mode-grr -grr-p=73 -par=1.5 -grr-f0=1.735 -dt-f=10 -dt-cc=100,50 -pre=0.1 -numaff=3");
            System.out.println("-Xmx20480m -p=1,1000 -b=2.0 --mode-beta -s=-1 -site=1,2,3,4,5 -dt-cc=1000,1000 -batch=100 -rec=1 -seed=123456\n");
        }else if(args.length == 1)
        {
            // A single argument that does not start with "-file=" matches no branch, so the
            // program ends without output.
            if(args[0].startsWith("-file=")){
                args[0]=args[0].replaceAll("-file=", "");
                System.out.println("********** load parameter from 'file' **********\n" + args[0] + "\n********************");
                // Each line of the file becomes one argument, spaces included, so a file with the
                // lines "-p=1,500" and "-s=20" behaves like those two command-line arguments.
                Scanner sc = new Scanner(new File(args[0]));
                ArrayList<String> newString = new ArrayList<String>();
                while(sc.hasNextLine())
                {
                    newString.add( sc.nextLine());
                }
                sc.close();
                
                // The lines are copied into an array so the file path and the command-line path
                // both reach deal_parameter in the same form.
                String[] newarray = new String[newString.size()];
                for(int i=0; i<newString.size(); i++)
                {
                    newarray[i]=newString.get(i);
                }
                
                deal_parameter(newarray);
            }
        }else
        {
            deal_parameter(args);
        }
        
    }
    
    /**
     * Parses every option into local variables, applies defaults, checks that the options agree,
     * checks that the genome executable and the chromosome files exist, and then runs _step_0 with
     * all the values. Any error it finds exits the JVM rather than throwing.
     */
    private static void deal_parameter(String[] args) throws FileNotFoundException, IOException, InterruptedException{
        
        // The arguments are copied before the loop below strips the option prefixes in place, so
        // sb keeps the original text that is passed on to _step_0.
        StringBuilder sb = new StringBuilder();
        for(int _i=0; _i<args.length; _i++)
        {
            sb.append(args[_i] + "\n");
        }
        
        
        // The genome tool directory and the probability data directory default by operating
        // system, and -gpath= and -b36path= can override them.
        String osName = System.getProperty("os.name");
        
        String gPath;
        if(osName.contains("Windows"))
        {
            gPath = "c:\\genome-0.2-Windows";
        }else
        {
            gPath = "/opt/genome-0.2-Linux";
        }
        String b36Path;
        if(osName.contains("Windows"))
        {
            b36Path = "c:\\genome-0.2-Windows\\b36_probability";
        }else
        {
            b36Path = "/opt/genome-0.2-Linux/b36_probability";
        }
        
        // Population default: the first number counts the values that follow, so "1 10000" is one
        // population of 10000.
        String pop = "1 10000";
        
        // "-1" is the value that the rec/s check below pairs with chromosome-based rec values.
        String s_list="-1";
        // No argument changes maf_value in this method, so it reaches _step_0 as zero.
        BigDecimal maf_value= new BigDecimal("0");
        // A null seed is reported as "random seed" in the summary.
        String seed=null;
        ArrayList<String> site_list = new ArrayList<String>();
        ArrayList<ArrayList<BigDecimal>> b_list= new ArrayList<ArrayList<BigDecimal>>();
        BigDecimal par = new BigDecimal("0.05");
        boolean ComputeModel_GRR = false;
        boolean ComputeModel_BETA = false;
        BigDecimal grr_probability = new BigDecimal("0");
        BigDecimal grr_f0 = new BigDecimal("0.05");
        ArrayList<String> rec= new ArrayList<String>();
        ArrayList<Integer> pieces= new ArrayList<Integer>();
        ArrayList<Integer> len= new ArrayList<Integer>();
        Integer prop = 0;
        int family_count=0;
        int case_count=0;
        int control_count=0;
        int num_affect=1;
        int batch_times = 1;
        // Stays "n" unless a --d or --r flag is given.
        String beta_pow = "n";
        BigDecimal pre = new BigDecimal("0.05");
        boolean debug = false;
        
        System.out.println("********** loading parameter from argument start **********");
        for(int i=0; i<args.length; i++)
            System.out.print(args[i] + " ");
        System.out.println("\n********** loading parameter from argument end **********");
        
        
        // Each argument is tested against every option in turn. When an option matches, its prefix
        // is removed from args[i], so the tests that follow see only the value part.
        for(int i=0; i<args.length; i++)
        {
            if(args[i].startsWith("-gpath="))
            {
                args[i]=args[i].replaceAll("-gpath=", "");
                gPath = args[i];
            }
            
            // -b36path= must come before -rec= in the arguments, because the -rec branch reads
            // chr_length from b36Path as soon as it meets that argument.
            if(args[i].startsWith("-b36path="))
            {
                args[i]=args[i].replaceAll("-b36path=", "");
                b36Path = args[i];
            }
            
            if(args[i].startsWith("-pre="))
            {
                args[i]=args[i].replaceAll("-pre=", "");
                pre = new BigDecimal(args[i]);
            }
            
            if(args[i].startsWith("--debug"))
            {
                debug=true;
            }
            
            // "--debug" also starts with "--d", so it is excluded here. If both --d and --r forms
            // appear, the later argument decides beta_pow.
            if(args[i].startsWith("--d") && !args[i].startsWith("--debug"))
            {
                beta_pow = "dominout";
            }
            if(args[i].startsWith("--r"))
            {
                beta_pow = "recessive";
            }
            
            if(args[i].startsWith("-numaff="))
            {
                args[i]=args[i].replaceAll("-numaff=", "");
                num_affect=Integer.parseInt(args[i]);
                // Any value other than 1, 2 or 3 is replaced by 1 with a warning, and the run
                // continues.
                if(num_affect != 1 && num_affect != 2 && num_affect != 3){
                    System.out.println("********** num_affect must only 1 or 2 or 3 **********");
                    System.out.println("********** program reset default value : 1 **********");
                    num_affect=1;
                }
            }
         
            if(args[i].startsWith("-batch="))
            {
                args[i]=args[i].replaceAll("-batch=", "");
                batch_times=Integer.parseInt(args[i]);
            }
            
            if(args[i].startsWith("-prop="))
            {
                args[i]=args[i].replaceAll("-prop=", "");
                prop=Integer.parseInt(args[i]);
                // Unlike -numaff, a bad -prop value stops the program.
                if(prop != 1 && prop != 0){
                    System.out.println("********** prop must 0 or 1 **********");
                    System.exit(1);
                }
            }
            
            // pop is rebuilt from scratch, so only the last -p= argument counts.
            if(args[i].startsWith("-p="))
            {
                pop="";
                args[i]=args[i].replaceAll("-p=", "");
                String[] p = args[i].split(",");
                // A single value is read as one population: "-p=500" gives pop "1 500".
                if(p.length==1)
                {
                    System.out.println("**********	pop must 2 number	**********");
                    pop="1 " + p[0];
                    System.out.println("**********	your pop number is " + p[0] + " system will change to 1 " + pop + "	**********");
                }else if(p.length != Integer.parseInt(p[0])+1)
                {
                    System.out.println("**********	pop number error: " + args[i] + "	**********");
                    System.exit(1);
                }else
                {
                    for(int x=0; x<p.length; x++)
                    {
                        pop=pop + p[x] + " ";
                    }
                }
            }
            
            if(args[i].startsWith("-dt-f="))
            {
                args[i]=args[i].replaceAll("-dt-f=", "");
                family_count=Integer.valueOf(args[i]);
            }
            
            if(args[i].startsWith("-dt-cc="))
            {
                args[i]=args[i].replaceAll("-dt-cc=", "");
                String[] _tmp = args[i].split(",");
                // A -dt-cc value that is not exactly two numbers only prints a warning, leaving
                // the case and control counts at their earlier values.
                if(_tmp.length != 2)
                {
                    System.out.println("********** datatype cc must 2 value **********");
                }else
                {
                    case_count = Integer.parseInt(_tmp[0]);
                    control_count = Integer.parseInt(_tmp[1]);
                }
            }
            
            if(args[i].startsWith("-s="))
            {
                args[i]=args[i].replaceAll("-s=", "");
                // Accepts a digit string or exactly "-1". Any other value, such as "-5" or "20a",
                // stops the program.
                if(args[i].matches("[0-9]*") || args[i].equals("-1"))
                {
                    s_list=args[i];
                }else
                {
                    System.out.println("**********	parameter error in -s [" + args[i] + "]	**********");
                    System.out.println("**********	only accept INTEGER	**********");
                    System.exit(1);
                }
            }
            
            // Tokens from -rec= are added to the list of either chromosome names or recombination
            // probabilities. Tokens that contain "." are treated as probabilities throughout this
            // method.
            if(args[i].contains("-rec="))
            {
                args[i]=args[i].replaceAll("-rec=", "");
                if(args[i].equals("all"))
                {
                    // "all" expands to chromosome names "1" through "22".
                    for(int ii=1; ii<=22; ii++){
                        rec.add(String.valueOf(ii));
                    }
                }else
                {
                    StringTokenizer stk = new StringTokenizer(args[i], ",");
                    while(stk.hasMoreTokens())
                    {
                        rec.add(stk.nextToken());
                    }
                }
                
                // chr_length is read as tab-separated lines. After "chr" is removed, column 0 is
                // the key, column 1 goes to the length map and column 3 goes to the pieces map.
                Scanner sc = new Scanner(new File(b36Path+ java.lang.System.getProperty("file.separator") + "chr_length"));
                
                HashMap p = new HashMap<>();
                HashMap l = new HashMap<>();
                
                while(sc.hasNextLine())
                {
                    String[] _tmp = sc.nextLine().replace("chr", "").split("\t");
                    l.put(_tmp[0], _tmp[1]);
                    p.put(_tmp[0], _tmp[3]);
                }
                System.out.println("len\t"+l);
                System.out.println("pieces\t"+p);
                sc.close();
                
                
                
                for(int ii=0; ii<rec.size(); ii++)
                {
                    // Probability entries such as "0.0001" have no row in chr_length, so they add
                    // nothing to len or pieces. Each chromosome name adds one length and one
                    // pieces count.
                    if(!rec.get(ii).contains("."))
                    {
                        len.add(Integer.parseInt(l.get(rec.get(ii)).toString()));
                        pieces.add(Integer.parseInt(p.get(rec.get(ii)).toString()));
                    }
                }
     
                System.out.println("len\t"+len);
                System.out.println("pieces\t"+pieces);
                
                // The maps are only needed to fill len and pieces, so they are emptied once that
                // is done.
                p.clear();l.clear();
                
            }else
            {
                // -len= and -pieces= append to the same lists that -rec fills, so giving both adds
                // the explicit values after or before the looked-up ones, depending on argument
                // order.
                if(args[i].contains("-len="))
                {
                    args[i]=args[i].replaceAll("-len=", "");
                    StringTokenizer stk = new StringTokenizer(args[i], ",");
                    while(stk.hasMoreTokens())
                    {
                        len.add(Integer.parseInt(stk.nextToken()));
                    }
                }

                if(args[i].contains("-pieces="))
                {
                    args[i]=args[i].replaceAll("-pieces=", "");
                    StringTokenizer stk = new StringTokenizer(args[i], ",");
                    while(stk.hasMoreTokens())
                    {
                        pieces.add(Integer.parseInt(stk.nextToken()));
                    }
                }
            }
            
            if(args[i].contains("-par="))
            {
                args[i]=args[i].replaceAll("-par=", "");
                par = new BigDecimal(args[i]);
                // PAR must lie in [0, 1], and both ends are allowed.
                if(par.compareTo(BigDecimal.ZERO)==-1||par.compareTo(BigDecimal.ONE)==1){
                    System.out.println("The PAR value must be between 0 and 1!");
                    System.exit(1);
                }
            }
            
            // The two mode flags cancel each other, so the one that comes last in the arguments
            // wins.
            if(args[i].contains("--mode-beta"))
            {
                ComputeModel_GRR=false;
                ComputeModel_BETA=true;
            }
            if(args[i].contains("--mode-grr"))
            {
                ComputeModel_GRR=true;
                ComputeModel_BETA=false;
            }
            if(args[i].contains("-grr-p"))
            {
                args[i]=args[i].replaceAll("-grr-p=","");
                // The protective-allele share is a whole-number percentage from 0 to 100 and is
                // kept as a BigDecimal.
                if(Integer.parseInt(args[i])>=0&&Integer.parseInt(args[i])<=100){
                    grr_probability = new BigDecimal(args[i]);
                }else
                {
                    System.out.println("**********	parameter error at -grr-p: must in 0 - 100	**********");
                    System.exit(1);
                }
            }
            if(args[i].contains("-grr-f0"))
            {
                args[i]=args[i].replaceAll("-grr-f0=","");
                // f0 must lie in [0, 1], and both ends are allowed.
                if(new BigDecimal(args[i]).compareTo(BigDecimal.ZERO)==-1||new BigDecimal(args[i]).compareTo(BigDecimal.ONE)==1){
                    System.out.println("The GRR-f0 value must be between 0 and 1!");
                    System.exit(1);
                }else{
                    grr_f0 = new BigDecimal(args[i]);
                }
            }
            
            ArrayList<String> site_content=null;
            if(args[i].startsWith("-site="))
            {
                args[i]=args[i].replaceAll("-site=", "");
                // "/" separates groups of disease loci, one group for each rec entry:
                // "1:0.75,3:0.43/3:0.2" adds two groups.
                StringTokenizer stk = new StringTokenizer(args[i], "/");

                while(stk.hasMoreTokens())
                {
                    String _next = stk.nextToken();
                    site_list.add(_next);
                }
            
            }
            
            if(args[i].startsWith("-b="))
            {
                args[i]=args[i].replaceAll("-b=", "");
                // "/" separates the -b groups in the same way, and each group is a comma list:
                // "0.2,0.4/0.3" gives [[0.2, 0.4], [0.3]].
                StringTokenizer stk = new StringTokenizer(args[i], "/");
                while(stk.hasMoreTokens())
                {
                    ArrayList<BigDecimal> b_content = new ArrayList<BigDecimal>();
                    
                    String[] _tmp = stk.nextToken().split(",");
                    for(int x=0; x<_tmp.length; x++)
                    {
                        b_content.add(new BigDecimal(_tmp[x]));
                    }
                    b_list.add(b_content);
                }
            }
            
            if(args[i].startsWith("-seed="))
            {
                args[i]=args[i].replaceAll("-seed=", "");
                // A seed must be all digits, and anything else stops the program.
                if(args[i].matches("[0-9]*"))
                {
                    seed=args[i];
                }else
                {
                    System.out.println("********** seed vale error **********");
                    System.exit(1);
                }
            }
            
        }
        // -b values select the logistic model when no mode flag was given.
        if(!ComputeModel_GRR && !ComputeModel_BETA && b_list.size() > 0)
            ComputeModel_BETA=true;
        
        if(debug){
            System.out.println("b_list:"+"\t"+b_list.size()+"\t"+b_list);
            System.out.println("site_list:"+"\t"+site_list.size()+"\t"+site_list);
        }
        
        // In the logistic model, each site group needs its own -b group. This is checked before
        // site groups are copied for extra rec entries, so "-site=1,3/2,4" needs two -b groups.
        if(b_list.size() != site_list.size() && ComputeModel_BETA)
        {
            System.out.println("********** b_list size not equal site_list size **********");
            System.exit(1);
        }
        
            
            // These defaults apply only when no -rec, -len or -pieces value filled the lists.
            if(len.size() == 0)
            {
                len.add(Integer.parseInt("10000"));
            }
            
            if(pieces.size() == 0)
            {
                pieces.add(Integer.parseInt("1"));
            }
            
            if(rec.size() == 0)
            {
                // With no -rec given, rec becomes a probability, so the rec/s check below then
                // requires -s.
                rec.add("0.0001");
            }
            
            if(debug)
                System.out.println("********** compute GRR mode info :" + ComputeModel_GRR + " **********");

            ///// QC -  start
            if(site_list.size()==0)
            {
                // Checked after parsing, because -site= can appear anywhere in the arguments.
                System.out.println("Disease loci (-site) must be specified!");
                System.exit(1);
            }
            // The run continues only if exactly one model is chosen: either --mode-grr, or
            // --mode-beta or -b values.
            if((!ComputeModel_GRR&&!ComputeModel_BETA)||(ComputeModel_GRR&&ComputeModel_BETA))
            {
                System.out.println("Which disease model would you like to use? Logistic model (-b) or the GRR model (--mode-grr)?");
                System.exit(1);
            }
            
            // if not use GRR mode, set to default
            if(ComputeModel_BETA){
                // In the logistic model, any -grr-p or -grr-f0 values given are replaced by the
                // defaults before they are passed on.
                grr_probability = new BigDecimal("0");
                grr_f0 = new BigDecimal("0.05");
            }
            
            // check rec and s
            if(rec.size()!=0&&!rec.get(0).contains("."))
            {
                // When the first rec value is a chromosome name, s_list is forced to "-1" even if
                // -s was given.
                s_list="-1";
            }else if(rec.size()!=0&&rec.get(0).contains(".")&&"-1".equals(s_list))
            {
                // When the first rec value is a probability, an explicit -s count is required.
                System.out.println("**********	rec value not chr just probability, so please input '-s'	**********");
                System.exit(1);
            }
            
            // Set when at least one site group matches a known format. It only controls the
            // warning below.
            boolean siteCheck=false;
            // check site
            for(int x=0; x<site_list.size(); x++)
            {
                
                // Pairs of fragment and probability, such as "1:0.75,3:0.43". Every
                // comma-separated part must match digits, a colon and a decimal, so "3:1" is
                // rejected.
                if(site_list.get(x).contains(".")&&site_list.get(x).contains(":"))
                {
                    // 1:0.95,3:0.43,7:0.12/3:0.2,5:0.8
                    String[] _tp2 = site_list.get(x).split(",");
                    for(int y=0; y<_tp2.length; y++)
                    {
                        if(!_tp2[y].matches("[0-9]*:[0-9]+\\.[0-9]+"))
                        {
                            System.out.println("**********	-site parameter format error: 'fragment probability', error at + "+_tp2[y]+"	***********");
                            System.exit(1);
                        }
                    }
                    siteCheck=true;
                }else if(site_list.get(x).contains(":") && site_list.get(x).contains(",")){
                    // 1:433,634,59374;2:555,345/3:435,3456,234
                    // "2:1,3:0" names two fragments: a comma before "fragment:" starts a new ';' part.
                    site_list.set(x, site_list.get(x).replaceAll(",([0-9]*:)", ";$1"));
                    // After the rewrite, "1:433,634,2:555" becomes "1:433,634;2:555", so each ';'
                    // part holds a fragment number and its list of positions.
                    String[] _tp3 = site_list.get(x).split(";");
                    for(int y=0; y<_tp3.length; y++)
                    {
                        // Each part must be a fragment number, a colon, and then digits and
                        // commas, such as "2:555,345".
                        if(!_tp3[y].matches("[0-9]*:[0-9,]+"))
                        {
                            System.out.println("**********	-site parameter format error: 'fragment position', error at + "+_tp3[y]+"	***********");
                            System.exit(1);
                        }
                    }
                    siteCheck=true;
                }else if(site_list.get(x).contains(","))
                {
                    // 123434,44444
                    String[] _tp1 = site_list.get(x).split(",");
                    // Plain positions such as "1,3,5,7". Every part must be digits only.
                    for(int y=0; y<_tp1.length; y++)
                    {
                        if(!_tp1[y].matches("[0-9]*"))
                        {
                            System.out.println("**********	-site parameter format error: 'direct position', error at + "+_tp1[y]+"	***********");
                            System.exit(1);
                        }
                    }
                    siteCheck=true;
                }else
                {
                    // A group with no comma, such as a single position "5", matches no format and
                    // is reported only in debug mode.
                    if(debug)
                    System.out.println("**********	-site parameter format no in db	***********");
                    
                }
            }
            
            // An unrecognised site format prints a warning, but the run is not stopped.
            if(!siteCheck)
            {
                System.out.println("**********	-site parameter format no in db	***********");
            }
            
            // check rec size to site size
            if(rec.size()!=site_list.size())
            {
                System.out.println("**********	parameter site and rec not mutch	***********");
                // A single site group is copied once for each extra rec entry. With rec "1,2,3"
                // and one group, site_list ends with three equal groups. Any other size mismatch
                // stops the program.
                if(site_list.size()==1&&rec.size()!=1)
                {
                    System.out.println("program auto add to mutch");
                    for(int x=site_list.size(); x<rec.size(); x++)
                    {
                        site_list.add(site_list.get(0));
                        if(ComputeModel_BETA)
                        {
                            // The same b_list element object is added again, so all copied groups
                            // share one list of coefficients.
                            b_list.add(b_list.get(0));
                        }
                    }
                }else
                {
                    System.out.println("program stop");
                    System.exit(1);
                }
            }
            
            
            
            // The executable name depends only on whether the JVM architecture string contains
            // "64".
            String gEF = (System.getProperty("os.arch").indexOf("64")!=-1)?"genome-linux-64bit":"genome-linux-32bit";
            File gE = new File(gPath, gEF);
            File gP = new File(gPath);
            
            // The genome directory must exist and must contain that executable with execute
            // permission.
            if(!gE.canExecute()||!gP.isDirectory()){
                System.out.println("gE is not file || gP is not directory");
                System.out.println("gE\t"+gEF);
                System.out.println("gP\t"+gPath);
                System.exit(1);
            }
            
            File bP = new File(b36Path);
            
            // Only chromosome-based rec values need data files, and each one must be a readable
            // file named "chr" plus the name, for example "chr22", under b36Path.
            if(!rec.get(0).contains("."))
            {
                for(int i=0; i<rec.size(); i++)
                {

                    File bC = new File(b36Path, "chr"+rec.get(i));
                    if(!bP.isDirectory()||!bC.canRead()||!bC.isFile()){

                        System.out.println("bC is not file || bP is not directory || bC cano not read");
                        System.out.println("bC\t"+bC);
                        System.out.println("bP\t"+b36Path);
                        System.exit(1);
                    }
                }
            }
            
            ///// QC -  end
            
            
            System.out.println("\n\n********** info start **********\n"
                    + "OperatingSystem:\t" + System.getProperty("os.name") + "\n"
                    + "SunJavaVM arch:\t" + System.getProperty("os.arch") + "\n"
                    + "file separator arch:\t" + java.lang.System.getProperty("file.separator") + "\n"
                    + "path separator:\t" + java.lang.System.getProperty("path.separator") + "\n"
                    + "genomePath:\t" + gPath +"\n"
                    + "b36 probability Path:\t" + b36Path +"\n"
                    + "pop:\t"+ pop +"\n"
                    + "s:\t"+ s_list +"\n"
                    + "maf:\t" + maf_value +"\n"
                    + "site_list:(if input is direct position, plz +1)\t"+site_list + "\n"
                    + "b_list:\t"+ b_list + "\n"
                    + "pieces(default:1):\t"+ pieces + "\n"
                    + "len(default:10000):\t" + len + "\n"
                    + "rec:\t" + rec + "\n"
                    + "datatype(family, case, control):\t" + family_count + "," + case_count + "," + control_count + "\n"
                    + "Compute Mode:\t" + ((ComputeModel_GRR&&!ComputeModel_BETA)?"GRR":"BETA") + "\n"
                    + "grr_probability:\t" + grr_probability + "\n"
                    + "PAR:\t" + par + "\n"
                    + "grr f0:\t" + grr_f0 + "\n"
            
                    + "seed:\t" + (seed==null?"random seed":seed) + "\n"
                    + "batch:\t" + batch_times + "\n"
                    + "prop:\t" + prop + "\n"
                    + "num_affect:\t" + num_affect + "\n"
                    + "beta_pow:\t" + beta_pow + "\n"
                    + "prevalence:\t" + pre + "\n"
                    + "debug_mode:\t" + debug + "\n"
            
                    + "datatype family:\t" + family_count + "\n"
                    + "datatype case:\t" + case_count + "\n"
                    + "datatype control:\t" + control_count + "\n"
            
                    + "********** info end **********\n\n");
            
            System.out.println("********** program start **********");
            
            // Every parsed and checked value is passed on here, together with sb, which holds the
            // original argument text.
            _step_0 step = new _step_0();
            step.main(gPath, b36Path, batch_times, sb, pop, s_list, maf_value, site_list, b_list, par, ComputeModel_GRR, grr_probability,  grr_f0, pieces, len, rec, family_count, case_count, control_count, num_affect, seed, prop, beta_pow, pre, debug);

        // Printed after _step_0.main returns. A System.exit call anywhere before this point ends
        // the run without printing this line.
        System.out.println("********** program end **********");

    }
    
}
