/*
 * Holds one index key of a data file. It builds the key bytes from the file's current field
 * values, compares keys, and keeps saved copies of them. A key with a number other than 0 carries
 * 4 extra bytes holding a record number, low byte first. During reorganisation, schreibenH writes
 * blocks of keys from array into the work file kleinname+".h"+nr. mergeH then merges runs of
 * blocks three at a time through the file ".h99" until one run covers all blocks. verarbeitenH
 * reads the result back block by block and passes each block to verarbeitenInsert, which inserts
 * into the index and, for key 0, handles duplicate keys. Every file access takes
 * idatei.dateiSperren's lock and does its seeks inside ebusmain.seek_sync.
 */
import java.io.File;
import java.io.RandomAccessFile;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;

/**
 *  Klasse interne Keys
**/
public class EbusIndexKey {
  /**
   * Key number; 0 means the key has no appended record number and is checked for duplicates in
   * verarbeitenInsert.
   */
  public int          nr;
  /**
   * 'J' leaves the bytes of non-packed fields in their original case; any other value uppercases
   * them while the key is built.
   */
  public char         grossKey;
  public int          laenge;
  /**
   * Stored key length: laenge alone for key 0, otherwise laenge plus 4 record-number bytes, e.g.
   * laenge 10 with nr 2 gives 14.
   */
  public int          laenge_i1;
  /**
   * Comma-separated field indexes into idatei's field arrays, e.g. "3,4,7".
   */
  public String       felder;
  public int          keyfeld_anz;
  private EbusIndexFile  idatei;
  /**
   * Working key of laenge_i1 bytes, filled by keyAufbauen, holenKey or verarbeitenInsert and read
   * by the compare methods.
   */
  public byte[]       key;
  /**
   * Last key of the previous block during the reorganisation of key 0; null until the first block
   * has been processed.
   */
  public byte[]       last_reorgkey;
  /**
   * Key of only laenge bytes, with no record number, built by jniKeyAufbauen.
   */
  public byte[]       jnikey;
  private byte[]       sichkey;
  private byte[]       sichkeySelect;
  public byte[]       altkey;
  public int[]        keyfelder;
  public char[]       hkey;
  /**
   * Set to 1 by the constructor when any key field has type 'A'; enables the umlaut handling and
   * convert_tab in the key builders.
   */
  private int          konvertieren=0;
  /**
   * Sort buffer for reorganisation; every entry is assumed to have the key length of array[0].
   */
  public EbusIndexSortKey[]  array;
  public int           arraySize;
  public int           arrayBelegt;
  public int           arrayBloecke;
  /**
   * Number of entries in the last block, recorded by schreibenH and used by mergeH and
   * verarbeitenH for the final block.
   */
  private int          arrayLetzteAnzahl;
  /**
   * Set true when a duplicate primary record was marked deleted, and false when the user cancels
   * at a duplicate.
   */
  public boolean       reorg_wiederholen=false;
  private EbusMain      ebusmain;


  public EbusIndexKey(EbusIndexFile pidatei, int pnr, char pgrossKey, int plaenge, String pfelder) {
    idatei=pidatei;
    ebusmain=idatei.ebusmain;
    nr=pnr;
    grossKey=pgrossKey;
    laenge=plaenge;

    // Only keys other than 0 reserve 4 trailing bytes for the record number written by setLong.
    if (nr==0)
      laenge_i1=laenge;
    else
      laenge_i1=laenge+4;
    felder=pfelder;

    key=new byte[laenge_i1];
    jnikey=new byte[laenge];
    sichkey=new byte[laenge_i1];
    sichkeySelect=new byte[laenge_i1];
    altkey=new byte[laenge_i1];
    hkey=new char[laenge];
    last_reorgkey=null;

    // One field more than there are commas, so "3,4,7" gives 3; an empty felder still counts 1 and
    // then fails in parseInt.
    keyfeld_anz=1;
    for (int i=0;i<felder.length();i++) {
      if (felder.charAt(i)==',') {
        keyfeld_anz++;
      }
    }

    keyfelder=new int[keyfeld_anz];

    // alt is the position of the previous comma, starting at -1; when no further comma is found,
    // the rest is the last field and d=0 ends the loop. For "3,4,7" the loop parses "3", "4", then
    // "7".
    int alt=-1,d=1,i=-1,j;
    while (d!=0) {
      int neu=felder.indexOf(",",alt+1);
      if (neu==-1) {
        d=0;
        j=Integer.parseInt(felder.substring(alt+1));
      } else
        j=Integer.parseInt(felder.substring(alt+1,neu));
      i++;
      keyfelder[i]=j;
      // j must be a valid field index, or feldtyp throws.
      if (idatei.feldtyp[j]=='A')
        konvertieren=1;
      alt=neu;
    }
  }

