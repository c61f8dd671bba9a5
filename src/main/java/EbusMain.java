import java.util.Vector;

/**
 * The runtime of one program run on the server (or of a server's own work, such as the data
 * server's). It is the program's Ebus; what the program shows or asks of the client machine goes
 * to its client.
 */
public class EbusMain extends Ebus
{
  // ===== Grundlagen =====

  /** The program's runtime: this object itself. */
  public Ebus ebus = this;
  /** Status of the last statement (0 = done) and its detail code. */
  public int ok1 = 0;
  public int ok2 = 0;
  /** The application server this program runs in (null outside it). */
  public EbusIServer iserver = null;

  public EbusMain()
  {
  }



  // ===== Indexdateien =====

  /** Index files hold their text in the ANSI code page (else in the OEM code page 850). */
  public boolean ansi = false;
  /** Serializes the seeks on the sort files of an index rebuild. */
  public Object seek_sync = new Object();
  /** 1 cancels a running index rebuild. */
  public int reorgAbbruch = 0;
  /** An index that must be rebuilt on open is rebuilt (1) or the open fails (0); ask first (1). */
  public int autoreorg_fl = 1;
  public int reorg_abfrage = 0;
  /** Read and unlock options a data client sends with a call. */
  public int read_record_fl = 0;
  public int lock_fl = 0;
  /** The key (without record number) of the record read last. */
  public String e_indexkey = "";

  /**
   * The name of the user at the client (of this machine without one).
   */
  public String __get_username()
  {
    if (client != null)
    {
      try
      {
        return client.__get_username_cl();
      }
      catch (Exception e)
      {
        exception(e);
      }
    }
    return System.getProperty("user.name", "");
  }

  /** The index files the program has open (EbusIndexFile). */
  public Vector indexFiles = new Vector(10, 10);
  /** The files are opened by this JVM alone, so record locks are kept in memory. */
  public boolean exklusiv_open = false;

  /**
   * Closes the program's index files.
   */
  public void __indexClose(boolean alle)
  {
    Object[] dateien = indexFiles.toArray();
    for (int i = 0; i < dateien.length; i++) ((EbusIndexFile)dateien[i]).close();
  }



  // ===== Programmlauf (2T-Server) =====

  /** Every sub-program of the run (EbusSubProg), found by its id. */
  public Vector subProgList = new Vector(10, 10);

  /**
   * Runs macro macroNr of the main program; a macro that fails gives the standard return code.
   */
  public EbusMacroRetcode macro_thread(int macroNr, EbusMacroData mdata)
  {
    try
    {
      return starteMacro(macroNr, mdata);
    }
    catch (Exception e)
    {
      exception(e);
      return EbusStatic.standardEbusMacroRetcode();
    }
  }

  /** Runs a macro of the main program; a program with macros overrides it. */
  public EbusMacroRetcode starteMacro(int macroNr, EbusMacroData mdata) throws Exception
  {
    mdata.zuweisen(this);
    return EbusStatic.standardEbusMacroRetcode();
  }

  // The main program's masks and variables; a program with masks and variables overrides them.
  public void __masken(int nr, EbusSyncObject puffer, int bereich, int tabcon, int ret_val) throws Exception
  {
  }

  public void __setAktMask(int nr, int ep) throws Exception
  {
  }

  public void __notify(int masknr, int id, int returncode, int tabcon)
  {
  }

  public void __notifyAll()
  {
  }

  public Object __display(int nr, int i, int dtype) throws Exception
  {
    return null;
  }

  public void __setValue(int nr, int i, String str) throws Exception
  {
  }

  public void __fclear(int i, String fstr)
  {
  }

  public Object getVar(int index)
  {
    return null;
  }

  public void setVar(int var, Object value)
  {
  }

  public String[] getStringArray(int id, int index)
  {
    return null;
  }

  public Double getDoubleArray(int id, int index)
  {
    return null;
  }

  public void setStringArray(int id, String[] wert, int index)
  {
  }

  public void setIntArray(int id, int index, long wert)
  {
  }

  public void setDoubleArray(int id, int index, double wert)
  {
  }

  public EbusSubProg getSubProg(int subProgID)
  {
    for (int i = 0; i < subProgList.size(); i++)
      if (((EbusSubProg)subProgList.elementAt(i)).id == subProgID) return (EbusSubProg)subProgList.elementAt(i);
    return null;
  }

  /**
   * Runs macro macroNr of sub-program subProgID.
   */
  public EbusMacroRetcode starteSubProgMacro(int subProgID, int macroNr, EbusMacroData mdata)
  {
    EbusSubProg s = getSubProg(subProgID);
    if (s == null) return EbusStatic.standardEbusMacroRetcode();
    return s.prog != null ? s.prog.macro_thread(macroNr, mdata) : s.main.macro_thread(macroNr, mdata);
  }

  public Object getSubProgVar(int subProgID, int varNr)
  {
    EbusSubProg s = getSubProg(subProgID);
    return s.prog != null ? s.prog.getVar(varNr) : s.main.getVar(varNr);
  }

  public void setSubProgVar(int subProgID, int varNr, Object wert)
  {
    EbusSubProg s = getSubProg(subProgID);
    if (s.prog != null) s.prog.setVar(varNr, wert);
    else s.main.setVar(varNr, wert);
  }

  public void setSubStringArray(int subProgID, int varNr, String[] wert, int index)
  {
    EbusSubProg s = getSubProg(subProgID);
    if (s.prog != null) s.prog.setStringArray(varNr, wert, index);
    else s.main.setStringArray(varNr, wert, index);
  }

  public void setSubIntArray(int subProgID, int varNr, int index, int wert)
  {
    EbusSubProg s = getSubProg(subProgID);
    if (s.prog != null) s.prog.setIntArray(varNr, index, wert);
    else s.main.setIntArray(varNr, index, wert);
  }



  // ===== Programmfunktionen =====



  // ===== Drucken =====



  // ===== Select und Report =====



}
