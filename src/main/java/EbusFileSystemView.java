/*
 * Wraps the platform file system view so each directory handed to a caller is recorded in
 * fsv_files. The recorded entry carries its own position there as nr, so later calls can look the
 * directory up by that number. getRootEbusFsvFile, getEbusFsvFile and getDefaultDirectory2 give
 * starting points, while getFiles2 and getParentDirectory2 move down or up from a recorded entry.
 * Failures in folder or root creation go to ebus.exception and yield null.
 */
import java.io.File;
import java.util.Vector;

import javax.swing.filechooser.FileSystemView;

public
class EbusFileSystemView extends FileSystemView {
  private Ebus ebus;
  private EbusIServer server;

  /**
   * Holds File objects added by getFiles1 and EbusFsvFile objects added by the other methods;
   * nothing shown removes entries, so it grows with every listing.
   */
  public Vector fsv_files = new Vector(100,100);

public
EbusFileSystemView(Ebus ebus) {
  this.ebus = ebus;
}

@Override
public
File createNewFolder(File containingDir) {
  try {

    // Delegates to the platform default view; on any exception the error is reported and null is
    // returned.
    return(getFileSystemView().createNewFolder(containingDir));

  } catch (Exception e) {
    ebus.exception(e);
    return(null);
  }
} // end of createNewFolder                                 @PUBLIC





public
File createFileSystemRoot2(File f) {
  try {

    // Makes the protected createFileSystemRoot callable from outside, returning null on failure.
    return(createFileSystemRoot(f));

  } catch (Exception e) {
    ebus.exception(e);
    return(null);
  }
} // end of createFileSystemRoot2                            @PUBLIC




public
File[] getFiles1(File dir, boolean useFileHiding) {
  int i;

  // Prüfen, ob Verzeichnis schon bekannt ist
  for (i=0; i<fsv_files.size(); i++) {
    File dir2 = (File)fsv_files.elementAt(i);

    // Matches by path string, so a File instance already recorded is listed instead of the
    // argument.
    if (dir2.toString().equals(dir.toString())) {
      dir=dir2;
      break;
    }
  }


  File[] files = getFiles(dir, useFileHiding);

  // hinzufuegen
  for (i=0; i<files.length; i++) {
    // Every call appends all listed files, so listing a directory twice records its entries twice.
    fsv_files.add(files[i]);
  }
  return(files);
} // end of getFiles1                                         @PUBLIC




public
EbusFsvFile[] getFiles2(EbusFsvFile ebusFiledir, boolean useFileHiding) {
  int i, j;
  EbusFsvFile[] files;

  // Looks up the recorded entry by nr and casts it to EbusFsvFile.
  File dir = ((EbusFsvFile)fsv_files.elementAt(ebusFiledir.nr)).file;

  File[] files1 = getFiles(dir,useFileHiding);


  j=0;
  for (i=0; i<files1.length; i++) {
    if (getFileSystemView().isTraversable(files1[i])) j++;
  }
  // The array keeps at least one slot so that a directory without subdirectories can still return
  // the placeholder entry.
  if (j==0) j=1;
  files = new EbusFsvFile[j];


  // Nur Verzeichnis(dir) füllen
  j=-1;
  for (i=0; i<files1.length; i++) {
    if (getFileSystemView().isTraversable(files1[i])) {

      j++;
      // nr is the size before the add, which is this entry's index; with five recorded entries, nr
      // is 5 and the entry lands at index 5.
      files[j] = new EbusFsvFile(files1[i],
                    true, getFileSystemView().getSystemDisplayName(files1[i]),
                                       fsv_files.size(), true);
      fsv_files.add(files[j]);
    }
  }
  if (j==-1) {
    // Placeholder with both flags false, returned when no traversable child was found.
    files[0] = new EbusFsvFile(new File("Dummy"), false, "Dummy",
				         fsv_files.size(), false);
    fsv_files.add(files[0]);
  }


  return(files);
} // end of getFiles2                                         @PUBLIC




public
boolean hasSubDirs(File f, boolean useFileHiding) {
  int i;

  try {

    // Test auf 'traversable'
    if (!isTraversable(f)) return(false);


    // Any exception, for example while listing, makes the result false.
    File[] files = getFiles(f, useFileHiding);
    for (i=0; i<files.length; i++) {
      if (isTraversable(files[i])) return(true);
    }

    return(false);

  } catch(Exception e) {
    return(false);
  }

} // end of hasSubDirs                                      @PUBLIC




public
EbusFsvFile getRootEbusFsvFile() {

  // Only the first root is used when there are several.
  File root = getRoots()[0];

  EbusFsvFile efile = new EbusFsvFile(root,
               true, getFileSystemView().getSystemDisplayName(root),
                                    fsv_files.size(), true);
  fsv_files.add(efile);

  return(efile);
}



public
EbusFsvFile getEbusFsvFile(String path) {

  File file;

  file = new File(path);

  EbusFsvFile efile = new EbusFsvFile(file,
               true, getFileSystemView().getSystemDisplayName(file),
                                      fsv_files.size(), true);
  fsv_files.add(efile);


  return(efile);
}



public
EbusFsvFile getDefaultDirectory2() {

  File file = getDefaultDirectory();

  EbusFsvFile efile = new EbusFsvFile(file,
               	  true, getFileSystemView().getSystemDisplayName(file),
                	        fsv_files.size(), true);
  fsv_files.add(efile);


  return(efile);
}




public
EbusFsvFile getParentDirectory2(EbusFsvFile ebusFile) {
  File file;

  // A negative nr marks an unrecorded entry, so a new File is built from its path.
  if (ebusFile.nr>=0) {
    file = ((EbusFsvFile)fsv_files.elementAt(ebusFile.nr)).file;
  } else {
    file = new File(ebusFile.file.toString());
  }
  file = getParentDirectory(file);
  // With no parent, nothing is recorded and null is returned.
  if (file==null) return(null);

  EbusFsvFile efile = new EbusFsvFile(file,
               true, getFileSystemView().getSystemDisplayName(file),
                                      fsv_files.size(), true);
  fsv_files.add(efile);

  return(efile);
} // end of getParentDirectory2                               @PUBLIC



} // end of EbusFileSystemView