  public void altkeySichern() {
    System.arraycopy(key,0,altkey,0,laenge_i1);
  }

  public void altkeyWiederHerstellen() {
    System.arraycopy(altkey,0,key,0,laenge_i1);
  }

  /**
   *  Gross- und kleinschr. KeyInfo
  **/
  public String getKeyString() {
    // Ergebnis: laenge, dann je zusammenhaengender Feldgruppe 0x7f Position '}' Laenge

    String s="";
    int alt=-1,a,b;
    int pos=-1;
    int neu;
    boolean d=true;

    // Example: felder "3,4,7" with non-packed lengths 5, 2 and 4 and laenge 11. Fields 3 and 4 are
    // adjacent, so they form one group of 7 bytes starting at getFieldPos(3); field 7 forms a
    // group of 4. The result is "11", then 127, the position, '}', 7, then 127, the position, '}',
    // 4.
    s=String.valueOf(laenge);

    pos=0;
    int pos_alt=0;
    while (d) {
      neu=felder.indexOf(",",alt+1);
      if (neu==-1) {
        d=false;
        a=Integer.parseInt(felder.substring(alt+1));
        b=0;
      } else {
        a=Integer.parseInt(felder.substring(alt+1,neu));
        // b is the next field number, read ahead to see whether the group continues; for the last
        // field it stays 0, which closes the group.
        b=felder.indexOf(",",neu+1);
        if (b==-1) {
          b=Integer.parseInt(felder.substring(neu+1));
        } else {
          b=Integer.parseInt(felder.substring(neu+1,b));
        }
      }
      // pos is 0 only at the start of a group, so pos_alt keeps the group's first field for
      // getFieldPos.
      if (pos==0)
        pos_alt=a;
      // A packed field takes feldlaenge/2+1 bytes, e.g. 7 digits take 4 bytes.
      if (idatei.feldtyp[a]=='P')
        pos=pos+idatei.feldlaenge[a]/2+1;
      else
        pos=pos+idatei.feldlaenge[a];
      if (b==a+1) {
      } else {
        s=s+Character.toString((char)127)+String.valueOf(idatei.getFieldPos(pos_alt))+Character.toString((char)125)+String.valueOf(pos);
        pos=0;
      }
      alt=neu;
    }
    return s;
  }

  /**
   * Reads 4 key bytes at pos, low byte first: bytes 01 02 00 00 give 513.
   */
  private int getLong(int pos) {
  int i;

    i=(key[pos+3]&0xff);
    i<<=8;
    i+=(key[pos+2]&0xff);
    i<<=8;
    i+=(key[pos+1]&0xff);
    i<<=8;
    i+=(key[pos]&0xff);
    return i;
  }

  public void holenKey() {
  int i;

    // Copies entry number indexsatz.pos (counted from 1) out of the index record. Entries begin at
    // byte 11 and are laenge_i1+4 bytes apart, so pos 2 with laenge_i1 14 starts at byte 29.
    for (i=0;i<laenge_i1;i++)
      key[i]=idatei.indexsatz.daten[i+11+((idatei.indexsatz.pos-1)*(laenge_i1+4))];
  }

  /**
   *  key aufbauen.
  **/
  public void jniKeyAufbauen() {
    int i,j,k;

    // Packed fields are copied byte for byte from the string returned by packen. Other fields give
    // one byte per character of feldlaenge characters, so the field lengths must add up to laenge.
    k=0;
    for (i=0;i<keyfeld_anz;i++) {
      if (idatei.feldtyp[keyfelder[i]]=='P') {
          String s=idatei.packen(idatei.feldwert[keyfelder[i]],idatei.feldlaenge[keyfelder[i]]);
          for (j=0;j<s.length();j++) {
            jnikey[k++]=(byte)s.charAt(j);
          }
      } else {
        for (j=0;j<idatei.feldlaenge[keyfelder[i]];j++) {
          byte b=(byte)idatei.feldwert[keyfelder[i]].charAt(j);
          // The empty statement keeps the byte unchanged when grossKey is 'J'.
          if (grossKey=='J')
            ;
          else
            if (konvertieren==1&&!ebusmain.ansi) {
              int k1=(int)b;
              k1&=0xff;
              // Only a to z and the three commented umlaut codes are changed here; every other
              // byte passes through unchanged.
              if (k1>=(byte)'a'&&k1<=(byte)'z')
                b=(byte)Character.toUpperCase((char)b);
              else if (k1==228)  // ä (228)
                b=-60; // Ä
              else if (k1==246)  // ö
                b=-42; // Ö
              else if (k1==252)  // ü
                b=-36; // Ü
            } else
              b=(byte)Character.toUpperCase((char)b);
          // Without ansi, every byte goes through ansiToOem_tab and, for keys with 'A' fields,
          // also through convert_tab; b&0xff keeps the table index between 0 and 255.
          if (!ebusmain.ansi) {
            b=(byte)idatei.ansiToOem_tab[b&0xff];
            if (konvertieren==1)
              b=(byte)idatei.convert_tab[b&0xff];
          }
          jnikey[k++]=b;
        }
      }
    }
  }

