import java.io.File;
import java.io.FilenameFilter;

public
class EbusFileFilter implements FilenameFilter {
  private Ebus ebus;
  private char[] such;
  private int dateityp;

public
  EbusFileFilter(String such, int dateityp, Ebus ebus) {

  this.ebus = ebus;
  // On Windows the pattern and, in accept, the name are both upper-cased, so matching ignores case
  // there.
  if (this.ebus.ist_windows) {
    this.such = such.toUpperCase().toCharArray();
  } else {
    this.such = such.toCharArray();
  }
  this.dateityp = dateityp;

} // end of EbusFileFilter                                    *PUBLIC



public
boolean accept(File dir, String name) {

  boolean isDir = new File(dir, name).isDirectory();

  // Type 1 rejects directories and type 2 rejects plain files; any other value lets both through.
  if (isDir) {
    if (dateityp==1) return(false);
  } else {
    if (dateityp==2) return(false);
  }



  if (such.length==0) return(false);
  if (ebus.ist_windows) {
    name = name.toUpperCase();
  }


  return(passt(0, name, 0));
} // end of accept                                            *PUBLIC



// Matches the pattern from position i against the name from position j.
private
boolean passt(int i, String name, int j) {
int s1;

  while(i<such.length) {

    // Sternchen ?
    if (such[i]=='*') {
      s1=i;
      while((s1<such.length)&&(such[s1]=='*')) {
        s1++;
      }
      // Ende des Filters durch Sternchen
      if (s1>=such.length) return(true);

      // Der Rest des Musters wird ab jeder weiteren Position im Namen versucht
      for (;j<name.length(); j++) {
        if (passt(s1, name, j)) return(true);
      }
      return(false);

    }


    else {
      // Fragezeichen ?
      if (such[i]=='?') {
        if (j>=name.length()) return(false);
      }
      // Buchstabe ?
      else {
        if (j>=name.length()) return(false);
        if (such[i]!=name.charAt(j)) return(false);
      }
    }
    i++; j++;

  } //end of while


  // A match needs the whole name consumed; leftover characters fail.
  if (j==name.length()) return(true);
  return(false);
} // end of passt


} // end of EbusFileFilter
