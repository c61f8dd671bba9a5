/*
 * Forwards each query of the directory chooser to the server object, passing the client's user
 * number with every call. The constructor must run first, since it sets up the server's view at
 * the start folder. Each method reports a failed call through ebus.exception and then returns an
 * empty answer (null, an empty array or false), so callers must expect these.
 */
import java.io.File;

/**
 * The server's folders as the directory chooser lists them: each call goes to the server's
 * fsv_* methods, which answer from the file system view of the program (EbusMain.fsv). The
 * EbusFsvFile numbers refer to that view's table.
 */
public class EbusServerFileSystemView extends EbusFileSystemView
{
  private Ebus ebus;
  private EbusIServer server;

  public EbusServerFileSystemView(Ebus ebus, String startDir)
  {
    super(ebus);
    this.ebus = ebus;
    // The program object must implement EbusIServer; this cast sits outside the try, so a mismatch
    // ends the constructor with an exception.
    server = (EbusIServer)ebus.programmobject;
    try
    {
      // Later fsv_ calls that pass the same user_nr depend on this setup.
      server.fsv_new(ebus.user_nr, startDir);
    }
    catch (Exception e)
    {
      ebus.exception(e);
    }
  }

  public EbusFsvFile getRootEbusFsvFile()
  {
    try
    {
      return server.fsv_getRootEbusFsvFile(ebus.user_nr);
    }
    catch (Exception e)
    {
      ebus.exception(e);
      return null;
    }
  }

  public EbusFsvFile getEbusFsvFile(String path)
  {
    try
    {
      return server.fsv_getEbusFsvFile(ebus.user_nr, path);
    }
    catch (Exception e)
    {
      ebus.exception(e);
      return null;
    }
  }

  public EbusFsvFile getDefaultDirectory2()
  {
    try
    {
      return server.fsv_getDefaultDirectory2(ebus.user_nr);
    }
    catch (Exception e)
    {
      ebus.exception(e);
      return null;
    }
  }

  public EbusFsvFile getParentDirectory2(EbusFsvFile dir)
  {
    try
    {
      return server.fsv_getParentDirectory2(ebus.user_nr, dir);
    }
    catch (Exception e)
    {
      ebus.exception(e);
      return null;
    }
  }

  public EbusFsvFile[] getFiles2(EbusFsvFile dir, boolean useFileHiding)
  {
    try
    {
      return server.fsv_getFiles2(ebus.user_nr, dir, useFileHiding);
    }
    catch (Exception e)
    {
      ebus.exception(e);
      // An empty array rather than null lets callers loop over the result unchecked.
      return new EbusFsvFile[0];
    }
  }

  public boolean hasSubDirs(File f, boolean useFileHiding)
  {
    try
    {
      return server.fsv_hasSubDirs(ebus.user_nr, f, useFileHiding);
    }
    catch (Exception e)
    {
      ebus.exception(e);
      return false;
    }
  }

  public boolean isFileSystem(File f)
  {
    try
    {
      return server.fsv_isFileSystem(ebus.user_nr, f);
    }
    catch (Exception e)
    {
      ebus.exception(e);
      return false;
    }
  }
}