  /**
   *  key aufbauen.
  **/
  public void keyAufbauen(long satz, boolean convert) {
    int i,j,k;

    // Same steps as jniKeyAufbauen, but the result goes into key, and the umlaut mapping and
    // convert_tab apply only when convert is true.
    k=0;
    for (i=0;i<keyfeld_anz;i++) {
      if (idatei.feldtyp[keyfelder[i]]=='P') {
          String s=idatei.packen(idatei.feldwert[keyfelder[i]],idatei.feldlaenge[keyfelder[i]]);
          for (j=0;j<s.length();j++) {
            key[k++]=(byte)s.charAt(j);
          }
      } else {
        for (j=0;j<idatei.feldlaenge[keyfelder[i]];j++) {
          byte b=(byte)idatei.feldwert[keyfelder[i]].charAt(j);
          if (grossKey=='J')
            ;
          else if (konvertieren==1&&!ebusmain.ansi&&convert) {
            int k1=(int)b;
            k1&=0xff;
            if (k1>=(byte)'a'&&k1<=(byte)'z')
              b=(byte)Character.toUpperCase((char)b);
            else if (k1==228)  // ä (228)
              b=-60; // Ä
            else if (k1==246)  // ö
              b=-42; // Ö
            else if (k1==252)  // ü
              b=-36; // Ü
          } else
            b=(byte)Character.toUpperCase((char)b);
          if (!ebusmain.ansi) {
            b=(byte)idatei.ansiToOem_tab[b&0xff];
            if (konvertieren==1&&convert)
              b=(byte)idatei.convert_tab[b&0xff];
          }
          key[k++]=b;
        }
      }
    }
    // k equals laenge here when the field lengths add up to it, so the record number fills the
    // last 4 of the laenge_i1 bytes.
    if (nr!=0)
      setLong(k,satz);
  }

  public void keySichern() {
    System.arraycopy(key,0,sichkey,0,laenge_i1);
  }

  public void keySichernSelect() {
    System.arraycopy(key,0,sichkeySelect,0,laenge_i1);
  }

  public int keyVergleich(byte[] key1,byte[] key2,int len) {
  int l,i,i1,i2;

    // Compares the key bytes as unsigned values. For keys other than 0 it then compares the
    // trailing record numbers as signed ints, so keys with equal text and numbers 5 and 9 give -1.
    // The result is -1, 0 or 1.
    l=len;
    if (nr>0)
      l-=4;
    for (i=0;i<l;i++) {
      if ((key1[i]&0xff)<(key2[i]&0xff))
        return -1;
      else if ((key1[i]&0xff)>(key2[i]&0xff))
        return 1;
    }
    if (nr>0) {
      i1=EbusStatic.getLong(key1,l);
      i2=EbusStatic.getLong(key2,l);
      if (i1<i2)
        return -1;
      else if (i1>i2)
        return 1;
    }
    return 0;
  }

  public void keyWiederHerstellen() {
    System.arraycopy(sichkey,0,key,0,laenge_i1);
  }



  public void loeschenHDatei() {
    String n;
    File f;

    try {
      // An empty path makes the name relative to the working directory; a failed delete or any
      // exception is passed over silently.
      n=idatei.kleinname+".h"+nr;
      if (idatei.path.equals(""))
        f=new File(n);
      else
        f=new File(idatei.path,n);
      f.delete();
    } catch (Exception e) {
    }
  }

  /**
   *  Sortieren/Mergen der Haupt-i-Datei.
  **/
  public int mergeH() {
    File f,fp;
    boolean fertig;
    byte[] arrayp1,arrayp2,arrayp3;
    byte[] arrayl1,arrayl2,arrayl3;
    byte[] arrayAus;
    byte[] zwArray;
    int p,j,last,i1,i2,i3,max,maxp,laenge,p1,p2,p3;
    int posp1,posp2,posp3;
    int schritt,z1,z2,z3;
    String s;
    RandomAccessFile raf1=null,raf1p=null;
    FileLock tlock1=null,tlock1p=null;
    boolean ret=true;

    try {
      // Work file of this key, holding the blocks written by schreibenH and replaced by the merged
      // output after each pass.
      s=idatei.kleinname+".h"+nr;
      if (idatei.path.equals(""))
        f=new File(s);
      else
        f=new File(idatei.path,s);
      // Temporary merge output file, named with 99 instead of the key number.
      s=idatei.kleinname+".h"+99;
      if (idatei.path.equals(""))
        fp=new File(s);
      else
        fp=new File(idatei.path,s);

      // All buffers use the entry length of array[0]; each arrayp buffer holds one input block and
      // arrayAus one output block.
      laenge=array[0].laenge;
      arrayAus=new byte[laenge*arraySize];  // Ausgabepuffer
      arrayp1=new byte[laenge*arraySize];  // in arraySize Blöcke
      arrayp2=new byte[laenge*arraySize];  // in arraySize Blöcke
      arrayp3=new byte[laenge*arraySize];  // in arraySize Blöcke
      arrayl1=new byte[laenge];
      arrayl2=new byte[laenge];
      arrayl3=new byte[laenge];

      // bis Blockgroesse
      schritt=1;
      // Each pass merges groups of three adjacent runs, each run schritt blocks long, and schritt
      // triples after every pass. With 5 blocks, pass 1 merges {1,2,3} and {4,5}, pass 2 merges
      // {1-3} with {4-5}, and 9 then ends the loop. With a single block, no pass runs.
      while (ret&&schritt<arrayBloecke) {
        if (ebusmain.reorgAbbruch==1) {  //Reorg abgebrochen
          ret=false;
          break;
        }
        // Both files are reopened and locked on every pass, because the rename at the end of the
        // previous pass replaced the work file.
        raf1=new RandomAccessFile(f,"rw");
        FileChannel fc=raf1.getChannel();
        tlock1=idatei.dateiSperren(fc,ebusmain,50);
        if (tlock1==null) {
          ebusmain.ok1=1071;
          ebusmain.ok2=913;
          ebusmain.e_errortext=ebusmain.getString("Exklusiv-Open nicht möglich für Datei")+f;
          ret=false;
          break;
        }
        // lege Sortdatei an
        raf1p=new RandomAccessFile(fp,"rw");
        FileChannel fcp=raf1p.getChannel();
        tlock1p=idatei.dateiSperren(fcp,ebusmain,50);

        if (tlock1p==null) {
          ebusmain.ok1=1071;
          ebusmain.ok2=913;
          ebusmain.e_errortext=ebusmain.getString("Exklusiv-Open nicht möglich für Datei")+fp;
          ret=false;
          break;
        }
        idatei.reorgMessage(ebusmain.getString("Merge Key-")+nr+" "+schritt+" "+arrayBloecke);
        // im arrayBloecke Bereich, je drei Gruppen zu schritt Bloecken
        for (p=0;p<arrayBloecke;p+=schritt*3) {
          if (ebusmain.reorgAbbruch==1) {  //Reorg abgebrochen
            ret=false;
            break;
          }
          p1=p+1;
          p2=p+1+schritt;
          p3=p+1+2*schritt;
          // maxp is the one-based number of the next output block of this group, and max is the
          // next one-based slot in arrayAus.
          maxp=1;
          i1=i2=i3=0;

          // A run that starts beyond arrayBloecke keeps the count 0 and takes no part. The last
          // block holds arrayLetzteAnzahl entries; every other block holds arraySize.
          if (p1<=p+schritt&&p1<=arrayBloecke) {
            posp1=(p1-1)*arraySize*laenge;
            if (p1<arrayBloecke)
              i1=arraySize;
            else
              i1=arrayLetzteAnzahl;
            if (read(raf1,arrayp1,posp1,0,i1*laenge)==-1) {
              ret=false;
              break;
            }
          }
          if (p2<=p+2*schritt&&p2<=arrayBloecke) {
            posp2=(p2-1)*arraySize*laenge;
            if (p2<arrayBloecke)
              i2=arraySize;
            else
              i2=arrayLetzteAnzahl;
            if (read(raf1,arrayp2,posp2,0,i2*laenge)==-1) {
              ret=false;
              break;
            }
          }
          if (p3<=p+3*schritt&&p3<=arrayBloecke) {
            posp3=(p3-1)*arraySize*laenge;
            if (p3<arrayBloecke)
              i3=arraySize;
            else
              i3=arrayLetzteAnzahl;
            if (read(raf1,arrayp3,posp3,0,i3*laenge)==-1) {
              ret=false;
              break;
            }
          }

          // Positionen innerhalb der gelesenen Bloecke
          z1=z2=z3=1;
          max=1;
          fertig=true;
          while (fertig&&ret) {
            if (ebusmain.reorgAbbruch==1) {  //Reorg abgebrochen
              ret=false;
              break;
            }
            if (z1<=i1) {
              for (j=0;j<laenge;j++)
                arrayl1[j]=arrayp1[(z1-1)*laenge+j];
            }
            if (z2<=i2) {
              for (j=0;j<laenge;j++)
                arrayl2[j]=arrayp2[(z2-1)*laenge+j];
            }
            if (z3<=i3) {
              for (j=0;j<laenge;j++)
                arrayl3[j]=arrayp3[(z3-1)*laenge+j];
            }
            // Picks the smallest current entry; only a strictly smaller key replaces the choice,
            // so on equal keys the earlier run wins.
            last=0;
            zwArray=null;
            if (z1<=i1)
              {zwArray=arrayl1;last=1;}
            if (z2<=i2)
              if (zwArray==null||keyVergleich(arrayl2,zwArray,laenge)<0)
                {zwArray=arrayl2;last=2;}
            if (z3<=i3)
              if (zwArray==null||keyVergleich(arrayl3,zwArray,laenge)<0)
                {zwArray=arrayl3;last=3;}
            // No run has entries left, so the partly filled output buffer is written at the
            // group's next output block.
            if (last==0) {
              fertig=false;
              if (max>1) {
                // letzte Sätze schreiben
                synchronized(ebusmain.seek_sync) {
                  raf1p.seek((p+maxp-1)*arraySize*laenge);
                  raf1p.write(arrayAus,0,(max-1)*laenge);
                }
              }
            } else {
              for (j=0;j<laenge;j++)
                arrayAus[(max-1)*laenge+j]=zwArray[j];
              max+=1;
              // A full output buffer goes to block p+maxp-1 (zero-based), so the merged group
              // takes the same block positions in the temporary file as its input did.
              if (max==arraySize+1) {
                max=1;
                synchronized(ebusmain.seek_sync) {
                  raf1p.seek((p+maxp-1)*arraySize*laenge);
                  raf1p.write(arrayAus);
                }
                maxp+=1;
              }
              if (last==1) {
                z1+=1;
                // When a block of a run is used up, the next block is loaded only while it still
                // belongs to that run; otherwise z1 stays above i1 and the run counts as used up.
                if (z1>i1) {
                  p1+=1;
                  if (p1<=p+schritt&&p1<=arrayBloecke) {
                    posp1=(p1-1)*arraySize*laenge;
                    if (p1<arrayBloecke)
                      i1=arraySize;
                    else
                      i1=arrayLetzteAnzahl;
                    if (read(raf1,arrayp1,posp1,0,i1*laenge)==-1) {
                      ret=false;
                      break;
                    }
                    z1=1;
                  }
                }
              } else if (last==2) {
                z2+=1;
                if (z2>i2) {
                  p2+=1;
                  if (p2<=p+2*schritt&&p2<=arrayBloecke) {
                    posp2=(p2-1)*arraySize*laenge;
                    if (p2<arrayBloecke)
                      i2=arraySize;
                    else
                      i2=arrayLetzteAnzahl;
                    if (read(raf1,arrayp2,posp2,0,i2*laenge)==-1) {
                      ret=false;
                      break;
                    }
                    z2=1;
                  }
                }
              } else if (last==3) {
                z3+=1;
                if (z3>i3) {
                  p3+=1;
                  if (p3<=p+3*schritt&&p3<=arrayBloecke) {
                    posp3=(p3-1)*arraySize*laenge;
                    if (p3<arrayBloecke)
                      i3=arraySize;
                    else
                      i3=arrayLetzteAnzahl;
                    if (read(raf1,arrayp3,posp3,0,i3*laenge)==-1) {
                      ret=false;
                      break;
                    }
                    z3=1;
                  }
                }
              }
            }
          }
        }
        // After the pass, the merged temporary file replaces the work file so the next pass reads
        // the longer runs; a failed rename sets ok1 to 1910.
        if (tlock1!=null)
          tlock1.release();
        tlock1=null;
        raf1.close();
        if (tlock1p!=null)
          tlock1p.release();
        tlock1p=null;
        raf1p.close();
        f.delete();
        if (!fp.renameTo(f)) {
          ebusmain.ok1=1910;
          idatei.setErrortext();
          ret=false;
          break;
        }
        schritt*=3;
      }
    } catch (Exception e) {
      ebusmain.exception(e);
      ebusmain.setErrorText(e);
      ret=false;
    }
    try {
      // On failure, any lock and file still open from the interrupted pass is released and closed
      // before -1 is returned.
      if (!ret) {
        if (tlock1!=null) tlock1.release();
        if (raf1!=null) raf1.close();
        if (tlock1p!=null) tlock1p.release();
        if (raf1p!=null) raf1p.close();
        return -1;
      }
      return 1;
    } catch (Exception e) {
      return -1;
    }
  }

  // liest len vom RandomAccessFile raf an pos
  private int read(RandomAccessFile raf,byte[] array,int pos,int poff,int len) {
    // Seeks to pos and fills array from index 0, in pieces of 65000 bytes while more than 65500
    // remain, then the rest. For 130000 bytes this reads 65000 twice. The seek and reads are done
    // inside seek_sync so no other seek under that monitor comes between them.
    int lmin=65000,b,c;

    try {
      synchronized (ebusmain.seek_sync) {
        raf.seek(pos);
        c=0;
        b=len;
        while (b>65500) {
          raf.read(array,c,lmin);
          c+=lmin;
          b-=lmin;
        }
        if (b>0)
          raf.read(array,c,b);
      }
    } catch (Exception e) {
      ebusmain.exception(e);
      return -1;
    }
    return 1;
  }


  /**
   *   Sortierte Key ausgeben.
   *
  **/
  public int schreibenH(int anz) {
    File f;
    String s;
    RandomAccessFile raf = null;
    FileLock tlock = null;
    // The count is recorded so that the block written now, if it is the last one, is read back
    // with the right number of entries.
    arrayLetzteAnzahl=anz;

    try {
      s=idatei.kleinname+".h"+nr;
      if (idatei.path.equals(""))
        f=new File(s);
      else
        f=new File(idatei.path,s);

      raf=new RandomAccessFile(f,"rw");

      FileChannel fc=raf.getChannel();
      tlock=idatei.dateiSperren(fc,ebusmain,50);

      if (tlock==null) {
        ebusmain.ok1=1071;
        ebusmain.ok2=913;
        ebusmain.e_errortext=ebusmain.getString("Exklusiv-Open nicht möglich für Datei")+f;
        raf.close();
        return -1;
      }
      // Packs the first anz entries back to back, each array[0].laenge bytes long.
      byte[] schreib=new byte[anz*array[0].laenge];
      int a=0;
      for (int i=0;i<anz;i++) {
        if (ebusmain.reorgAbbruch==1) {  //Reorg abgebrochen
          raf.close();
          return -1;
        }
        a=i*array[0].laenge;
        for (int j=0;j<array[0].laenge;j++) {
          schreib[a+j]=array[i].key[j];
        }
      }
      synchronized(ebusmain.seek_sync) {
        // Writes at the block slot numbered arrayBloecke counted from 0: with arrayBloecke 2,
        // arraySize 1000 and length 14 the offset is 28000.
        raf.seek(arrayBloecke*arraySize*array[0].laenge);
        raf.write(schreib);
      }
      if (tlock!=null) tlock.release();
      tlock=null;
      raf.close();
    } catch (Exception e) {
      ebusmain.setErrorText(e);
      try {
        if (tlock!=null) tlock.release();
        if (raf!=null) raf.close();
      } catch (Exception e1) {
      }
      return -1;
    }
    return 1;
  }

  public void setLong(int p,long l) {
    // Stores the low 4 bytes of l, low byte first, so 513 becomes 01 02 00 00; higher bits are
    // dropped.
    key[p]=(byte)(l&0xffl);
    l=l>>8;
    key[p+1]=(byte)(l&0xffl);
    l=l>>8;
    key[p+2]=(byte)(l&0xffl);
    l=l>>8;
    key[p+3]=(byte)(l&0xffl);
  }

  /**
   *  In Key-Datei einlesen und verarbeiten.
   *  Einlesen mit Bloeckgroesse
   *
   *  ret -1 bei Fehler
  **/
  public int verarbeitenH() {
    File f;
    int  i,pos;
    int  anz,j;
    RandomAccessFile raf=null;
    FileLock tlock = null;

    idatei.reorgMessage(ebusmain.getString("Reorganisiert Key-")+nr+" 0");
    try {
      String s=idatei.kleinname+".h"+nr;
      if (idatei.path.equals(""))
        f=new File(s);
      else
        f=new File(idatei.path,s);
      raf=new RandomAccessFile(f,"rw");
      FileChannel fc=raf.getChannel();
      tlock=idatei.dateiSperren(fc,ebusmain,50);

      if (tlock==null) {
        ebusmain.ok1=1071;
        ebusmain.ok2=913;
        ebusmain.e_errortext=ebusmain.getString("Exklusiv-Open nicht möglich für Datei")+f;
        raf.close();
        return -1;
      }
      byte[] lesen=new byte[arraySize*array[0].laenge];
      // pos counts the entries read so far and is passed to verarbeitenInsert for its progress
      // messages.
      pos=0;
      // bis Blockgroesse
      for (i=1;i<=arrayBloecke;i++) {
        if (ebusmain.reorgAbbruch==1) {  //Reorg abgebrochen
          raf.close();
          return -1;
        }
        if (i<arrayBloecke) {
          anz=arraySize;
          if (read(raf,lesen,(i-1)*arraySize*array[0].laenge,0,lesen.length)==-1) {
            raf.close();
            return -1;
          }
        } else {
          anz=arrayLetzteAnzahl;
          if (read(raf,lesen,(i-1)*arraySize*array[0].laenge,0,anz*array[0].laenge)==-1) {
            raf.close();
            return -1;
          }
        }
        // Only the first anz entries of array are overwritten, so array needs at least arraySize
        // entries.
        for (int u=0;u<anz;u++) {
          j=u*array[0].laenge;
          for (int v=0;v<array[0].laenge;v++) {
            array[u].key[v]=lesen[j+v];
          }
        }
        pos+=anz;
        if (verarbeitenInsert(anz,pos)==-1) {
          if (tlock!=null) tlock.release();
          tlock=null;
          raf.close();
          return -1;
        }
      }
      if (tlock!=null) tlock.release();
      tlock=null;
      raf.close();
    } catch (Exception e) {
      ebusmain.setErrorText(e);
      try {
        if (tlock!=null) tlock.release();
        tlock=null;
        if (raf!=null) raf.close();
      } catch (Exception e1) {
      }
      return -1;
    }
    return 1;
  }

  /**
   *  array verarbeiten.
  **/
  public int verarbeitenInsert(int anz,int pos) {
    int  i,z;
    long l;

    // Each entry is copied into key, and l takes the entry's record number from
    // array[i].getLong(). z counts entries processed since the last progress message.
    for (i=0,z=0;i<anz;i++) {
      if (ebusmain.reorgAbbruch==1)  //Reorg abgebrochen
        return -1;
      for (int j=0;j<laenge_i1;j++)  //Werte von Array-Sortkey in key wieder eintragen
        key[j]=array[i].key[j];
      l=array[i].getLong();
      boolean doppelt_neu=false;

      // For key 0, the whole laenge_i1 bytes are compared with the entry before: the previous
      // entry in this block, or last_reorgkey for the first entry of a block.
      if (nr==0) {  //Primaer-DB auf Doppelte pruefen.
        doppelt_neu=true;
        if (i>0) {  //vorherigen Sortkey des Lesepuffers prüfen
          for (int j=0;j<laenge_i1;j++)
            if (key[j]!=array[i-1].key[j]) {
              doppelt_neu=false;
              break;
            }
        } else {  //i==0
          if (last_reorgkey!=null) {
            for (int j=0;j<laenge_i1;j++)
              if (key[j]!=last_reorgkey[j]) {
                doppelt_neu=false;
                break;
              }
          } else {
            // While last_reorgkey is still null (first block), no duplicate is reported.
            doppelt_neu=false;
          }
        }
        if (doppelt_neu) {
          if (ebusmain.iserver!=null) {
            String s1=ebusmain.getString("Doppelter Primärkey in Datei")+" "+idatei.dateiname+": "+new String(key);
            try {
              ebusmain.iserver.writeLogDatei(s1);
            } catch (Exception e) {
              ebusmain.exception(e);
            }
          }
          String s=ebusmain.getString("Doppelter Primärkey in Datei")+" "+idatei.dateiname+": "+new String(key)+";";
          s+=ebusmain.getString("Weiter? Satz geht verloren, wenn Ja!");
          // A return value of 1 continues and drops the duplicate record; any other value cancels
          // the reorganisation with -1.
          int ret=idatei.__mesbox(ebusmain,idatei.ebus_data_client,ebusmain.getString("Fehler"),s,3);
          if (ret!=1) {  //no, cancel
            if (ebusmain.iserver!=null) {
              String s1=ebusmain.getString("Reorganisation der Datei")+" "+idatei.dateiname+" "+ebusmain.getString("durch User")+" "+ebusmain.__get_username()+". "+ebusmain.getString("Reorganisation wurde abgebrochen.");
              try {
                ebusmain.iserver.writeLogDatei(s1);
              } catch (Exception e) {
                ebusmain.exception(e);
              }
            }
            ebusmain.e_errortext=ebusmain.getString("Reorganisation wurde abgebrochen.");
            reorg_wiederholen=false;
            return -1;
          } else if (ret==1) {
            if (ebusmain.iserver!=null) {
              String s1=ebusmain.getString("Reorganisation der Datei")+" "+idatei.dateiname+" "+ebusmain.getString("durch User")+" "+ebusmain.__get_username()+". "+ebusmain.getString("Weiter")+"=yes";
              try {
                ebusmain.iserver.writeLogDatei(s1);
              } catch (Exception e) {
                ebusmain.exception(e);
              }
            }
          }
          // doppelten Satz als geloescht markieren
          byte[] write=new byte[1];
          if (idatei.dbase) write[0]=(byte)'*';
          else write[0]=0;

          if (idatei.putR((l-1l)*idatei.satzlaenge,1l,write)==-1)
            return -1;
          reorg_wiederholen=true;
        }
      }
      if (!doppelt_neu) {
        if (idatei.insert(nr,l,true)==-1)
          return -1;
      }
      // Reports every 10000 entries; pos-anz+i+1 is the entry's one-based number over all blocks.
      if (++z==10000) {
        z=0;
        idatei.reorgMessage(ebusmain.getString("Reorganisiert Key-")+nr+" "+(pos-anz+i+1));
      }
    }
    // The last entry of each block is kept, so a duplicate across any block boundary is found.
    if (nr==0&&anz>0) {
      last_reorgkey=new byte[laenge_i1];
      for (int j=0;j<laenge_i1;j++)
        last_reorgkey[j]=array[anz-1].key[j];
    }
    idatei.reorgMessage(ebusmain.getString("Reorganisiert Key-")+nr+" "+pos);
    return 1;
  }

  /**
   *  Key cmp
   *
  **/
  public int vergleich(int offset,int laenge,boolean longSchu) {
    // Compares the first laenge bytes of key with the index record at offset as unsigned values,
    // where laenge is the parameter and not the field. The first differing byte decides.
    for(int i=0;i<laenge;i++) {
      if (!(key[i]==idatei.indexsatz.daten[offset+i])) {
        if ((key[i]&0xff)<(idatei.indexsatz.daten[offset+i]&0xff))
          return -1;
        else
          return 1;
      }
    }
    int l;

    // Only with longSchu and a key other than 0 do equal key bytes fall through to comparing the
    // record numbers stored after them.
    if (longSchu&&nr!=0) {
      l=getLong(laenge);
      int l1=(int)idatei.indexsatz.getLong(offset+laenge);
      if (l<l1)
        return -1;
      else if (l>l1)
        return 1;
    }
    return 0;
  }

  /**
   *  Key cmp
   *
  **/
  public int vergleichenAltkey() {
    // Returns 1 when all laenge_i1 bytes of key equal altkey and 0 at the first difference; unlike
    // the other compare methods, no ordering is given.
    for (int i=0;i<laenge_i1;i++)
      if (!(key[i]==altkey[i]))
          return 0;
    return 1;
  }

  /**
   *  Key cmp
   *
  **/
  public int vergleichenKeys() {
    // Same equality test as vergleichenAltkey, made against the copy saved by keySichern.
    for (int i=0;i<laenge_i1;i++)
      if (!(key[i]==sichkey[i]))
          return 0;
    return 1;
  }

  /**
   *  Key cmp
   *
  **/
  public int vergleichenKeysSelect() {
    // Same equality test, made against the copy saved by keySichernSelect.
    for (int i=0;i<laenge_i1;i++)
      if (!(key[i]==sichkeySelect[i]))
          return 0;
    return 1;
  }
}
